/*
 * Reacts to download progress for a plugin fetched in the forced path. It reads the download id
 * stored for the plugin in the shared update data, and on success or failure it unregisters
 * itself, resets the stored id to -1 and reports the outcome. Every other status is forwarded as
 * an ongoing-progress event. The owning InitForceHandlerAction supplies the plugin name, context
 * and state machine.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.app.DownloadManager;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.download.DownloadProgress;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

/**
 * 强制升级监听器
 * 
 */
class ForceDownloadListener implements DownloadListener {

  final InitForceHandlerAction action;

  ForceDownloadListener(InitForceHandlerAction action) {
    this.action = action;
  }

  @Override
  public void onProgress(DownloadProgress progress) {
    PluginData data =
        PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(action.pluginName);
    // Stays -1 when the update data has no entry for this plugin, and that -1 is then what gets
    // unregistered and removed.
    long mDownloadId = -1L;
    if (data != null) {
      mDownloadId = data.pluginDownloadId;
    }
    // On success the listener is unregistered and the stored id cleared before
    // EVENT_DOWNLOADCOMPLETE is sent, so the state change is the last step.
    if (progress.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
      DownloadHelper.getInstance(this.action.context).unregisterListener(this.action.context, mDownloadId, this);
      PluginUpgradeUtils.getInstance().updateDownloadId(action.pluginName, -1, action.context, "2");
      PluginUpgradeUtils.getInstance().postOnDownloadOngoingEvent(action.pluginName, progress, true);
      action.stateMachine.sendEvent(EventEnum.EVENT_DOWNLOADCOMPLETE.getValue());
    } else if (progress.getStatus() == DownloadManager.STATUS_FAILED) {
      PluginUpgradeUtils.getInstance().updateDownloadId(action.pluginName, -1, action.context, "2");
      DownloadHelper.getInstance(action.context).removeDownload(mDownloadId);
      DownloadHelper.getInstance(this.action.context).unregisterListener(this.action.context, mDownloadId, this);
      PluginUpgradeUtils.getInstance().postInitContionEvent(action.pluginName, false, true);
    } else {
      PluginUpgradeUtils.getInstance().postOnDownloadOngoingEvent(action.pluginName, progress, true);
    }
  }

}
