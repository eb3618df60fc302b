package com.baidu.wallet.core.plugins.pluginupgrade;

/**
 * One plugin of the server's plugin configuration.
 */
public class PluginData {
    public String name;
    public String icon_url;
    /**
     * 升级说明，'&'分隔各行
     */
    public String info;
    public String version;
    /**
     * 安装包大小(M)
     */
    public String size;
    /**
     * "0" no update, "1" silent update, "2" forced update
     */
    public String update;
    /**
     * 安装包下载地址
     */
    public String url;
    /**
     * Id of the running DownloadManager download, -1 when none runs.
     */
    public long pluginDownloadId = -1L;
}
