package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

/**
 * 插件升级状态机的状态
 */
public enum StatusEnum {
    /**
     * The machine stores the status as this int, and ORIGINAL is the starting point.
     */
    ORIGINAL(0),
    INIT(1),
    DOWNLOADING(2),
    DOWNLOADCOMPLETE(3),
    LOAD(4);

    private final int value;

    StatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
