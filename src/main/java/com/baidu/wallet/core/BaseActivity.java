/*
 * Base activity that tracks every live instance in a static stack and offers static helpers to
 * finish groups of them. onCreate moves the instance to the top and starts a HomeWatcher;
 * onDestroy removes it and stops the watcher. onResume and onPause adjust a shared counter behind
 * isAppInForeground. Starts and finishes add a transition animation unless a WithoutAnim variant
 * is used. Legacy managed dialogs are built and configured per id, with showBaseDialog storing the
 * message that onPrepareDialog reads.
 */
package com.baidu.wallet.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.baidu.paysdk.ui.BindCardNoActivity;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.paysdk.ui.widget.IdentifyCodeGetFailDialog;
import com.baidu.wallet.base.widget.LoadingDialog;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.PromptImageDialog;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.utils.BaiduWalletUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.support.HomeWatcher;

import java.util.LinkedList;

public class BaseActivity extends FragmentActivity {
    /**
     * Ids for showBaseDialog and the managed dialog callbacks; ids with no case in onCreateDialog
     * get a PromptDialog, and ids with no case in onPrepareDialog get the default preparation.
     */
    public static final int DIALOG_ACCOUNT_LOCKED = 17;
    public static final int DIALOG_CARD_INFO_UPDATE_TIP = 34;
    public static final int DIALOG_CARD_NUMBER_MAYBE_ERROR = 33;
    public static final int DIALOG_EXIT_CLIENT = 4;
    public static final int DIALOG_IMAGE_TIP = 2;
    public static final int DIALOG_ITP_SMS = 23;
    public static final int DIALOG_NO_NETWORK = 11;
    public static final int DIALOG_PP_SET_PAYPWD = 25;
    public static final int DIALOG_PROMPT = 3;
    public static final int DIALOG_PWDPAY_CONFIM = 18;
    public static final int DIALOG_QUERY_ERROR = 22;
    public static final int DIALOG_SELECT_PAYMENT = 32;
    public static final int DIALOG_TIP_CLOSE = 12;
    public static final int DIALOG_TIP_COMPLETE = 15;
    public static final int DIALOG_TIP_MOBILE = 13;
    public static final int DIALOG_WAIT_S0 = 0;
    public static final int DIALOG_WAIT_S1 = -1;
    public static final int DIALOG_WAIT_S2 = -2;
    protected static final int FLAG_PAY_SKD = 1;
    /**
     * Created once on first request from the application context and shared by every instance, so
     * it does not hold any single activity.
     */
    private static WebView globalTimerWebView;
    private HomeWatcher homeWatcher;
    /**
     * Oldest first, top at the end; each instance appears at most once because addToTask removes
     * before adding, and entries leave only through removeFromTask in onDestroy.
     */
    private static LinkedList<BaseActivity> activityStack = new LinkedList<BaseActivity>();
    /**
     * Raised in onResume and lowered in onPause, so it counts instances currently between those
     * two calls.
     */
    private static int liveActivityCount = 0;
    /**
     * Minus one means unmarked; only setFlagPaySdk changes it, and the finishing helpers compare
     * against it.
     */
    private int payFlag = -1;
    /**
     * Written by showBaseDialog and read when DIALOG_PROMPT or DIALOG_TIP_CLOSE is prepared; other
     * ids ignore it.
     */
    protected String mDialogMsg = "";

    /**
     * Called from onCreate and stopped in onDestroy, so the watch spans the activity's life; home
     * presses go to a HomePressListener bound to this instance.
     */
    private void initHomeWatcher() {
        this.homeWatcher = new HomeWatcher(getActivity());
        this.homeWatcher.setOnHomePressedListener(new HomePressListener(this));
        this.homeWatcher.startWatch();
    }

    protected static void addLiveActivityNum() {
        liveActivityCount++;
    }

    /**
     * Removing first turns a re-add into a move: with [A, B, C], adding A again gives [B, C, A],
     * so A becomes the top.
     */
    protected static synchronized void addToTask(BaseActivity baseActivity) {
        activityStack.remove(baseActivity);
        activityStack.add(baseActivity);
    }

    /**
     * finish() does not touch the list, since removal waits for each onDestroy, so finishing
     * inside the loop leaves the list unchanged.
     */
    protected static synchronized void clearTask() {
        for (BaseActivity baseActivity : activityStack) {
            baseActivity.finish();
        }
    }

    protected static synchronized void clearTaskExcept(BaseActivity baseActivity) {
        for (BaseActivity activity : activityStack) {
            if (activity != baseActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Walks down from the top, finishing without animation until it meets the given activity: with
     * [A, B, C, D] and B, D and C finish. The loop stops at index 1, so the bottom entry is never
     * finished, even when the argument is absent.
     */
    public static synchronized void clearTasksTopOf(BaseActivity baseActivity) {
        LogUtil.d("BaseActivity", "clearTasksTopOf. stack size = " + activityStack.size());
        for (int index = activityStack.size() - 1; index > 0; index--) {
            BaseActivity activity = activityStack.get(index);
            if (activity == baseActivity) {
                break;
            }
            activity.finishWithoutAnim();
        }
    }

    /**
     * Finishes every instance whose payFlag equals flag; zero transition resources suppress the
     * closing animation.
     */
    protected static synchronized void clearTasksWithFlag(int flag) {
        LogUtil.d("BaseActivity", "clearTasksWithFlag. stack size = " + activityStack.size());
        for (BaseActivity baseActivity : activityStack) {
            if (baseActivity.payFlag == flag) {
                baseActivity.finishWithoutAnim();
                baseActivity.overridePendingTransition(0, 0);
            }
        }
    }

    protected static void decLiveActivityNum() {
        liveActivityCount--;
    }

    public static synchronized void exitEbpay() {
        LogUtil.d("BaseActivity", "exitEbpay. stack size = " + activityStack.size());
        clearTasksWithFlag(FLAG_PAY_SKD);
    }

    /**
     * The last entry is the most recently created or re-added instance; LinkedList.getLast throws
     * NoSuchElementException when the stack is empty.
     */
    protected static BaseActivity getTopActivity() {
        return activityStack.getLast();
    }

    protected static boolean isAppInForeground() {
        return liveActivityCount > 0;
    }

    protected static synchronized void removeFromTask(BaseActivity baseActivity) {
        activityStack.remove(baseActivity);
    }

    /**
     * Finishes marked instances with animation but keeps BindCardNoActivity and PwdPayActivity;
     * the match is by simple class name, so any class sharing one of those names is kept too.
     */
    protected static synchronized void selectOtherPayType() {
        LogUtil.d("BaseActivity", "selectOtherPayType. stack size = " + activityStack.size());
        for (BaseActivity baseActivity : activityStack) {
            if (!BindCardNoActivity.class.getSimpleName().equals(baseActivity.getClass().getSimpleName()) && !PwdPayActivity.class.getSimpleName().equals(baseActivity.getClass().getSimpleName()) && baseActivity.payFlag == FLAG_PAY_SKD) {
                baseActivity.finish();
            }
        }
    }

    protected void cancleRequest() {
    }

    /**
     * Plays finishActivityAnim's transition after finishing; finishWithoutAnim calls the framework
     * finish directly and skips it.
     */
    @Override
    public void finish() {
        super.finish();
        BaiduWalletUtils.finishActivityAnim(getActivity());
    }

    public void finishWithoutAnim() {
        super.finish();
    }

    public Activity getActivity() {
        return this;
    }

    protected WebView getGlobalTimerControlWebView() {
        if (globalTimerWebView == null) {
            globalTimerWebView = new WebView(getApplicationContext());
        }
        return globalTimerWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaiduWalletUtils.finishActivityAnim(getActivity());
    }

    /**
     * Passing zero resources to overridePendingTransition turns off the transition that
     * onBackPressed would add.
     */
    public void onBackPressedWithoutAnim() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Portrait is requested before super.onCreate; the instance then joins the stack top and
     * starts its home watcher.
     */
    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        addToTask(this);
        initHomeWatcher();
    }

    /**
     * The three wait ids share LoadingDialog and differ only in onPrepareDialog. Every unlisted
     * id, such as DIALOG_PROMPT or DIALOG_NO_NETWORK, gets a PromptDialog, which the PromptDialog
     * casts in onPrepareDialog rely on.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        LogUtil.d("BaseActivity", "onCreateDialog. id = " + id);
        switch (id) {
            case DIALOG_WAIT_S2:
            case DIALOG_WAIT_S1:
            case DIALOG_WAIT_S0:
                return new LoadingDialog(this);
            case DIALOG_IMAGE_TIP:
                return new PromptImageDialog(getActivity());
            case DIALOG_TIP_MOBILE:
                return new PromptTipDialog(getActivity());
            case DIALOG_ITP_SMS:
                return new IdentifyCodeGetFailDialog(getActivity());
            default:
                return new PromptDialog(getActivity());
        }
    }

    /**
     * The instance leaves the stack only here, so getTopActivity and the clearing helpers still
     * see an instance that is finished but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFromTask(this);
        this.homeWatcher.stopWatch();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A long press of MENU is consumed so it triggers nothing else.
        if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.isLongPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        decLiveActivityNum();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Runs each time a managed dialog is shown, so message, buttons and cancel behaviour are set
     * again on every show.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("BaseActivity", "onPrepareDialog. id = " + id);
        switch (id) {
            // The wait dialogs differ only in cancel behaviour: S2 and S1 are cancelable with
            // different listeners, while S0 cannot be cancelled.
            case DIALOG_WAIT_S2:
                ((LoadingDialog) dialog).setCancelable(true);
                ((LoadingDialog) dialog).setOnCancelListener(new WaitCancelListener(this));
                return;
            case DIALOG_WAIT_S1:
                ((LoadingDialog) dialog).setCancelable(true);
                ((LoadingDialog) dialog).setOnCancelListener(new WaitExitListener(this));
                return;
            case DIALOG_WAIT_S0:
                ((LoadingDialog) dialog).setCancelable(false);
                return;
            case DIALOG_PROMPT:
                PromptDialog promptDialog = (PromptDialog) dialog;
                // Relies on showBaseDialog having set mDialogMsg before showing; otherwise the
                // previously stored message is shown.
                promptDialog.setMessage(this.mDialogMsg);
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.hideNegativeButton();
                return;
            case DIALOG_EXIT_CLIENT:
                PromptDialog promptDialog2 = (PromptDialog) dialog;
                promptDialog2.setCanceledOnTouchOutside(false);
                promptDialog2.setMessage(ResUtils.getString(getActivity(), "ebpay_confirm_abandon_pay"));
                promptDialog2.setNegativeBtn(ResUtils.string(getActivity(), "ebpay_cancel"), new ContinuePayListener(this));
                promptDialog2.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_abandon_pay"), new AbandonPayListener(this));
                return;
            case DIALOG_NO_NETWORK:
                PromptDialog promptDialog3 = (PromptDialog) dialog;
                promptDialog3.setMessage(getString(ResUtils.string(getActivity(), "ebpay_no_network")));
                promptDialog3.setCanceledOnTouchOutside(false);
                promptDialog3.setNegativeBtn(ResUtils.string(getActivity(), "ebpay_cancel"), new NoNetworkCancelListener(this));
                promptDialog3.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_setting"), new SettingsDialogListener(this));
                return;
            case DIALOG_TIP_CLOSE:
                PromptDialog promptDialog4 = (PromptDialog) dialog;
                promptDialog4.setMessage(this.mDialogMsg);
                promptDialog4.setCanceledOnTouchOutside(false);
                promptDialog4.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_confirm"), new ConfirmListener(this));
                promptDialog4.hideNegativeButton();
                return;
            default:
                super.onPrepareDialog(id, dialog);
                return;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Raises the counter that isAppInForeground reads; onPause undoes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        addLiveActivityNum();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void setFlagPaySdk() {
        this.payFlag = FLAG_PAY_SKD;
    }

    /**
     * The message is stored first so onPrepareDialog can read it when the dialog is prepared.
     */
    public void showBaseDialog(int id, String msg) {
        this.mDialogMsg = msg;
        GlobalUtils.safeShowDialog(this, id, msg);
    }

    /**
     * Routed through startActivityForResult with code -1; a negative code asks for no result, and
     * the override below adds the opening animation.
     */
    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, -1);
    }

    public void startActivity(Class cls) {
        startActivityForResult(new Intent(getActivity(), cls), -1);
    }

    /**
     * Every animated start ends here: the framework call first, then startActivityAnim's
     * transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        BaiduWalletUtils.startActivityAnim(getActivity());
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle means this activity's own intent extras are forwarded; if those are also
     * absent, the intent carries none. It starts with code -1 and the opening animation.
     */
    public void startActivityWithExtras(Bundle bundle, Class cls) {
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, -1);
    }

    /**
     * Same as startActivity but without the animation, since it calls the framework method
     * directly.
     */
    public void startActivityWithoutAnim(Intent intent) {
        super.startActivityForResult(intent, -1);
    }
}
