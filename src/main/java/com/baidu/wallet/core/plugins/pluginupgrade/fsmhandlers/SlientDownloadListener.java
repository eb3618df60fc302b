/*
 * Handles progress for a plugin downloaded in the silent path, chosen when an asset copy is
 * already usable. On success it unregisters itself, clears the stored download id, sends
 * EVENT_DOWNLOADCOMPLETE and shows a completion toast. On failure it clears the id, removes the
 * download, shows a failure toast, unregisters itself and posts a download-fail event.
 * Intermediate statuses are ignored, whereas ForceDownloadListener forwards them as progress
 * events.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.app.DownloadManager;
import android.widget.Toast;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.download.DownloadProgress;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * 静默升级监听器
 * 
 */
class SlientDownloadListener implements DownloadListener {

  final InitSlientHandlerAction action;

  SlientDownloadListener(InitSlientHandlerAction action) {
    this.action = action;
  }

  @Override
  public void onProgress(DownloadProgress progress) {
    PluginData data =
        PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(action.pluginName);
    // Falls back to -1 when the plugin has no entry in the update data, and that -1 is what gets
    // unregistered and removed.
    long mDownloadId = -1L;
    if (data != null) {
      mDownloadId = data.pluginDownloadId;
    }
    if (progress.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {// 成功
      DownloadHelper.getInstance(this.action.context).unregisterListener(this.action.context, mDownloadId, this);
      // The last argument is null here, whereas the forced listener passes "2".
      PluginUpgradeUtils.getInstance().updateDownloadId(action.pluginName, -1, action.context, null);
      // 进行状态迁移
      action.stateMachine.sendEvent(EventEnum.EVENT_DOWNLOADCOMPLETE.getValue());
      // 下载完成提示
      Toast.makeText(action.context.getApplicationContext(),
          ResUtils.getString(action.context, "bd_wallet_load_complete_tips"), Toast.LENGTH_LONG).show();

    } else if (progress.getStatus() == DownloadManager.STATUS_FAILED) {// 失败
      PluginUpgradeUtils.getInstance().updateDownloadId(action.pluginName, -1, action.context, null);
      DownloadHelper.getInstance(this.action.context).removeDownload(mDownloadId);
      // 下载失败提示
      Toast.makeText(action.context.getApplicationContext(),
          ResUtils.getString(action.context, "bd_wallet_load_fail_tips"), Toast.LENGTH_LONG).show();
      DownloadHelper.getInstance(this.action.context).unregisterListener(this.action.context, mDownloadId, this);
      PluginUpgradeUtils.getInstance().postDownLoadFialEvent(action.pluginName);
    }

  }
}
