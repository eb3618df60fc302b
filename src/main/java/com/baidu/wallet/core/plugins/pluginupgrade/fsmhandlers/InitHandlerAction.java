/*
 * Prepares a plugin APK in the app's files/plugins directory and then picks the next state-machine
 * event. execute runs handleUpgrade, which first installs the bundled asset copy, or refreshes an
 * existing local copy when the asset is newer. It then moves in any APK of a different version
 * found in the external Downloads folder. Finally it chooses EVENT_LOAD, EVENT_FORCEDOWNLOAD or
 * EVENT_SLIENTDOWNLOAD from whether server config has been fetched, whether it lists the plugin,
 * whether the installed version differs and whether an asset copy exists. Every file helper builds
 * its path from pluginDir plus pluginName plus ".apk".
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.fsm.Action;
import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主要完成插件拷贝，以及请求插件版本
 * 
 */
public class InitHandlerAction implements Action {

  private static final String TAG = InitHandlerAction.class.getSimpleName();

  /**
   * Set in the constructor to <filesDir>/plugins/ with a trailing slash, so the helpers append
   * file names to it directly.
   */
  private String pluginDir = "";
  protected Context context;
  protected String pluginName;
  protected StateMachine stateMachine;

  public InitHandlerAction(Context context, String pluginName, StateMachine stateMachine) {
    this.context = context;
    this.pluginDir = this.context.getFilesDir() + "/plugins/";
    this.pluginName = pluginName;
    this.stateMachine = stateMachine;

  }

  /**
   * 插件升级
   */
  private void handleUpgrade() {
    // Set true whenever a local APK already exists; otherwise it holds whether the asset copy
    // succeeded. It decides between loading at once and forcing a download.
    boolean hasAsset = false;
    if (hasLocalPlugin(pluginName)) {
      updateFromAssets(pluginName);
      hasAsset = true;
    } else {
      hasAsset = copyAssetPlugin(pluginName);
    }
    // 如果有下载好的插件,移动
    if (hasDownloadedUpdate(pluginName)) {
      moveDownloadedPlugin(pluginName);
    }

    // 如果插件更新信息已经获取,直接跳转
    if (PluginUpgradeUtils.getInstance().ismIsRequestConfigInfo()) {
      PluginData data = getPluginData(pluginName);
      if (data == null) {// 配置信息里找不到相关信息,用assets插件
        if (hasAsset) {
          stateMachine.sendEvent(EventEnum.EVENT_LOAD.getValue());
          PluginUpgradeUtils.getInstance().getPluginConfigFromServer(context, null);
        } else {
          stateMachine.sendEvent(EventEnum.EVENT_FORCEDOWNLOAD.getValue());
        }
      } else if (isPluginOutdated(pluginName)) {// 插件安装包需要更新
        // Without an asset copy there is nothing to fall back on, so an outdated plugin is
        // force-downloaded even when the config does not demand it.
        if (PluginUpgradeUtils.getInstance().isConfigInfoForceUpdate(pluginName) || !hasAsset) {
          // 强升
          stateMachine.sendEvent(EventEnum.EVENT_FORCEDOWNLOAD.getValue());
        } else { // 静默升级,用assets（保底方案）
          stateMachine.sendEvent(EventEnum.EVENT_SLIENTDOWNLOAD.getValue());
        }
      } else { // 已是最新的,直接进行插件加载
        stateMachine.sendEvent(EventEnum.EVENT_LOAD.getValue());
      }
    } else {// 如果没向服务端请求配置
      if (hasAsset) {
        stateMachine.sendEvent(EventEnum.EVENT_LOAD.getValue());
        // 如果有assets的插件,先加载,同时启动云端更新
        PluginUpgradeUtils.getInstance().getPluginConfigFromServer(context, null);

      } else {
        // 强制下载
        stateMachine.sendEvent(EventEnum.EVENT_FORCEDOWNLOAD.getValue());
      }
    }
  }

  /**
   * 从assets拷贝插件
   * 
   */
  private boolean copyAssetPlugin(String pluginName) {

    // Stays false if the asset cannot be opened, because open then throws and the exception is
    // only printed.
    boolean copy = false;
    String filepath = pluginDir + pluginName + ".apk";
    String assetFile = "plugins/" + pluginName + ".apk";
    InputStream in = null;
    try {
      in = context.getAssets().open(assetFile);
      if (in != null) {
        File file = new File(pluginDir);
        if (!file.exists()) {
          file.mkdir();
        }
        copy = FileCopyUtils.copyToFile(in, new File(filepath));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The close in finally releases the asset stream whether the copy succeeded or threw.
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return copy;
  }

  /**
   * app data目录是否有插件
   * 
   */
  private boolean hasLocalPlugin(String pluginName) {
    String filepath = pluginDir + pluginName + ".apk";
    File f = new File(filepath);
    if (f.exists()) {
      return true;
    }
    return false;
  }

  /**
   * 使用assets里的插件,更新
   * 
   */
  private boolean updateFromAssets(String pluginName) {
    // The asset is first extracted to <name>_backup.apk beside the installed APK, so both versions
    // can be read from files and compared.
    String tempPath = pluginDir + pluginName + "_backup.apk";
    String pluginPath = pluginDir + pluginName + ".apk";
    boolean result = true;
    try {
      String assetFile = "plugins/" + pluginName + ".apk";
      InputStream in = context.getAssets().open(assetFile);
      if (in != null) {
        File file = new File(pluginDir);
        if (!file.exists()) {
          file.mkdir();
        }
        File backupFile = new File(tempPath);
        result = FileCopyUtils.copyToFile(in, backupFile);
        String versionName = PluginUpgradeUtils.getVersionName(context, tempPath);
        String pluginVersionName = PluginUpgradeUtils.getVersionName(context, pluginPath);
        // The installed APK is replaced only when compareToIgnoreCase returns a positive value for
        // the asset version against the installed one; otherwise it stays and only the backup is
        // removed.
        if (PluginUpgradeUtils.getInstance().compareToIgnoreCase(versionName, pluginVersionName) > 0) {
          PluginManager.deletePlugin(context, pluginName);
          FileCopyUtils.copy(backupFile, new File(pluginPath));
        }
        // The backup is deleted in both cases, leaving only <name>.apk in pluginDir.
        backupFile.delete();
      }
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // result reports only whether the backup was extracted, not whether the installed APK was
    // replaced.
    return result;
  }

  /**
   * 从云端配置信息里查找pluginName插件,没有返回null
   * 
   */
  private PluginData getPluginData(String pluginName) {
    return PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(pluginName);
  }

  /**
   * 将要升级的插件是否已过时
   * 
   */
  private boolean isPluginOutdated(String pluginName) {
    // An update flag of "0", compared ignoring case, disables the check. Otherwise any mismatch
    // counts, so a server version lower than the installed one also reports outdated.
    boolean result = false;
    String pluginPath = pluginDir + pluginName + ".apk";
    String currentPluginVersion = PluginUpgradeUtils.getVersionName(context, pluginPath);
    String serverVersion = "";
    boolean noUpdate = false; // 0表示不更新
    PluginData data = getPluginData(pluginName);
    if (data != null) {
      serverVersion = data.version;
      noUpdate = "0".equalsIgnoreCase(data.update);
    }
    if (!noUpdate) {
      if (!PluginUpgradeUtils.getInstance().equalsIgnoreCase(currentPluginVersion, serverVersion)) {
        result = true;
      }
    }
    return result;
  }

  /**
   * 是否有下载好的版本
   * 
   */
  private boolean hasDownloadedUpdate(String pluginName) {
    // Looks for <pluginName>.apk in the public Downloads folder on external storage.
    String downloadedPath =
        Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
            + pluginName + ".apk";
    File downloadFile = new File(downloadedPath);
    String pluginPath = pluginDir + pluginName + ".apk";
    String currentPluginVersion = PluginUpgradeUtils.getVersionName(context, pluginPath);
    String downloadedVersion = PluginUpgradeUtils.getVersionName(context, downloadedPath);
    // True only if the file exists and its version differs from the installed one; a file of the
    // same version is ignored and left where it is.
    if (!downloadFile.exists()
        || PluginUpgradeUtils.getInstance().equalsIgnoreCase(downloadedVersion,
            currentPluginVersion)) {
      return false;
    }

    return true;
  }

  /**
   * 将下好的插件移动到plugins目录
   * 
   */
  private void moveDownloadedPlugin(String pluginName) {
    // The installed plugin is removed through PluginManager before the downloaded copy is written
    // in its place.
    PluginManager.deletePlugin(context, pluginName);
    String pluginPath = pluginDir + pluginName + ".apk";
    String downloadedPath =
        Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
            + pluginName + ".apk";
    try {
      FileCopyUtils.copy(new File(downloadedPath), new File(pluginPath));
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The downloaded file is deleted in finally, so it is removed even when the copy fails.
      new File(downloadedPath).delete();
    }
  }

  /**
   * Action entry point; all the work runs synchronously in handleUpgrade on the calling thread.
   */
  @Override
  public void execute() {
    handleUpgrade();
  }

}
