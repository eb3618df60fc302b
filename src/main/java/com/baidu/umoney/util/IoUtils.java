package com.baidu.umoney.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
	/**
	 * Accepts null, like CursorUtils.close.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// Close failures are only logged, so the caller carries on with its cleanup.
				e.printStackTrace();
			}
		}
	}
}
