package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.fsm.Action;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.File;
import java.io.IOException;

/**
 * Installs the downloaded apk in place of the old plugin and loads it anew.
 */
public class DownloadCompleteLoadHandlerAction implements Action {

    private final Context context;
    private final String pluginName;

    public DownloadCompleteLoadHandlerAction(Context context, String pluginName) {
        this.context = context;
        this.pluginName = pluginName;
    }

    @Override
    public void execute() {
        // The path is <external storage>/Download/<pluginName>.apk. For a plugin named foo, that
        // is …/Download/foo.apk.
        File downloaded = new File(Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_DOWNLOADS + "/" + pluginName + ".apk");
        if (downloaded.exists()) {
            PluginManager.deletePlugin(context, pluginName);
            try {
                // The target files/plugins/<pluginName>.apk is the path the other handlers test to
                // see whether a plugin is installed.
                FileCopyUtils.copy(downloaded, new File(context.getFilesDir() + "/plugins/" + pluginName + ".apk"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The download is removed whether or not the copy succeeded, so a later run does
                // not find it again.
                downloaded.delete();
            }
        }
        // This runs whether or not an apk was found, so the handler ends with a load in every
        // case.
        PluginManager.getInstance().loadPlugin(true, context, pluginName);
        PluginFacade.getInstance().resetPlugin(pluginName);
    }
}
