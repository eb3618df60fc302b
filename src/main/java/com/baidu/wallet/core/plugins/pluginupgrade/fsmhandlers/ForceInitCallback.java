/*
 * Handles the result of the version-information request for a force-upgraded plugin. Failure posts
 * a load-fail event. Success first subscribes the action on the EventBus to the two upgrade-dialog
 * button events keyed by plugin name, then posts a successful init-condition event.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

/**
 * 强升插件取得版本信息后回调
 * 
 */
class ForceInitCallback implements IBeanResponseCallback {

  final InitForceHandlerAction action;

  ForceInitCallback(InitForceHandlerAction action) {
    this.action = action;
  }

  @Override
  public void onBeanExecFailure(int code, int errorCode, String message) {
    // 通知强制升级失败
    PluginUpgradeUtils.getInstance().postLoadFailEvent(action.pluginName, false);
  }

  @Override
  public void onBeanExecSuccess(int code, Object response, String message) {
    // Both event names end in the plugin name, which keeps the subscriptions of different plugins
    // apart; each one is delivered on the main thread.
    EventBus.getInstance().register(
        action,
        "ev_plugin_grade_showgradedialog_forcegrade_positivelistener_prefix" + action.pluginName, 0,
        EventBus.ThreadMode.MainThread);
    EventBus.getInstance().register(
        action,
        "ev_plugin_grade_showgradedialog_forcegrade_negativeListener_prefix" + action.pluginName, 0,
        EventBus.ThreadMode.MainThread);
    // 插件取得版本信息成功,条件初始化
    PluginUpgradeUtils.getInstance().postInitContionEvent(action.pluginName, true, true);
  }

}
