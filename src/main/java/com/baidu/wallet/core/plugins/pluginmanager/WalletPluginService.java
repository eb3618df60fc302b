/*
 * Handles the "LOAG PLUGIN" request: it extracts a downloaded plugin apk from filesDir/plugins
 * into a per-plugin directory. It then either passes the extracted files to PluginManager's
 * security scan or loads the plugin's WalletPlugin class directly through a DexClassLoader. The
 * fields filled in onHandleIntent (receiver, name, version, intent) are read by every later step.
 * Each outcome is sent through the ResultReceiver taken from the intent, and then the process
 * running the service is killed.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;

import com.baidu.seclab.sps.sdk.ScanNotifier;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.FileCopyUtils;
import com.baidu.wallet.core.utils.PhoneUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 解压、加载并安全扫描插件
 * 
 *
 */
public class WalletPluginService extends IntentService {

    /**
     * Result codes sent to the caller. Unknown request methods get -1 instead.
     */
    public static final int REQUEST_LOAD_PLUGIN_SUCCESS = 0;

    public static final int REQUEST_LOAD_PLUGIN_FAILURE = 1;

    /**
     * The original intent is attached only to the -1 error result.
     */
    public static final String ORIGINAL_INTENT_EXTRA = "com.baidu.paysdk.core.plugins.service.ORIGINAL_INTENT_EXTRA";

    public static final String SERVICE_CALLBACK = "com.baidu.paysdk.core.plugins.service.SERVICE_CALLBACK";

    private ResultReceiver resultReceiver;

    private Intent intent;

    /**
     * Also forms the entry class name, pluginName + ".WalletPlugin".
     */
    private String pluginName = "";

    /**
     * 插件版本号，用于命名优化后的dex输出目录
     */
    private String versionCode = "";

    /**
     * Set by createClassLoader and used right after by loadPluginClass.
     */
    private DexClassLoader dexClassLoader = null;

    private Context appContext = null;

    public WalletPluginService() {
        super("WalletPluginService");
    }

    public WalletPluginService(String name) {
        super(name);
    }

    private Bundle buildResultExtras() {
        Bundle resultExtras = new Bundle();
        resultExtras.putParcelable(ORIGINAL_INTENT_EXTRA, intent);
        return resultExtras;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The added separator keeps a sibling such as
     * plugins/p2 from counting as inside plugins/p.
     */
    private static boolean isWithinDir(File dir, File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(dirPath)
                || targetPath.startsWith(dirPath + File.separator);
    }

    private boolean extractJarToDir(File file, File destDir) {

        // Only native libraries built for this device's CPU folder are extracted.
        String cpuPath = PhoneUtils.getSystemCPUInfo().getCpuPath();

        JarFile jar = null;

        try {
            // mkdir creates just the last level. The parent plugins directory exists because
            // extractPlugin has already found the apk there.
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            jar = new JarFile(file);

            for (Enumeration<?> entries = jar.entries(); entries
                    .hasMoreElements();) {
                JarEntry entry = (JarEntry) entries.nextElement();

                // With cpuPath "armeabi", lib/armeabi/libfoo.so becomes destDir/libfoo.so, which
                // is the library search path given to DexClassLoader.
                String libPrefix = "lib/" + cpuPath + "/";

                if (entry.getName().startsWith(libPrefix)) {

                    // Because of the startsWith check, foundIndex is always 0 here.
                    int foundIndex = entry.getName().indexOf(libPrefix);

                    String relativePath = entry.getName().substring(
                            foundIndex + libPrefix.length(),
                            entry.getName().length());

                    File libFile = new File(destDir + "/" + relativePath);
                    // Entries whose resolved path falls outside destDir are skipped without
                    // reporting an error.
                    if (!isWithinDir(destDir, libFile)) {
                        continue;
                    }

                    FileCopyUtils.copyToFile(jar.getInputStream(entry),
                            libFile);

                } else if (entry.getName().equals("AndroidManifest.xml")) {
                    FileCopyUtils.copyToFile(jar.getInputStream(entry),
                            new File(destDir + "/AndroidManifest.xml"));
                } else if (entry.getName().startsWith("assets/")) {

                    InputStream in = jar.getInputStream(entry);
                    // Asset paths are flattened to their last segment: assets/a/b.png becomes
                    // destDir/assets/b.png.
                    int lastIndex = entry.getName().lastIndexOf("/");
                    String relativePath = entry.getName().substring(
                            lastIndex + 1, entry.getName().length());
                    File targetFile = null;

                    if (entry.getName().endsWith(".apk")) {
                        // A nested .apk goes to destDir's parent instead, so assets/sub.apk lands
                        // in filesDir/plugins/sub.apk next to the plugin's own apk.
                        int lastSlash = destDir.getCanonicalPath().lastIndexOf(
                                "/");
                        String parentPath = destDir.getCanonicalPath()
                                .substring(0, lastSlash + 1);
                        targetFile = new File(parentPath + relativePath);
                    } else {
                        targetFile = new File(destDir + "/assets/"
                                + relativePath);
                    }

                    FileCopyUtils.copyToFile(in, targetFile);
                } else if (entry.getName().equals("classes.dex")) {
                    FileCopyUtils.copyToFile(jar.getInputStream(entry),
                            new File(destDir + "/classes.dex"));
                }
            }
        } catch (Exception e) {
            // Any failure returns false. Files already copied are left in place.
            e.printStackTrace();
            return false;
        } finally {
            if (null != jar)
                try {
                    jar.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return true;
    }

    private boolean extractPlugin(String pName) {

        String pluginFile = getFilesDir() + "/plugins/" + pName + ".apk";
        String targetPluginPath = getFilesDir() + "/plugins/" + pName;
        File sourceFile = new File(pluginFile);
        File targetDir = new File(targetPluginPath);
        // A missing apk counts as failure before any directory is created.
        if (!(sourceFile.exists())) {
            return false;
        }

        return extractJarToDir(sourceFile, targetDir);

    }

    void notifySuccessAndExit() {
        resultReceiver.send(REQUEST_LOAD_PLUGIN_SUCCESS, null);
        // Killing the process ends the service immediately, so nothing after the send runs.
        Process.killProcess(Process.myPid());
    }

    void notifyFailureAndExit() {
        resultReceiver.send(REQUEST_LOAD_PLUGIN_FAILURE, null);
        Process.killProcess(Process.myPid());
    }

    private boolean createClassLoader(String pName) {

        boolean result = true;

        String pluginFile = getFilesDir() + "/plugins/" + pName + ".apk";

        try {

            // The optimized-dex directory is named per version: pName "p" with versionCode "12"
            // gives plugins/p_12. A new version therefore gets a fresh directory.
            String optimizedDirectory = getFilesDir() + "/plugins/" + pName
                    + "_" + versionCode;
            File oDir = new File(optimizedDirectory);
            oDir.mkdir();

            long start = System.currentTimeMillis();

            // Classes are loaded from the apk itself. Native libraries are searched for in the
            // extracted plugin directory.
            DexClassLoader classLoader = new DexClassLoader(pluginFile, // DexPath指定包含类（可以是.jar/.apk）的jar包的路径
                    oDir.getAbsolutePath(), // dexOutputDir（优化后的dex输出路径，在android中是应用程序的私有路径data/data/
                    getFilesDir() + "/plugins/" + pName, // librarySearchPath动态链接库路径，指定findLibrary查询路径，即APK中lib下库的路径
                    getClassLoader() // parent Parent ClassLoader
            );

            dexClassLoader = classLoader;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    boolean loadPluginClass() {
        boolean result = true;

        if (!createClassLoader(pluginName)) {
            return false;
        }

        try {
            String className = pluginName + ".WalletPlugin";
            Class plugin = dexClassLoader.loadClass(className);
            // The instance is discarded. Success only means that the class was found and its
            // no-argument constructor ran.
            plugin.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            result = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private void startSecurityScan() {
        PluginManager.startScan(appContext, pluginName, scanNotifier);
    }

    /**
     * loadPluginClass and the notify*AndExit methods are package-private, so same-package code
     * such as PluginScanCallback can call them.
     */
    private final ScanNotifier scanNotifier = new PluginScanCallback(this);

    private void notifyErrorAndExit() {
        resultReceiver.send(-1, buildResultExtras());
        Process.killProcess(Process.myPid());
    }

    private void handlePluginLoad(String pName) {

        if (extractPlugin(pName)) {
            // In the scan branch this method sends no result itself. The outcome comes later
            // through scanNotifier.
            if (BeanConstants.isPluginSecurity) {
                startSecurityScan();
            } else { // 不需要安全检测时，直接加载插件类并上报结果
                if (loadPluginClass()) {
                    notifySuccessAndExit();
                } else {
                    notifyFailureAndExit();
                }
            }
        } else {
            notifyFailureAndExit();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        appContext = getApplicationContext();
        this.intent = intent;
        String requestMethod = intent
                .getStringExtra("com.baidu.paysdk.core.plugins.service.METHOD_EXTRA");
        pluginName = intent.getStringExtra("com.baidu.paysdk.core.plugins.service.PACKAGE_NAME");
        versionCode = intent.getStringExtra("com.baidu.paysdk.core.plugins.service.VERSION_CODE");

        // The receiver must be present before any notify method runs, because each of them calls
        // it.
        resultReceiver = intent.getParcelableExtra(SERVICE_CALLBACK);

        // The method extra must match this exact string. Any other value gets the -1 error result.
        if (requestMethod.equals("LOAG PLUGIN")) {
            handlePluginLoad(pluginName);
        } else {
            notifyErrorAndExit();
        }
    }

}
