package com.baidu.wallet.core.plugins.pluginproxy;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeIntentService;
import com.baidu.wallet.core.plugins.pluginfake.PluginProxyContext;
import com.baidu.wallet.core.plugins.pluginmanager.PluginEntry;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.utils.LogUtil;

/**
 * 插件页面的代理Activity。The plugin page named by the intent (a PluginFakeActivity, which is no
 * real activity) is created here and driven through every lifecycle, key, dialog and result call.
 * Intents this page sends to other plugin pages go through WalletPluginActivity.
 */
public class BaseWalletProxyActivity extends BaseActivity {

    static final String PACKAGE_NAME = "com.baidu.paysdk.core.plugins.PACKAGE_NAME";
    static final String COMPONENT_NAME = "com.baidu.paysdk.core.plugins.COMPONENT_NAME";
    static final String PLUGIN_LOAD_FLAG = "com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG";

    private static final String TAG = BaseWalletProxyActivity.class.getSimpleName();

    private PluginFakeActivity component;

    /**
     * Set in plugin mode only; it supplies the plugin's class loader and resources.
     */
    private PluginEntry pluginEntry;

    private String pluginName;

    /**
     * Flag 2 (built in) loads {@code <package>.<component>} from the host class loader; any
     * other flag asks the loaded plugin for the component. Null when there is no such component.
     */
    static Object createComponent(Intent intent) {
        String pluginName = intent.getStringExtra(PACKAGE_NAME);
        String componentName = intent.getStringExtra(COMPONENT_NAME);
        // A missing flag reads as 0, so the plugin path is the default.
        if (intent.getIntExtra(PLUGIN_LOAD_FLAG, 0) != 2) {
            return PluginFacade.getInstance().getComponentContext(pluginName, componentName);
        }
        try {
            // Class.forName here uses the host's loader, never a plugin's.
            return Class.forName(pluginName + "." + componentName).newInstance();
        } catch (Exception e) {
            LogUtil.d(TAG, "createComponent. " + e);
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pluginName = getIntent().getStringExtra(PACKAGE_NAME);
        Object instance = createComponent(getIntent());
        // pluginEntry is set before super.onCreate, so resource and class lookups made from there
        // already see the plugin's.
        if (instance instanceof PluginFakeActivity) {
            component = (PluginFakeActivity) instance;
            // Built-in pages keep the host's resources and class loader.
            if (getIntent().getIntExtra(PLUGIN_LOAD_FLAG, 0) != 2) {
                pluginEntry = PluginFacade.getInstance().getEntry(pluginName);
            }
        }
        super.onCreate(savedInstanceState);
        if (component == null) {
            // Calling finish in onCreate goes straight to onDestroy, which therefore checks for a
            // missing component.
            finishWithoutAnim();
            return;
        }
        // The proxy is set before the page's onCreate, so the page can use its context there.
        component.setActivityProxy(this);
        component.onCreate(savedInstanceState);
    }

    public String getPluginName() {
        return pluginName;
    }

    public FragmentManager getPluginSupportFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public Resources getResources() {
        // The plugin's resources are null until createPlugin has succeeded. Until then the host's
        // are used.
        if (pluginEntry != null && pluginEntry.getResources() != null) {
            return pluginEntry.getResources();
        }
        return super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        // In plugin mode the assets come from the plugin's resources, i.e. the apk added by
        // addAssetPath.
        return pluginEntry != null ? getResources().getAssets() : super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (pluginEntry != null && pluginEntry.getClassLoader() != null) {
            return pluginEntry.getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    protected void onStart() {
        // Start and resume go to the activity first and then to the page. Pause and stop run the
        // other way round, so the page always sits inside the activity's state.
        super.onStart();
        component.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        component.onResume();
    }

    @Override
    public void onPause() {
        component.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        component.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Reached without a component when onCreate found none and finished.
        if (component != null) {
            component.onDestroy();
            if (pluginEntry != null) {
                // Releases the cached instance so the next start gets a new one. Built-in pages
                // are never cached, so they skip this.
                PluginFacade.getInstance().removeComponent(pluginName, getIntent().getStringExtra(COMPONENT_NAME));
            }
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page writes after the activity, so the page's keys win on a clash.
        component.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        component.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        component.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page handles back first; when it does not, the activity goes back.
     */
    @Override
    public void onBackPressed() {
        if (!component.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees the key first. Returning true keeps it from the activity.
        return component.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return component.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return component.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return component.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return component.dispatchTrackballEvent(ev) || super.dispatchTrackballEvent(ev);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Every dialog id is answered by the page, which may return null.
        return component.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        component.onPrepareDialog(id, dialog);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(toPluginIntent(intent, requestCode), requestCode);
    }

    @Override
    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        super.startActivityForResultWithoutAnim(toPluginIntent(intent, requestCode), requestCode);
    }

    @Override
    public ComponentName startService(Intent service) {
        if (retarget(service, PluginFakeIntentService.class)) {
            service.setClass(this, WalletProxyIntentService.class);
        }
        return super.startService(service);
    }

    /**
     * A plugin page is started through WalletPluginActivity, which loads it and, for a request
     * code other than -1, hands its result back here.
     */
    private Intent toPluginIntent(Intent intent, int requestCode) {
        if (retarget(intent, PluginFakeActivity.class)) {
            intent.setClass(this, WalletPluginActivity.class);
            intent.putExtra(WalletPluginActivity.INTENT_ACTIVITY_REQUEST_ID, requestCode);
            // A request code of -1 means no result is wanted.
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", requestCode != -1);
        }
        return intent;
    }

    /**
     * When the intent names a class of the given plugin type, puts the plugin and component
     * names (and, if the caller gave none, this page's load flag) and returns true. A class of
     * this plugin is named relative to the plugin package, any other by its own package.
     */
    private boolean retarget(Intent intent, Class<? extends PluginProxyContext> type) {
        ComponentName target = intent.getComponent();
        if (target == null) {
            return false;
        }
        String className = target.getClassName();
        try {
            // The class is loaded without initializing it, only to test its type. getClassLoader
            // makes plugin classes visible in plugin mode.
            if (!type.isAssignableFrom(Class.forName(className, false, getClassLoader()))) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        // With plugin "a.b", "a.b.pay.PayActivity" gives "a.b" and "pay.PayActivity", while
        // "c.d.Foo" gives "c.d" and "Foo".
        int split = pluginName != null && className.startsWith(pluginName + ".") ? pluginName.length()
                : className.lastIndexOf('.');
        intent.putExtra(PACKAGE_NAME, className.substring(0, split));
        intent.putExtra(COMPONENT_NAME, className.substring(split + 1));
        if (!intent.hasExtra(PLUGIN_LOAD_FLAG)) {
            // Inherits this page's flag, so a built-in page starts built-in pages by default.
            intent.putExtra(PLUGIN_LOAD_FLAG, getIntent().getIntExtra(PLUGIN_LOAD_FLAG, 0));
        }
        return true;
    }
}
