package com.baidu.wallet.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Screen of a plugin page held as a fragment of the proxy activity. Fragments stack on the back
 * stack of the plugin's fragment manager; bean results reach handleResponse and handleFailure on
 * the main thread. Dialog ids are the activity ones, the fragment's own offset by 0xF00 (3843
 * prompt, 3851 no network).
 */
public abstract class DialogFragment extends Fragment implements IBeanResponseCallback {
    public BaseWalletProxyActivity mAct;
    /**
     * Bean callbacks may come on any thread; posting through this handler gives the main thread to
     * handleResponse and handleFailure.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setActivity(BaseWalletProxyActivity baseWalletProxyActivity) {
        this.mAct = baseWalletProxyActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment the manager re-creates after a restore gets its proxy here.
        if (activity instanceof BaseWalletProxyActivity) {
            this.mAct = (BaseWalletProxyActivity) activity;
        }
    }

    public abstract void handleResponse(int beanId, Object response, String msg);

    /**
     * 5003 shows a login toast and logs out. -2, -3 and -4 show the data-failure toast. -8 shows
     * the no-network dialog 3851.
     */
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        // Other codes do nothing here, and their message is not shown.
        if (errorCode == 5003) {
            GlobalUtils.toast(this.mAct, ResUtils.getString(this.mAct, "wallet_base_please_login"));
            AccountManager.getInstance(this.mAct).logout();
        } else if (errorCode == BeanConstants.ERROR_REQUEST || errorCode == BeanConstants.ERROR_HTTP_STATUS || errorCode == BeanConstants.ERROR_BAD_REPLY) {
            GlobalUtils.toast(this.mAct, ResUtils.getString(this.mAct, "fp_get_data_fail"));
        } else if (errorCode == BeanConstants.ERROR_NO_NETWORK) {
            // 3851 is 0xF00 + 11, the fragment's no-network dialog.
            GlobalUtils.safeShowDialog(this.mAct, 3851, "");
        }
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        this.mainHandler.post(new FragmentResponseRunnable(this, beanId, response, msg));
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        LogUtil.i("DialogFragment", "onBeanExecFailure. bean id = " + beanId + ", err code = " + errorCode + ", err msg = " + errorMsg);
        this.mainHandler.post(new FragmentFailureRunnable(this, beanId, errorCode, errorMsg));
    }

    /**
     * false lets the activity handle back.
     */
    public boolean onBackPressed() {
        return false;
    }

    public Dialog onCreateDialog(int id) {
        switch (id) {
            // The three wait ids share LoadingDialog; any other id, 3851 included, gets a
            // PromptDialog.
            case PluginFakeActivity.DIALOG_WAIT_S2:
            case PluginFakeActivity.DIALOG_WAIT_S1:
            case PluginFakeActivity.DIALOG_WAIT_S0:
                return new LoadingDialog(this.mAct);
            default:
                return new PromptDialog(this.mAct);
        }
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case PluginFakeActivity.DIALOG_WAIT_S2:
            case PluginFakeActivity.DIALOG_WAIT_S1:
                ((LoadingDialog) dialog).setCancelable(true);
                return;
            case PluginFakeActivity.DIALOG_WAIT_S0:
                ((LoadingDialog) dialog).setCancelable(false);
                return;
            case 3851:
                // Set on every show, so the texts and buttons are current each time the prompt is
                // reused.
                PromptDialog promptDialog = (PromptDialog) dialog;
                promptDialog.setMessage(ResUtils.string(this.mAct, "ebpay_no_network"));
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setNegativeBtn(ResUtils.string(this.mAct, "ebpay_cancel"), new DismissDialogClickListener(this));
                promptDialog.setPositiveBtn(ResUtils.string(this.mAct, "ebpay_setting"), new SettingsClickListener(this));
                return;
            default:
                return;
        }
    }

    /**
     * Sets the title of the "bdactionbar" in the view; its back zone acts as the back key.
     */
    protected void initActionBar(View view, String titleName) {
        // A view without "bdactionbar" is skipped silently; titleName is a string resource name.
        BdActionBar bdActionBar = (BdActionBar) view.findViewById(ResUtils.id(this.mAct, "bdactionbar"));
        if (bdActionBar != null) {
            bdActionBar.setTitle(ResUtils.string(this.mAct, titleName));
            bdActionBar.setLeftZoneOnClickListener(new FragmentBackClickListener(this));
        }
    }

    public void postEvent(String eventKey, Bundle bundle) {
        EventBus.getInstance().post(new EventBus.Event(EventBus.getInstance(), eventKey, bundle));
    }

    /**
     * Puts the fragment over this one in the same container, on the back stack under the tag. The
     * request code travels as the target request code.
     */
    public void startFragmentForResult(Fragment fragment, String tag, int requestCode, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // The new fragment can reach this one and requestCode through getTargetFragment and
        // getTargetRequestCode.
        fragment.setTargetFragment(this, requestCode);
        // Hidden rather than replaced, so this fragment keeps its views and state and shows again
        // when the new one is popped; commitAllowingStateLoss commits even after the state was
        // saved.
        this.mAct.getPluginSupportFragmentManager().beginTransaction().hide(this).add(getId(), fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Goes back the given number of fragments, at once when immediate is set. With nothing on the
     * back stack the page itself closes.
     */
    public void popBackFragment(int count, boolean immediate) {
        FragmentManager fragmentManager = this.mAct.getPluginSupportFragmentManager();
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (entryCount == 0) {
            this.mAct.finish();
            return;
        }
        // Inclusive pop of the entry count from the top. With 3 entries and count 1 the index is
        // 2, the top one; a count of 5 gives index 0 and pops every entry.
        int id = fragmentManager.getBackStackEntryAt(Math.max(0, entryCount - count)).getId();
        if (immediate) {
            fragmentManager.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void finish() {
        // Pops only the top entry, at the manager's next turn.
        popBackFragment(1, false);
    }
}
