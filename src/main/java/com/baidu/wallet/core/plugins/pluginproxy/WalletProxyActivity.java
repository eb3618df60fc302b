package com.baidu.wallet.core.plugins.pluginproxy;

/**
 * Proxy for plugin pages with the normal wallet theme.
 */
public class WalletProxyActivity extends BaseWalletProxyActivity {
}
