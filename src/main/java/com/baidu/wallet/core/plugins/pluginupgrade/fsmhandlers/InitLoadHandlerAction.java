package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;

/**
 * The installed plugin is current: load it. Loading puts the machine back to ORIGINAL.
 */
public class InitLoadHandlerAction extends InitHandlerAction {

    public InitLoadHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
        super(context, pluginName, stateMachine);
    }

    @Override
    public void execute() {
        // This is the same call InitForceHandlerAction makes when the offer is declined and an apk
        // is installed.
        PluginFacade.getInstance().refreshPlugin(true, context, pluginName);
    }
}
