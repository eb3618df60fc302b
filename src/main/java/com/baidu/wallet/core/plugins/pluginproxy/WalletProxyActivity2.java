package com.baidu.wallet.core.plugins.pluginproxy;

/**
 * Proxy for plugin pages started with COMPONENT_THEME 1; the manifest gives it the translucent
 * theme.
 */
public class WalletProxyActivity2 extends BaseWalletProxyActivity {
}
