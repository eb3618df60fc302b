/*
 * An Activity-like base class for plugin screens. It holds a BaseWalletProxyActivity, supplied
 * through setActivityProxy, and forwards view, dialog, navigation, result and service calls to it.
 * Lifecycle methods only log, and onCreate also records a page start with PayStatisticsUtil. Input
 * dispatch, key and back methods return false by default. onCreateDialog picks a dialog class by
 * id, and onPrepareDialog fills in messages, buttons and cancel behaviour for some ids. Each
 * forwarding method dereferences activityProxy, so setActivityProxy has to run before any of them.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.paysdk.ui.widget.IdentifyCodeGetFailDialog;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.LoadingDialog;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.PromptImageDialog;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

public class PluginFakeActivity extends PluginProxyContext implements NoProguard {
    /**
     * Dialog ids used with the proxy's dialog methods and switched on in onCreateDialog and
     * onPrepareDialog. The three wait ids are 0, -1 and -2.
     */
    public static final int DIALOG_ACCOUNT_LOCKED = 17;
    public static final int DIALOG_EXIT_CLIENT = 4;
    public static final int DIALOG_IMAGE_TIP = 2;
    public static final int DIALOG_ITP_SMS = 23;
    public static final int DIALOG_NO_NETWORK = 11;
    public static final int DIALOG_PROMPT = 3;
    public static final int DIALOG_PWDPAY_CONFIM = 18;
    public static final int DIALOG_TIP_CLOSE = 12;
    public static final int DIALOG_TIP_COMPLETE = 15;
    public static final int DIALOG_TIP_MOBILE = 13;
    public static final int DIALOG_WAIT_S0 = 0;
    public static final int DIALOG_WAIT_S1 = -1;
    public static final int DIALOG_WAIT_S2 = -2;
    static final String TAG = PluginFakeActivity.class.getSimpleName();
    /**
     * Message text that onPrepareDialog copies into the DIALOG_PROMPT and DIALOG_TIP_CLOSE
     * dialogs, so set it before showing either one.
     */
    public String mDialogMsg = "";
    /**
     * Null until setActivityProxy is called.
     */
    BaseWalletProxyActivity activityProxy = null;

    public PluginFakeActivity() {
        // The proxy context starts empty and is supplied later by setActivityProxy through
        // setPluginProxy.
        super(null);
    }

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.activityProxy.addContentView(view, layoutParams);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return this.activityProxy.bindService(intent, serviceConnection, flags);
    }

    /**
     * Empty here, for subclasses to override.
     */
    protected void cancleRequest() {
    }

    public final void dismissDialog(int id) {
        this.activityProxy.dismissDialog(id);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false reports the event as not consumed; the same default applies to the touch
        // and trackball methods below.
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }

    public View findViewById(int id) {
        return this.activityProxy.findViewById(id);
    }

    public void finish() {
        this.activityProxy.finish();
    }

    public void finishWithoutAnim() {
        this.activityProxy.finishWithoutAnim();
    }

    public BaseWalletProxyActivity getActivity() {
        // Returns null before setActivityProxy has been called.
        return this.activityProxy;
    }

    @Override
    public Context getApplicationContext() {
        return this.activityProxy.getApplicationContext();
    }

    public String getPluginName() {
        return this.activityProxy.getPluginName();
    }

    public void initActionBar(String titleName) {
        // Looks up the view named bdactionbar in the current layout. When the layout has none,
        // nothing is set and no error is raised.
        BdActionBar bdActionBar = (BdActionBar) findViewById(ResUtils.id(this.activityProxy, "bdactionbar"));
        if (bdActionBar != null) {
            bdActionBar.setTitle(ResUtils.string(this.activityProxy, titleName));
            bdActionBar.setLeftZoneOnClickListener(new HideKeyboardFinishListener(this));
        }
    }

    public void initActionBarWithoutBack(String titleName) {
        BdActionBar bdActionBar = (BdActionBar) findViewById(ResUtils.id(this.activityProxy, "bdactionbar"));
        if (bdActionBar != null) {
            bdActionBar.setTitle(ResUtils.string(this.activityProxy, titleName));
            // The left zone is hidden, so this bar has no back action.
            bdActionBar.hideLeftZone();
        }
    }

    public void initHomeActionBar(String titleName) {
        BdActionBar bdActionBar = (BdActionBar) findViewById(ResUtils.id(this.activityProxy, "bdactionbar"));
        if (bdActionBar != null) {
            bdActionBar.setTitle(ResUtils.string(this.activityProxy, titleName));
            // The same as initActionBar, except that the left zone uses HomeClickListener.
            bdActionBar.setLeftZoneOnClickListener(new HomeClickListener(this));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.d(TAG, "onActivityResult. class = " + getClass().getSimpleName());
    }

    public boolean onBackPressed() {
        // Default false; subclasses override it.
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate. class = " + getClass().getSimpleName());
        // Records a page start under the plugin name and this subclass's simple name, which needs
        // activityProxy to be set already.
        PayStatisticsUtil.onPageStart(this.activityProxy.getActivity(), getPluginName(), getClass().getSimpleName());
    }

    public Dialog onCreateDialog(int id) {
        LogUtil.d(TAG, "onCreateDialog. id = " + id);
        // DIALOG_PROMPT (3), DIALOG_EXIT_CLIENT (4) and DIALOG_TIP_CLOSE (12) have no case of
        // their own and fall to default. Each gets a PromptDialog, which onPrepareDialog then
        // configures.
        switch (id) {
            case DIALOG_WAIT_S2:
            case DIALOG_WAIT_S1:
            case DIALOG_WAIT_S0:
                // Ids 0, -1 and -2 share one LoadingDialog class and differ only in
                // onPrepareDialog's cancel handling.
                return new LoadingDialog(this.activityProxy);
            case 1:
            case DIALOG_NO_NETWORK:
            case 14:
            case DIALOG_TIP_COMPLETE:
            case 16:
            case DIALOG_ACCOUNT_LOCKED:
            case DIALOG_PWDPAY_CONFIM:
            case 19:
            case 20:
            case 21:
            case 22:
            default:
                // The listed ids, and any id not listed anywhere in this switch, get a plain
                // PromptDialog.
                return new PromptDialog(this.activityProxy);
            case DIALOG_IMAGE_TIP:
                // Id 2 is the only id that gets an image prompt.
                return new PromptImageDialog(this.activityProxy);
            case DIALOG_TIP_MOBILE:
                return new PromptTipDialog(this.activityProxy);
            case DIALOG_ITP_SMS:
                // Id 23 gets the identify-code failure dialog and is left unchanged by
                // onPrepareDialog.
                return new IdentifyCodeGetFailDialog(this.activityProxy);
        }
    }

    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy. class = " + getClass().getSimpleName());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPause() {
        LogUtil.d(TAG, "onPause. class = " + getClass().getSimpleName());
    }

    public void onPrepareDialog(int id, Dialog dlg) {
        LogUtil.d(TAG, "onPrepareDialog. id = " + id);
        // Each cast assumes the dialog came from onCreateDialog for the same id. For example, id
        // -1 must be a LoadingDialog, or the cast throws ClassCastException.
        switch (id) {
            case DIALOG_WAIT_S2:
                LoadingDialog loadingDialog = (LoadingDialog) dlg;
                loadingDialog.setCancelable(true);
                // Id -2 can be cancelled, and the cancel goes to WaitCancelListener.
                loadingDialog.setOnCancelListener(new WaitCancelListener(this));
                return;
            case DIALOG_WAIT_S1:
                LoadingDialog loadingDialog2 = (LoadingDialog) dlg;
                loadingDialog2.setCancelable(true);
                // Id -1 can be cancelled as well, but the cancel goes to CancelBackListener.
                loadingDialog2.setOnCancelListener(new CancelBackListener(this));
                return;
            case DIALOG_WAIT_S0:
                ((LoadingDialog) dlg).setCancelable(false);
                return;
            case 1:
            case DIALOG_IMAGE_TIP:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 16:
            case DIALOG_ACCOUNT_LOCKED:
            case DIALOG_PWDPAY_CONFIM:
            case 19:
            case 20:
            case 21:
            case 22:
            case DIALOG_ITP_SMS:
            default:
                // Ids with no configuration keep the state they were created with.
                return;
            case DIALOG_PROMPT:
                PromptDialog promptDialog = (PromptDialog) dlg;
                // The message comes from mDialogMsg, the dialog cannot be dismissed by an outside
                // touch, and only the positive button remains.
                promptDialog.setMessage(this.mDialogMsg);
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.hideNegativeButton();
                return;
            case DIALOG_EXIT_CLIENT:
                PromptDialog promptDialog2 = (PromptDialog) dlg;
                promptDialog2.setCanceledOnTouchOutside(false);
                // Uses fixed string resources rather than mDialogMsg; the negative button
                // dismisses through DismissDialogListener and the positive one goes to
                // CancelCallbackListener.
                promptDialog2.setMessage(ResUtils.getString(this.activityProxy, "ebpay_confirm_abandon_pay"));
                promptDialog2.setNegativeBtn(ResUtils.string(this.activityProxy, "ebpay_cancel"), new DismissDialogListener(this));
                promptDialog2.setPositiveBtn(ResUtils.string(this.activityProxy, "ebpay_abandon_pay"), new CancelCallbackListener(this));
                return;
            case DIALOG_NO_NETWORK:
                PromptDialog promptDialog4 = (PromptDialog) dlg;
                // Uses fixed strings; the positive button goes to NetworkSettingsListener and the
                // negative one to NoNetworkCancelListener.
                promptDialog4.setMessage(ResUtils.string(this.activityProxy, "ebpay_no_network"));
                promptDialog4.setCanceledOnTouchOutside(false);
                promptDialog4.setNegativeBtn(ResUtils.string(this.activityProxy, "ebpay_cancel"), new NoNetworkCancelListener(this));
                promptDialog4.setPositiveBtn(ResUtils.string(this.activityProxy, "ebpay_setting"), new NetworkSettingsListener(this));
                return;
            case DIALOG_TIP_CLOSE:
                PromptDialog promptDialog3 = (PromptDialog) dlg;
                promptDialog3.setMessage(this.mDialogMsg);
                promptDialog3.setCanceledOnTouchOutside(false);
                // Like DIALOG_PROMPT, but its single confirm button is bound to
                // RetryClickListener.
                promptDialog3.setPositiveBtn(ResUtils.string(this.activityProxy, "ebpay_confirm"), new RetryClickListener(this));
                promptDialog3.hideNegativeButton();
                return;
            case DIALOG_TIP_MOBILE:
                // Ids 13 and 15 are not prepared here.
                return;
            case DIALOG_TIP_COMPLETE:
                return;
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onRestoreInstanceState. class = " + getClass().getSimpleName());
    }

    public void onResume() {
        LogUtil.d(TAG, "onResume. class = " + getClass().getSimpleName());
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState. class = " + getClass().getSimpleName());
    }

    public void onStart() {
        LogUtil.d(TAG, "onStart. class = " + getClass().getSimpleName());
    }

    public void onStop() {
        LogUtil.d(TAG, "onStop. class = " + getClass().getSimpleName());
    }

    public final void runOnUiThread(Runnable action) {
        // The action runs through the proxy activity's runOnUiThread.
        this.activityProxy.runOnUiThread(action);
    }

    public void setActivityProxy(BaseWalletProxyActivity activityProxy) {
        // Sets both the context base, through setPluginProxy, and the field used by the forwarding
        // methods, so call it before onCreate.
        super.setPluginProxy(activityProxy);
        this.activityProxy = activityProxy;
    }

    public void setContentView(int layoutResID) {
        this.activityProxy.setContentView(layoutResID);
    }

    public void setContentView(View view) {
        this.activityProxy.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.activityProxy.setContentView(view, params);
    }

    public void setResult(int resultCode) {
        this.activityProxy.setResult(resultCode);
    }

    protected void showKeyboard(View editText) {
        LogUtil.d("showKeyboard");
        if (editText != null) {
            // Posted on the view with a 100 ms delay instead of running at once; a null view does
            // nothing.
            editText.postDelayed(new ShowSoftInputRunnable(this, editText), 100L);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        LogUtil.d(TAG, "onCreate. class = " + getClass().getSimpleName());
        // Starts the activity through the proxy, so the launch uses the proxy activity's context
        // and task.
        this.activityProxy.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        LogUtil.d(TAG, "onCreate. class = " + getClass().getSimpleName());
        this.activityProxy.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        LogUtil.d(TAG, "onCreate. class = " + getClass().getSimpleName());
        // Forwarded to the proxy's variant that starts without a transition animation.
        this.activityProxy.startActivityForResultWithoutAnim(intent, requestCode);
    }

    @Override
    public ComponentName startService(Intent service) {
        LogUtil.d(TAG, "onCreate. class = " + getClass().getSimpleName());
        // Returns whatever the proxy's startService returns.
        return this.activityProxy.startService(service);
    }
}
