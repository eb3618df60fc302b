package com.baidu.wallet.core.utils;

public final class Assert {
    private Assert() {
    }

    /**
     * @throws IllegalArgumentException with the message when the object is null
     */
    public static void notNull(Object object, String message) {
        // Only null fails; empty strings and zero pass.
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
