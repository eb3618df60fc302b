package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

import java.io.File;

/**
 * 强制升级：fetches the plugin configuration, has the launcher offer the upgrade (ForceInitCallback)
 * and acts on the answer. Confirming downloads the plugin while the launcher shows the progress;
 * declining keeps the installed plugin, if there is one.
 */
public class InitForceHandlerAction extends InitHandlerAction {

    /**
     * The dialog's answers come as EventBus events, keyed by these prefixes plus the plugin name.
     * Machines for different plugins therefore never see each other's answers.
     */
    public static final String POSITIVE_KEY_PREFIX = "ev_plugin_grade_showgradedialog_forcegrade_positivelistener_prefix";

    public static final String NEGATIVE_KEY_PREFIX = "ev_plugin_grade_showgradedialog_forcegrade_negativeListener_prefix";

    public InitForceHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
        super(context, pluginName, stateMachine);
    }

    private void unregisterAnswers() {
        EventBus.getInstance().unregister(this, POSITIVE_KEY_PREFIX + pluginName);
        EventBus.getInstance().unregister(this, NEGATIVE_KEY_PREFIX + pluginName);
    }

    @Override
    public void execute() {
        // A machine keeps one action per plugin: drop the answers of an earlier offer first.
        unregisterAnswers();
        // The offer's answer arrives later, through onModuleEvent.
        PluginUpgradeUtils.getInstance().getPluginConfigFromServer(context, new ForceInitCallback(this));
    }

    /**
     * The launcher's answer to the offer. Confirming stays registered, so a failed download can
     * be retried from the dialog.
     */
    public void onModuleEvent(EventBus.Event event) {
        if (event != null && (POSITIVE_KEY_PREFIX + pluginName).equals(event.mEventKey)) {
            // -1 means no download started. In that case the launcher gets the init-condition
            // event with false instead of a start event.
            if (PluginUpgradeUtils.getInstance().downloadPlugin(context, pluginName,
                    new ForceDownloadListener(this), "2") != -1L) {
                PluginUpgradeUtils.getInstance().postDownloadStartEvent(pluginName, true);
            } else {
                PluginUpgradeUtils.getInstance().postInitContionEvent(pluginName, false, true);
            }
            return;
        }
        // Any other key, or a null event, counts as declining, and both answers are dropped.
        unregisterAnswers();
        // On declining, the installed apk is loaded if it is there. Without one, the plugin is
        // reset and the load failure is posted.
        if (new File(context.getFilesDir() + "/plugins/" + pluginName + ".apk").exists()) {
            PluginFacade.getInstance().refreshPlugin(true, context, pluginName);
        } else {
            PluginFacade.getInstance().resetPlugin(pluginName);
            PluginUpgradeUtils.getInstance().postLoadFailEvent(pluginName, true);
        }
    }
}
