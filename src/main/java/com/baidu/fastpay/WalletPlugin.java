package com.baidu.fastpay;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.fastpay.ui.ChargeFragment;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Plugin host for the phone charge. Its one page, ChargeFragment, receives back presses and dialog
 * events.
 */
public final class WalletPlugin extends Plugin {

    public static final String FRAGMENT_TAG_CHARGE = "fragment_tag_charge";

    public WalletPlugin() {}

    /** The charge page, once the fragment manager holds it. */
    private ChargeFragment chargeFragment() {
        return (ChargeFragment) getActivity().getPluginSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_CHARGE);
    }

    @Override
    public final boolean onBackPressed() {
        ChargeFragment f = chargeFragment();
        // Before the page is added, back falls through to the plugin's default handling.
        return f != null ? f.onBackPressed() : super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BaseWalletProxyActivity act = getActivity();
        super.onCreate(savedInstanceState);
        act.setContentView(ResUtils.layout(act, "wallet_base_plugin"));
        FragmentManager fm = act.getPluginSupportFragmentManager();
        // After a restore the fragment manager may already hold the page under its tag.
        if (savedInstanceState == null || fm.findFragmentByTag(FRAGMENT_TAG_CHARGE) == null) {
            ChargeFragment f = new ChargeFragment();
            // The page gets the proxy activity before it is added to the fragment manager.
            f.setActivity(act);
            FragmentTransaction trans = fm.beginTransaction();
            // android.R.id.primary must be a container in the wallet_base_plugin layout set above.
            trans.add(android.R.id.primary, f, FRAGMENT_TAG_CHARGE);
            // Allowing state loss keeps a commit after the state is saved from throwing; the add
            // may then be lost.
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        LogUtil.d("FastPayPlugin", "onCreateDialog. id = " + id);
        ChargeFragment f = chargeFragment();
        // Dialogs follow the same rule as back: the page if present, else the default.
        return f != null ? f.onCreateDialog(id) : super.onCreateDialog(id);
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {
        ChargeFragment f = chargeFragment();
        if (f != null) {
            f.onPrepareDialog(id, dialog);
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }
}
