package com.baidu.wallet.core.plugins.pluginfake;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.utils.LogUtil;

/**
 * Service-like plugin component. WalletProxyIntentService hands it each intent on its worker
 * thread; every Context call goes to that service.
 */
public class PluginFakeIntentService extends PluginProxyContext implements NoProguard {

    public PluginFakeIntentService() {
        // Has no base context yet. setServiceProxy attaches the service before any Context call.
        super(null);
    }

    /**
     * Call this before onHandleIntent.
     */
    public void setServiceProxy(IntentService serviceProxy) {
        super.setPluginProxy(serviceProxy);
        // A reused instance keeps its first base: ContextWrapper throws if attachBaseContext is
        // called twice.
        if (getBaseContext() == null) {
            attachBaseContext(serviceProxy);
        }
    }

    public void onHandleIntent(Intent intent) {
        LogUtil.d("PluginFakeIntentService", "onHandleIntent. class = " + getClass().getSimpleName());
    }
}
