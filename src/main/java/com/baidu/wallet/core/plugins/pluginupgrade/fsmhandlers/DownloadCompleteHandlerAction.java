package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;

/**
 * The new apk is in the Download folder. Without a usable plugin it is installed and loaded now;
 * a plugin in use keeps running and the next init moves the apk in.
 */
public class DownloadCompleteHandlerAction extends InitHandlerAction {

    public DownloadCompleteHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
        super(context, pluginName, stateMachine);
    }

    @Override
    public void execute() {
        // No usable plugin to keep serving, so EVENT_LOAD has the new apk installed and loaded
        // now.
        if (PluginFacade.getInstance().getPlugin(context, pluginName) == null) {
            stateMachine.sendEvent(EventEnum.EVENT_LOAD.getValue());
        } else {
            // A plugin in use keeps running; the apk waits in Download until the next init.
            PluginFacade.getInstance().resetPlugin(pluginName);
        }
    }
}
