/*
 * Keeps two maps keyed by plugin name: the PluginEntry objects for plugins that are loading or
 * loaded, and one upgrade state machine per plugin. triggerInit builds a plugin's machine on first
 * use and feeds it EVENT_INIT. The handler actions on its transitions move the plugin from INIT
 * through downloading toward LOAD. loadPlugin and ensureLoaded create or reuse a PluginEntry and
 * report progress through PluginUpgradeUtils events. Static helpers work on filesDir/plugins: they
 * hand a plugin's extracted .so and .dex files to the security SDK for scanning, and they delete a
 * plugin's apk and directory.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;
import android.util.Log;

import com.baidu.seclab.sps.sdk.SafePay;
import com.baidu.seclab.sps.sdk.SafePayFactory;
import com.baidu.seclab.sps.sdk.ScanNotifier;
import com.baidu.wallet.core.fsm.StateMachine;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.DownloadCompleteHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.DownloadCompleteLoadHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.DownloadingInitHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.EventEnum;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitForceHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitLoadHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.InitSlientHandlerAction;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.StatusEnum;
import com.baidu.wallet.core.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 钱包插件基础管理类
 *
 */
public final class PluginManager {

    /**
     * Public and static, but getInstance is the only code shown that assigns it.
     */
    public static PluginManager instance = null;

    /**
     * Raw map from plugin name to PluginEntry. PluginFacade reads it through getPluginEntries.
     */
    private HashMap pluginEntries = null;

    /**
     * Raw map from plugin name to StateMachine. Entries are added only in triggerInit and are
     * never removed here.
     */
    private HashMap stateMachines;

    private static String TAG = PluginManager.class.getSimpleName();


    private PluginManager() {

        pluginEntries = new HashMap();
        stateMachines = new HashMap();

    }

    /**
     * Synchronized, so concurrent first callers still end up sharing one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * One scanner shared by all plugins. It is created from the first context passed to startScan.
     */
    private static SafePay safePay = null;


    /**
     * 递归获取某目录下所有的文件
     * 
     * @param file
     * @param suffix
     * @return
     */
    private static List listFilesWithSuffix(File file, String suffix) {

        List<String> fileList = new ArrayList<String>();

        File[] files = file.listFiles();

        // Walks the tree depth-first. For plugins/p/a.so and plugins/p/lib/b.so, both paths are
        // collected into one flat list.
        for (File f : files) {
            if (f.isDirectory()) {
                fileList.addAll(listFilesWithSuffix(f, suffix));
            } else {
                // Matching is a case-sensitive suffix test on the full absolute path.
                if (f.getAbsolutePath().endsWith(suffix)) {
                    fileList.add(f.getAbsolutePath());
                }
            }
        }

        return fileList;

    }

    /**
     * 获取安全SDK实例并开始扫描插件目录下的so和dex文件
     * 
     * @param context
     * @param pluginName
     * @param scanNotifier
     */
    public static void startScan(Context context, String pluginName,
            ScanNotifier scanNotifier) {

        if (safePay == null) {
            safePay = SafePayFactory.sharedInstance(context);
        }

        safePay.setSafeType(17);

        String pluginRootDir = context.getFilesDir() + "/plugins/" + pluginName;
        List soList = listFilesWithSuffix(new File(pluginRootDir), ".so");
        // The protected .so list is cleared and replaced only when this scan finds at least one
        // .so. With none found, this method leaves the shared instance's list alone.
        if (soList != null && soList.size() > 0) {
            safePay.clearProtectedFiles();
            safePay.addProtectedFiles(soList);
        }

        List dexList = listFilesWithSuffix(new File(pluginRootDir), ".dex");
        // The dex list follows the same rule, using the classes.dex that WalletPluginService
        // extracts into the plugin directory.
        if (dexList != null && dexList.size() > 0) {
            safePay.clearProtectedDexFiles();
            safePay.addProtectedDexFiles(dexList);
        }

        // Nothing is returned. The scan outcome is delivered through scanNotifier.
        safePay.startScan(scanNotifier, 1);

    }

    /**
     * 删除插件apk和插件目录
     * 
     * @param context
     * @param pluginName
     */
    public static void deletePlugin(Context context, String pluginName) {

        // Plugin layout: the apk is filesDir/plugins/<name>.apk and its extracted files are in
        // filesDir/plugins/<name>/.
        String apkPath = context.getFilesDir() + "/plugins/";
        File apkFile = new File(apkPath + pluginName + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }

        File pluginDir = new File(apkPath + pluginName);
        if (pluginDir.isDirectory() && pluginDir.exists()) {
            File [] files = pluginDir.listFiles();
            // Deletion reaches two levels: direct children, and the children of each subdirectory.
            // File.delete removes a directory only when it is empty, so a subdirectory goes only
            // after its children.
            for(File file : files){
                if (file.isDirectory()) {
                    for (File child : file.listFiles()) {
                        child.delete();
                    }
                }
                file.delete();
            }
        }
        
        Log.d(TAG, "+++ now delete " + apkPath+pluginName);
        // The plugin directory is deleted last, once emptied. The result of delete is not checked.
        pluginDir.delete();

        // The name is recorded through SharedPreferencesUtils after the files are removed.
        savePluginName(context, pluginName);

    }

    /**
     * 插件列表保存
     * 
     * @param context
     * @param name
     */
    public static void savePluginName(Context context, String name) {
        // TODO 保存了插件名都干嘛了？
        SharedPreferencesUtils.setParam(context,
                "com.baidu.wallet.preferences_name", name, false);
    }

    public HashMap getPluginEntries() {
        // Rebuilds the map if it is null, so callers never receive null.
        if (pluginEntries == null) {
            pluginEntries = new HashMap();
        }
        return pluginEntries;
    }

    /**
     * Transition graph: EVENT_INIT moves ORIGINAL to INIT. From INIT, EVENT_SLIENTDOWNLOAD or
     * EVENT_FORCEDOWNLOAD leads to DOWNLOADING and EVENT_LOAD leads to LOAD.
     * EVENT_DOWNLOADCOMPLETE then EVENT_LOAD lead from DOWNLOADING to LOAD. Every handler gets the
     * context and plugin name, and every handler except the final load handler also gets the
     * machine itself.
     */
    private StateMachine createStateMachine(Context context, String pluginName) {
        StateMachine stateMachine = new StateMachine(
                StatusEnum.ORIGINAL.getValue());
        stateMachine.addTransition(stateMachine.new Transition(
                StatusEnum.ORIGINAL.getValue(),
                StatusEnum.INIT.getValue(),
                EventEnum.EVENT_INIT.getValue(),
                new InitHandlerAction(context, pluginName, stateMachine)));
        stateMachine
                .addTransition(stateMachine.new Transition(
                        StatusEnum.INIT.getValue(), StatusEnum.DOWNLOADING
                        .getValue(), EventEnum.EVENT_SLIENTDOWNLOAD.getValue(),
                        new InitSlientHandlerAction(context, pluginName,
                                stateMachine)));
        stateMachine.addTransition(stateMachine.new Transition(
                StatusEnum.INIT.getValue(), StatusEnum.LOAD.getValue(),
                EventEnum.EVENT_LOAD.getValue(), new InitLoadHandlerAction(
                        context, pluginName, stateMachine)));

        stateMachine
                .addTransition(stateMachine.new Transition(
                        StatusEnum.INIT.getValue(), StatusEnum.DOWNLOADING
                        .getValue(), EventEnum.EVENT_FORCEDOWNLOAD.getValue(),
                        new InitForceHandlerAction(context, pluginName,
                                stateMachine)));

        // Self-loop: a repeated init while downloading keeps the state at DOWNLOADING and runs
        // DownloadingInitHandlerAction.
        stateMachine.addTransition(stateMachine.new Transition(
                StatusEnum.DOWNLOADING.getValue(), StatusEnum.DOWNLOADING
                .getValue(), EventEnum.EVENT_INIT.getValue(),
                new DownloadingInitHandlerAction(context, pluginName,
                        stateMachine)));

        stateMachine
                .addTransition(stateMachine.new Transition(
                        StatusEnum.DOWNLOADING.getValue(),
                        StatusEnum.DOWNLOADCOMPLETE.getValue(),
                        EventEnum.EVENT_DOWNLOADCOMPLETE.getValue(),
                        new DownloadCompleteHandlerAction(context, pluginName,
                                stateMachine)));

        stateMachine.addTransition(stateMachine.new Transition(
                StatusEnum.DOWNLOADCOMPLETE.getValue(), StatusEnum.LOAD
                .getValue(), EventEnum.EVENT_LOAD.getValue(),
                new DownloadCompleteLoadHandlerAction(context, pluginName)));

        return stateMachine;
    }

    public final void triggerInit(Context context, String pluginName) {
        // 每个插件按需创建一个状态机，然后触发初始化事件
        StateMachine stateMachine = (StateMachine) stateMachines
                .get(pluginName);
        if (stateMachine == null) {
            // The handlers keep the context from the first call. Later triggerInit calls for the
            // same plugin reuse the existing machine, so a different context passed later is not
            // used.
            stateMachine = createStateMachine(context, pluginName);
            stateMachines.put(pluginName, stateMachine);
        }
        // From ORIGINAL this moves to INIT. During a download it hits the DOWNLOADING self-loop.
        stateMachine.handleEvent(EventEnum.EVENT_INIT.getValue());
    }

    public final void resetPlugin(String pluginName) {
        // 将插件的状态机重置回初始状态
        StateMachine stateMachine = (StateMachine) stateMachines
                .get(pluginName);
        // Does nothing if triggerInit never ran for this plugin. pluginEntries is left unchanged.
        if (stateMachine != null)
            stateMachine.setCurrentStatus(StatusEnum.ORIGINAL.getValue());
    }

    public final void loadPlugin(boolean force, Context context, String pluginName) {
        // The "load going" event is posted before the entry exists.
        PluginUpgradeUtils.getInstance().postLoadGoingEvent(pluginName);
        PluginEntry entry = new PluginEntry(context, pluginName);
        // The entry is registered before load, so lookups made during loading already find it. It
        // replaces any entry already stored for the same name.
        getInstance().getPluginEntries().put(pluginName, entry);
        entry.load(force);
    }

    /**
     * 确保此时对应插件已经载入
     * @param force
     * @param context
     * @param loadedPluginName
     * @param resetPlugin
     */
    public final void ensureLoaded(boolean force, Context context, String loadedPluginName, boolean resetPlugin) {
        PluginEntry pluginEntry = (PluginEntry) getInstance().getPluginEntries().get(loadedPluginName);
        // Three cases: with no entry, a new one is created and loaded. With a plugin already
        // present, success is reported again without reloading. With an entry but no plugin yet,
        // the existing entry is loaded again.
        if (pluginEntry == null) {
            loadPlugin(force, context, loadedPluginName);
        } else if (pluginEntry.getPlugin() != null) {
            PluginUpgradeUtils.getInstance().postLoadSucessEvent(loadedPluginName);
        } else {
            // 有pluginEntry，但尚未得到plugin，直接加载
            pluginEntry.load(force);
        }
        // The reset runs when resetPlugin is false. PluginFacade.refreshPlugin passes false, so
        // loading through it always returns the machine to ORIGINAL, and a later triggerInit
        // starts again from INIT.
        if (!resetPlugin) {
            PluginFacade.getInstance().resetPlugin(loadedPluginName);
        }
    }
}
