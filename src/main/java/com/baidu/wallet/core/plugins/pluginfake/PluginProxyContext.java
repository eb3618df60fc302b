/*
 * Context wrapper whose package manager, package name and system services come from the
 * application context given to setPluginProxy. All other calls go to the base context passed to
 * the constructor.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

/**
 * 为命名空间代理处于其他APK中的Context
 */
public class PluginProxyContext extends ContextWrapper {

    /**
     * Must be set through setPluginProxy before any of the three overrides below is called, since
     * each dereferences it directly.
     */
    private Context appContext;

    /**
     * 构造方法
     * 
     * @param base
     */
    PluginProxyContext(Context base) {
        super(base);
    }

    @Override
    public PackageManager getPackageManager() {
        return appContext.getPackageManager();
    }

    @Override
    public String getPackageName() {
        return appContext.getPackageName();
    }

    @Override
    public Object getSystemService(String name) {
        return appContext.getSystemService(name);
    }

    /**
     * 设置代理所用的应用Context
     * 
     * @param appContext
     */
    public void setPluginProxy(Context appContext) {
        // Keeps the application context of the argument rather than the argument itself, so a
        // passed activity is not held.
        this.appContext = appContext.getApplicationContext();
    }

};
