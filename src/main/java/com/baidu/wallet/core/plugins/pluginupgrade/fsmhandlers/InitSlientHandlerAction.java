package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

/**
 * 静默升级：the installed plugin is loaded now and the newer one downloads in the background; the
 * init after it is complete moves it in.
 */
public class InitSlientHandlerAction extends InitHandlerAction {

    public InitSlientHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
        super(context, pluginName, stateMachine);
    }

    @Override
    public void execute() {
        // true: the machine stays in DOWNLOADING while the download runs
        PluginManager.getInstance().ensureLoaded(true, context, pluginName, true);
        // The installed plugin is loaded before the download starts, so it serves meanwhile. A
        // return of -1 means no download started, and the plugin is reset.
        if (PluginUpgradeUtils.getInstance().downloadPlugin(context, pluginName,
                new SlientDownloadListener(this), null) == -1L) {
            PluginFacade.getInstance().resetPlugin(pluginName);
        }
    }
}
