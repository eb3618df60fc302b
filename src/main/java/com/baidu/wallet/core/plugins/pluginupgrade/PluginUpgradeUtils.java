package com.baidu.wallet.core.plugins.pluginupgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.download.DownloadProgress;
import com.baidu.wallet.core.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 插件升级工具类：the server's plugin configuration, plugin downloads and the upgrade events
 * posted to the launcher on "ev_plugin_grade_notify_prefix" + package name.
 */
public final class PluginUpgradeUtils {

    private static final String NOTIFY_PREFIX = "ev_plugin_grade_notify_prefix";

    private static final String CONFIG_PATH = "/pluginconfig";

    private static PluginUpgradeUtils instance = null;

    private final HashMap<String, PluginData> mUpdatePluginDatas = new HashMap<String, PluginData>();

    /**
     * Written on the config thread and read from others, so it is volatile.
     */
    private volatile boolean mIsRequestConfigInfo = false;

    private PluginUpgradeUtils() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized PluginUpgradeUtils getInstance() {
        if (instance == null) {
            instance = new PluginUpgradeUtils();
        }
        return instance;
    }

    /**
     * versionName of an apk file, "" when the file is missing or unreadable.
     */
    public static String getVersionName(Context context, String apkPath) {
        if (apkPath == null || !new File(apkPath).exists()) {
            return "";
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Server configuration by package name; empty until getPluginConfigFromServer succeeds.
     */
    public HashMap<String, PluginData> getmUpdatePluginDatas() {
        return mUpdatePluginDatas;
    }

    public boolean ismIsRequestConfigInfo() {
        return mIsRequestConfigInfo;
    }

    /**
     * Fetches the plugin configuration on a worker thread, a wallet call posted like the beans'.
     * The reply is {ret, msg, content: {plugins: [{package, name, icon_url, info, version, size,
     * update, url}]}}; the callback, if any, gets the configuration map or the error, on that
     * thread.
     */
    public void getPluginConfigFromServer(final Context context, final IBeanResponseCallback callback) {
        final String url = DebugConfig.getInstance(context).getWalletHttpsHost() + CONFIG_PATH;
        new Thread("plugin_config") {
            @Override
            public void run() {
                try {
                    // Network and JSON errors end in the catch as failure -1. A missing content or
                    // plugins object does too.
                    JSONObject reply = new JSONObject(httpPost(url));
                    // A reply without "ret" reads as -1 and counts as a failure.
                    if (reply.optInt("ret", -1) != 0) {
                        if (callback != null) {
                            callback.onBeanExecFailure(0, reply.optInt("ret", -1), reply.optString("msg"));
                        }
                        return;
                    }
                    saveConfig(reply.getJSONObject("content").getJSONArray("plugins"));
                    if (callback != null) {
                        // The callback gets the live map, not a copy, so a later refresh changes
                        // what it holds.
                        callback.onBeanExecSuccess(0, mUpdatePluginDatas, reply.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // String.valueOf turns a null message into "null".
                        callback.onBeanExecFailure(0, -1, String.valueOf(e.getMessage()));
                    }
                }
            }
        }.start();
    }

    private static String httpPost(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try {
            // Closing the empty output stream sends the POST with no body.
            connection.getOutputStream().close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("utf-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Replaces the configuration, keeping the id of a download that is still running.
     */
    private void saveConfig(JSONArray plugins) {
        synchronized (mUpdatePluginDatas) {
            HashMap<String, PluginData> datas = new HashMap<String, PluginData>();
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject item = plugins.optJSONObject(i);
                // Entries without a package are skipped. When a package repeats, its last entry
                // wins.
                if (item == null || TextUtils.isEmpty(item.optString("package"))) {
                    continue;
                }
                PluginData data = new PluginData();
                data.name = item.optString("name");
                data.icon_url = item.optString("icon_url");
                data.info = item.optString("info");
                data.version = item.optString("version");
                data.size = item.optString("size");
                // A missing "update" means "0", no update.
                data.update = item.optString("update", "0");
                data.url = item.optString("url");
                PluginData old = mUpdatePluginDatas.get(item.optString("package"));
                if (old != null) {
                    data.pluginDownloadId = old.pluginDownloadId;
                }
                datas.put(item.optString("package"), data);
            }
            // The map is built aside and swapped in under the lock, so readers that also lock see
            // either the old or the new configuration.
            mUpdatePluginDatas.clear();
            mUpdatePluginDatas.putAll(datas);
            // Set only after a reply with ret 0 has been stored.
            mIsRequestConfigInfo = true;
        }
    }

    public boolean isConfigInfoForceUpdate(String pluginName) {
        PluginData data = mUpdatePluginDatas.get(pluginName);
        return data != null && "2".equals(data.update);
    }

    /**
     * Compares versions part by part ("1.10" is after "1.9"), numbers as numbers and other parts
     * ignoring case. A null or empty version comes first.
     */
    public int compareToIgnoreCase(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            // ("", "1") gives 0 - 1 = -1, and ("", "") gives 0.
            return (TextUtils.isEmpty(version1) ? 0 : 1) - (TextUtils.isEmpty(version2) ? 0 : 1);
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Missing parts count as "0", so "1" equals "1.0".
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                // "1.10" against "1.9" compares 10 with 9. Parts too long for a long, or not
                // numeric, fall back to text, e.g. "1a" against "2".
                result = Long.valueOf(p1).compareTo(Long.valueOf(p2));
            } catch (NumberFormatException e) {
                result = p1.compareToIgnoreCase(p2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public boolean equalsIgnoreCase(String version1, String version2) {
        // Two nulls are equal, and null never equals a non-null version.
        return version1 == null ? version2 == null : version1.equalsIgnoreCase(version2);
    }

    /**
     * Records the running download of a plugin (-1: none). A non-null updateFlag also becomes the
     * plugin's update kind ("2": forced), so the next init keeps to a forced upgrade.
     */
    public void updateDownloadId(String pluginName, long downloadId, Context context, String updateFlag) {
        PluginData data = mUpdatePluginDatas.get(pluginName);
        if (data != null) {
            data.pluginDownloadId = downloadId;
            if (updateFlag != null) {
                data.update = updateFlag;
            }
        }
    }

    /**
     * Downloads the configured apk to the public Download folder as {@code <package>.apk}, where
     * the next init moves it in, and reports its progress to the listener. Returns the download
     * id, or -1 when the plugin has no download address.
     */
    public long downloadPlugin(Context context, String pluginName, DownloadListener listener, String updateFlag) {
        PluginData data = mUpdatePluginDatas.get(pluginName);
        if (data == null || TextUtils.isEmpty(data.url)) {
            return -1L;
        }
        // The old file is deleted first, because an existing one would make DownloadManager save
        // the new apk under another name.
        new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
                + pluginName + ".apk").delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pluginName + ".apk");
        request.setTitle(TextUtils.isEmpty(data.name) ? pluginName : data.name);
        long downloadId = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The id is recorded before the listener is registered, and -1 is never recorded from
        // here.
        updateDownloadId(pluginName, downloadId, context, updateFlag);
        DownloadHelper.getInstance(context).registerListener(context, downloadId, listener);
        return downloadId;
    }

    private void post(PluginGradeEvent event) {
        EventBus.getInstance().post(
                new EventBus.Event(EventBus.getInstance(), NOTIFY_PREFIX + event.packageName, event));
    }

    public void postLoadGoingEvent(String pluginName) {
        // Load events other than failures always carry isHiddenInstall true.
        post(new PluginGradeEvent(PluginGradeEventStatusEnum.ONLOADONGOING, pluginName, true));
    }

    public void postLoadSucessEvent(String pluginName) {
        post(new PluginGradeEvent(PluginGradeEventStatusEnum.ONLOADSUCCESS, pluginName, true));
    }

    public void postLoadFailEvent(String pluginName, boolean isHiddenInstall) {
        post(new PluginGradeEvent(PluginGradeEventStatusEnum.ONLOADFAILURE, pluginName, isHiddenInstall));
    }

    public void postDownloadStartEvent(String pluginName, boolean isHiddenInstall) {
        post(new PluginGradeEvent(PluginGradeEventStatusEnum.ONDOWNLOADSTART, pluginName, isHiddenInstall));
    }

    public void postOnDownloadOngoingEvent(String pluginName, DownloadProgress progress, boolean isHiddenInstall) {
        PluginGradeEvent event = new PluginGradeEvent(PluginGradeEventStatusEnum.ONDOWNLOADONGOING, pluginName,
                isHiddenInstall);
        event.downloadProgress = progress;
        post(event);
    }

    /**
     * Asks the launcher to show the upgrade dialog: the offer when isSuccess, else the failure
     * with a retry.
     */
    public void postInitContionEvent(String pluginName, boolean isSuccess, boolean isHiddenInstall) {
        PluginGradeEvent event = new PluginGradeEvent(PluginGradeEventStatusEnum.ONINITCONDITION, pluginName,
                isHiddenInstall);
        event.isSuccess = isSuccess;
        post(event);
    }

    public void postDownLoadFialEvent(String pluginName) {
        // Download failures always carry isHiddenInstall false.
        post(new PluginGradeEvent(PluginGradeEventStatusEnum.ONDOWNLOADFAILURE, pluginName, false));
    }
}
