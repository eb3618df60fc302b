package com.baidu.wallet.core.plugins.pluginupgrade;

/**
 * 插件升级事件的状态
 */
public enum PluginGradeEventStatusEnum {
    ONDOWNLOADSTART,
    ONDOWNLOADONGOING,
    ONDOWNLOADFAILURE,
    ONLOADONGOING,
    ONLOADSUCCESS,
    ONLOADFAILURE,
    /**
     * isSuccess tells an upgrade offer from a failure with a retry.
     */
    ONINITCONDITION
}
