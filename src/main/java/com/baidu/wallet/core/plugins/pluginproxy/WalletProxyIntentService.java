package com.baidu.wallet.core.plugins.pluginproxy;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.wallet.core.plugins.pluginfake.PluginFakeIntentService;
import com.baidu.wallet.core.plugins.pluginmanager.PluginFacade;

/**
 * Proxy for plugin services: each intent is handed to the PluginFakeIntentService it names, on
 * this service's worker thread.
 */
public class WalletProxyIntentService extends IntentService {

    public WalletProxyIntentService() {
        super("WalletProxyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService hands intents over one at a time on its single worker thread.
        Object instance = BaseWalletProxyActivity.createComponent(intent);
        if (instance instanceof PluginFakeIntentService) {
            PluginFakeIntentService component = (PluginFakeIntentService) instance;
            // The proxy is set before onHandleIntent, so the component's Context calls reach this
            // service.
            component.setServiceProxy(this);
            component.onHandleIntent(intent);
            // Released after each intent, so the next intent for this component gets a fresh
            // instance.
            PluginFacade.getInstance().removeComponent(
                    intent.getStringExtra(BaseWalletProxyActivity.PACKAGE_NAME),
                    intent.getStringExtra(BaseWalletProxyActivity.COMPONENT_NAME));
        }
    }
}
