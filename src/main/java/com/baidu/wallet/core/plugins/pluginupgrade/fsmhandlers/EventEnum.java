package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

/**
 * 插件升级状态机的事件
 */
public enum EventEnum {
    /**
     * Each event reaches the machine as its int value, so the values must stay distinct.
     */
    EVENT_INIT(0),
    EVENT_SLIENTDOWNLOAD(1),
    EVENT_LOAD(2),
    EVENT_FORCEDOWNLOAD(3),
    EVENT_DOWNLOADCOMPLETE(4);

    private final int value;

    EventEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
