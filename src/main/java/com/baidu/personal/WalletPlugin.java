/*
 * Plugin entry that fills the host proxy activity with one personal-wallet fragment and passes
 * back presses and dialog callbacks to whichever fragment has registered itself. onCreate reads
 * the requested function from the intent, defaults to the bank-card list, and adds the matching
 * fragment under a fixed tag. The static callback is shared state: a fragment sets it and later
 * clears it. While it is null, back presses go to the base plugin and no dialog is created.
 */
package com.baidu.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.personal.ui.MyBankCardFragment;
import com.baidu.personal.ui.MyTransRecordsFragment;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

public final class WalletPlugin extends Plugin {

    public static final String FRAGMENT_TAG_CARD_DETAIL = "fragment_tag_card_detail";
    public static final String FRAGMENT_TAG_TRANS_DETAIL = "fragment_tag_trans_detail";
    public static final String FRAGMENT_TAG_TRANS_PROCESS = "fragment_tag_trans_process";
    public static final String FRAGMENT_TAG_UNBIND_SMS = "fragment_tag_unbind_sms";
    /**
     * Static, so only one registration exists across all plugin instances; each
     * setCurrentActivityCallback call replaces the previous one.
     */
    private static WalletPluginCallback callback;

    static {
        callback = null;
    }

    public WalletPlugin() {}

    public static void setCurrentActivityCallback(WalletPluginCallback cb) {
        LogUtil.d("PersonalPlugin", "setCurrentActivityCallback. callback = " + cb);
        callback = cb;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onBackPressed() {
        if (callback != null) {
            return callback.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("PersonalPlugin", "+++++++++++++++++ WalletPlugin onCreate1");
        // Fragments are added to android.R.id.primary, so the layout set just below must contain a
        // view with that id.
        BaseWalletProxyActivity act = getActivity();
        super.onCreate(savedInstanceState);
        act.setContentView(ResUtils.layout(act, "wallet_base_plugin"));
        Intent intent = act.getIntent();
        FragmentManager fm = act.getPluginSupportFragmentManager();
        String funcName = "";
        if (intent != null)
            funcName = intent.getStringExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION");
        // A missing intent, a missing extra or an empty string all fall back to the bank-card
        // list; an unknown name adds no fragment at all.
        if (TextUtils.isEmpty(funcName))
            funcName = "accessMyBankInfo";
        if (funcName.equals("accessMyBankInfo")) {
            MyBankCardFragment f = (MyBankCardFragment) fm
                    .findFragmentByTag("fragment_tag_my_cards");
            // A first creation always adds a new fragment. After a restore, the fragment found by
            // its tag is kept, and a new one is added only if none survived. Example: rotating
            // while the card list is shown finds fragment_tag_my_cards and adds nothing.
            if (savedInstanceState == null || f == null) {
                f = new MyBankCardFragment();
                f.setActivity(act);
                FragmentTransaction trans = fm.beginTransaction();
                trans.add(android.R.id.primary, f, "fragment_tag_my_cards");
                // commitAllowingStateLoss lets the add go through even after the activity state
                // was saved, at the cost of losing it on a later restore.
                trans.commitAllowingStateLoss();
            }
        } else if (funcName.equals("accessTransRecords")) {
            MyTransRecordsFragment mRecordsFragment = (MyTransRecordsFragment) fm
                    .findFragmentByTag("fragment_tag_my_trans");
            if (savedInstanceState == null || mRecordsFragment == null) {
                mRecordsFragment = new MyTransRecordsFragment();
                mRecordsFragment.setActivity(act);
                FragmentTransaction trans = fm.beginTransaction();
                trans.add(android.R.id.primary,
                        mRecordsFragment, "fragment_tag_my_trans");
                trans.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Dialog creation is handed entirely to the registered fragment; with none registered this
     * returns null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        LogUtil.d("PersonalPlugin", "onCreateDialog. id = " + id);
        if (callback != null) {
            return callback.onCreateDialog(id);
        } else {
            return null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("PersonalPlugin", "onPrepareDialog. id = " + id + ", dialog = " + dialog + ", listener = " + callback);
        if (callback != null) {
            callback.onPrepareDialog(id, dialog);
        }
    }

}
