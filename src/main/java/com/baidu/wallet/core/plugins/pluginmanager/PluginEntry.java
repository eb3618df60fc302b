package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginfake.PluginProxyContext;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

/**
 * 一个已安装插件：files/plugins/{@code <package>}.apk. Loading has WalletPluginService (its own
 * process) extract and check the apk, then builds the class loader and resources here and
 * creates the plugin's components from them.
 */
public class PluginEntry {

    private static final String TAG = PluginEntry.class.getSimpleName();

    private final Context context;

    private final String pluginName;

    /**
     * Component instances by class name, created on first request. They are cleared when a new
     * class loader replaces the old one, so no instance from a previous load is reused.
     */
    private final HashMap<String, ContextWrapper> components = new HashMap<String, ContextWrapper>();

    private String versionName = "";

    /**
     * Stops a second service start while a load is pending. onServiceResult resets it.
     */
    private boolean loading = false;

    private ClassLoader classLoader;

    private Resources resources;

    private Plugin plugin;

    public PluginEntry(Context context, String pluginName) {
        // Application context, so the entry never holds an activity.
        this.context = context.getApplicationContext();
        this.pluginName = pluginName;
    }

    private String pluginDir() {
        return context.getFilesDir() + "/plugins/";
    }

    /**
     * Loads the apk unless it is loaded already (force loads it again) or a load is running.
     * The outcome is posted as a load success or failure event.
     */
    public void load(boolean force) {
        if (plugin != null && !force) {
            // Already loaded: success is posted again, so whoever is waiting on the event goes on.
            PluginUpgradeUtils.getInstance().postLoadSucessEvent(pluginName);
            return;
        }
        if (loading) {
            // A caller arriving during a load posts nothing here and gets the running load's
            // event.
            return;
        }
        loading = true;
        // Version of the apk now on disk. It names the optimized-dex folder, so package "a.b" at
        // "2.1" uses plugins/a.b_2.1.
        versionName = PluginUpgradeUtils.getVersionName(context, pluginDir() + pluginName + ".apk");
        Intent intent = new Intent(context, WalletPluginService.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.service.METHOD_EXTRA", "LOAG PLUGIN");
        intent.putExtra("com.baidu.paysdk.core.plugins.service.PACKAGE_NAME", pluginName);
        intent.putExtra("com.baidu.paysdk.core.plugins.service.VERSION_CODE", versionName);
        // A ResultReceiver is Parcelable, so the answer can come back from the service's process.
        intent.putExtra(WalletPluginService.SERVICE_CALLBACK, new PluginEntryResultReceiver(this));
        context.startService(intent);
    }

    /**
     * WalletPluginService's answer, on the main thread.
     */
    final void onServiceResult(int resultCode) {
        loading = false;
        // createPlugin runs only after the service succeeded. If it fails, that is reported as a
        // load failure as well.
        if (resultCode == WalletPluginService.REQUEST_LOAD_PLUGIN_SUCCESS && createPlugin()) {
            PluginUpgradeUtils.getInstance().postLoadSucessEvent(pluginName);
        } else {
            LogUtil.d(TAG, "load failed. plugin = " + pluginName + ", result = " + resultCode);
            PluginUpgradeUtils.getInstance().postLoadFailEvent(pluginName, true);
        }
    }

    /**
     * Uses the dex the service optimized (same output folder) and the libraries it extracted.
     */
    private boolean createPlugin() {
        String apkPath = pluginDir() + pluginName + ".apk";
        try {
            File optimizedDir = new File(pluginDir() + pluginName + "_" + versionName);
            optimizedDir.mkdirs();
            ClassLoader loader = new DexClassLoader(apkPath, optimizedDir.getAbsolutePath(),
                    pluginDir() + pluginName, context.getClassLoader());
            AssetManager assets = AssetManager.class.newInstance();
            // addAssetPath is hidden API, reached by reflection. Any failure lands in the catch
            // and returns false.
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            Resources host = context.getResources();
            // Everything is built before any field is assigned, so a failure leaves the previous
            // loader, resources and plugin as they were.
            Plugin newPlugin = (Plugin) loader.loadClass(pluginName + ".WalletPlugin").newInstance();
            classLoader = loader;
            resources = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
            components.clear();
            plugin = newPlugin;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * True when the server asks for a forced upgrade to a version other than the loaded one.
     */
    public boolean isNeedUpdate() {
        PluginData data = PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(pluginName);
        // Uses equality, not order: any configured version other than the loaded one counts, an
        // older one too.
        return data != null && PluginUpgradeUtils.getInstance().isConfigInfoForceUpdate(pluginName)
                && !PluginUpgradeUtils.getInstance().equalsIgnoreCase(versionName, data.version);
    }

    /**
     * The component {@code <package>.<className>}, one instance while it is in use; null when the
     * plugin is not loaded or has no such component (a PluginProxyContext).
     */
    public ContextWrapper getComponentContext(String className) {
        ContextWrapper component = components.get(className);
        // Returns null when nothing is loaded and the component is not cached.
        if (component == null && classLoader != null) {
            try {
                Object instance = classLoader.loadClass(pluginName + "." + className).newInstance();
                // A class that is not a PluginProxyContext is not cached. It yields null and is
                // loaded again on every call.
                if (instance instanceof PluginProxyContext) {
                    component = (PluginProxyContext) instance;
                    components.put(className, component);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return component;
    }

    /**
     * Drops the instance once its proxy is done, so the next start gets a new one.
     */
    public void removeComponent(String className) {
        components.remove(className);
    }
}
