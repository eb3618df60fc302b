package com.baidu.wallet.core.plugins.pluginmanager;

import com.baidu.seclab.sps.sdk.ScanNotifier;

/**
 * Result of the security scan of an extracted plugin: a clean plugin is loaded as a check and
 * reported, anything else is reported as a failure. Either way the service process ends.
 */
class PluginScanCallback implements ScanNotifier {
    final WalletPluginService service;

    PluginScanCallback(WalletPluginService service) {
        this.service = service;
    }

    @Override
    public void onScanFinished(int riskCount) {
        if (riskCount == 0 && service.loadPluginClass()) {
            service.notifySuccessAndExit();
        } else {
            service.notifyFailureAndExit();
        }
    }
}
