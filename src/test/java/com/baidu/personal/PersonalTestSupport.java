package com.baidu.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * What the personal tests share: a plugin entry opened as WalletNavigator's intent goes (through
 * WalletPluginActivity to the proxy), fragments and their views, and repayment orders made at the
 * loan stand-in, which are the wallet records of the user.
 */
public final class PersonalTestSupport {

    private PersonalTestSupport() {
    }

    /**
     * Takes the next started intent off Robolectric's queue, running the looper for up to 5 s
     * until one appears.
     */
    public static Intent awaitStarted(Application app) throws Exception {
        Intent[] intent = new Intent[1];
        PayTestSupport.until(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * The entry intent through WalletPluginActivity to the proxy page that shows the plugin; the test
     * destroys it at its end.
     */
    public static ActivityController<WalletProxyActivity> open(Application app, Intent entry) {
        // Setting up WalletPluginActivity starts the proxy page; the next started intent is taken
        // as that page's, so nothing else may be queued before it.
        Robolectric.buildActivity(WalletPluginActivity.class, entry).setup();
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WalletProxyActivity.class, proxyIntent).setup();
    }

    public static Fragment fragment(WalletProxyActivity proxy, String tag) {
        // Runs committed transactions first, so a fragment added but not yet attached is found; an
        // unknown tag gives null.
        proxy.getSupportFragmentManager().executePendingTransactions();
        return proxy.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static View view(Fragment f, String id) {
        // getView() is null until the fragment has made its view, so call this only once it is
        // shown.
        return f.getView().findViewById(ResUtils.id(f.getActivity(), id));
    }
}
