package com.baidu.wallet.core.plugins.pluginfake;

/**
 * Entry page of a wallet module, the class {@code <package>.WalletPlugin}. Loading a plugin
 * instantiates it, and it is started like any other plugin page.
 */
public abstract class Plugin extends PluginFakeActivity {
}
