package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

/**
 * The plugin is asked for while it is being upgraded.
 */
public class DownloadingInitHandlerAction extends InitHandlerAction {

    public DownloadingInitHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
        super(context, pluginName, stateMachine);
    }

    @Override
    public void execute() {
        // A download id of -1 is what downloadPlugin returns when no download started.
        PluginData data = PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(pluginName);
        if (data == null || data.pluginDownloadId == -1L) {
            // Nothing downloads (the offer was not answered, or the configuration or the download
            // failed): start over from the init.
            stateMachine.setCurrentStatus(StatusEnum.ORIGINAL.getValue());
            // The status goes back to ORIGINAL before the event is sent, so EVENT_INIT is handled
            // as a fresh start.
            stateMachine.sendEvent(EventEnum.EVENT_INIT.getValue());
        } else if (PluginUpgradeUtils.getInstance().isConfigInfoForceUpdate(pluginName)) {
            // A forced download runs: the launcher shows its progress.
            PluginUpgradeUtils.getInstance().postDownloadStartEvent(pluginName, true);
        } else {
            // A silent one: the installed plugin serves meanwhile.
            PluginManager.getInstance().ensureLoaded(true, context, pluginName, true);
        }
    }
}
