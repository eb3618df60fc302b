/*
 * Gives callers one entry point to plugins: it looks up PluginManager's per-name PluginEntry map,
 * and reads update data from PluginUpgradeUtils. A lookup for an unknown plugin name returns null.
 * getPlugin also returns null while the entry reports that it needs an update. refreshPlugin
 * either loads the plugin at once through PluginManager.ensureLoaded or starts its upgrade state
 * machine through triggerInit.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;
import android.content.ContextWrapper;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

import java.util.HashMap;

/**
 *
 * 钱包插件管理接口类
 * 
 */
public final class PluginFacade {
    
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static PluginFacade instance = null;

    /**
     * 获取PluginFacade单例
     * 
     * @return 返回PluginFacade实例
     */
    public static PluginFacade getInstance() {
        if (instance == null) {
            instance = new PluginFacade();
        }
        return instance;
    }

    /**
     * 获取插件实例
     * 
     * @param context
     *            context
     * @param pluginName
     *            插件名
     * @return 对应Plugin管理类
     */
    public final Plugin getPlugin(Context context,
            String pluginName) {
        Plugin plugin = null;
        PluginEntry entry = (PluginEntry) PluginManager.getInstance()
                .getPluginEntries().get(pluginName);
        if (entry != null) {
            // A plugin that is waiting for an update is hidden, so callers must treat null as "not
            // usable yet" as well as "unknown".
            if (entry.isNeedUpdate()) {
                plugin = null;
            } else {
                plugin = entry.getPlugin();
            }
        }
        return plugin;
    }
    
    public final PluginEntry getEntry(String pluginName) {
        return (PluginEntry) PluginManager.getInstance()
                .getPluginEntries().get(pluginName);
    }
    
    public final void removeComponent(String pluginName, String componentName) {
        PluginEntry entry = (PluginEntry) PluginManager.getInstance()
                .getPluginEntries().get(pluginName);
        if (entry != null) {
             entry.removeComponent(componentName);
        }
    }

    public final void refreshPlugin(boolean needLoadPlugin,
            Context context, String pluginName) {
        // needLoadPlugin is also passed as the force flag, and resetPlugin is false, so
        // ensureLoaded then puts the plugin's state machine back to ORIGINAL after loading.
        if (needLoadPlugin) {
            PluginManager.getInstance().ensureLoaded(needLoadPlugin, context,
                    pluginName, false);
        } else {
            // Without a load request, the plugin goes through the upgrade state machine, which
            // triggerInit builds on first use and then drives with EVENT_INIT.
            PluginManager.getInstance().triggerInit(context,
                    pluginName);
        }
    }
    
    public final ContextWrapper getComponentContext(String pluginName, String className) {
        ContextWrapper contextWrapper = null;
        PluginEntry entry = (PluginEntry) PluginManager.getInstance()
                .getPluginEntries().get(pluginName);
        if (entry != null) {
            // Returns null when the plugin has no entry. Otherwise the lookup by class name is
            // left to PluginEntry.
            contextWrapper = entry.getComponentContext(className);
        }
        return contextWrapper;
    }
    
    /**
     * Returns the raw map that PluginUpgradeUtils holds, as it is.
     */
    public final HashMap getUpdatePluginDatas() {
        return PluginUpgradeUtils.getInstance()
                .getmUpdatePluginDatas();
    }
    
    public final void resetPlugin(String pluginName) {
        PluginManager.getInstance().resetPlugin(pluginName);
    }

}
