package com.baidu.wallet.core.plugins.pluginupgrade;

import com.baidu.wallet.core.download.DownloadProgress;

/**
 * 插件升级事件，posted on "ev_plugin_grade_notify_prefix" + package name.
 */
public class PluginGradeEvent {
    public PluginGradeEventStatusEnum status;
    public String packageName;
    public String pluginName;
    /**
     * True while the launcher waits on screen for the plugin (forced upgrade).
     */
    public boolean isHiddenInstall;
    /**
     * ONINITCONDITION only: the upgrade can go ahead (false after a failed download).
     */
    public boolean isSuccess;
    public DownloadProgress downloadProgress;

    /**
     * isSuccess starts false and downloadProgress starts null. Only some post methods set them.
     */
    public PluginGradeEvent(PluginGradeEventStatusEnum status, String packageName, boolean isHiddenInstall) {
        this.status = status;
        this.packageName = packageName;
        // Holds the package name too, not the display name from PluginData.
        this.pluginName = packageName;
        this.isHiddenInstall = isHiddenInstall;
    }
}
