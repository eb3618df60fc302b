package com.baidu.wallet.base.controllers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * PasswordController's dialog: the pay password to check, or a new one typed twice to set (after
 * the SMS code, to reset). The sixth digit sends the step at once. A wrong password can be typed
 * again; any other failure, or closing the dialog, ends it with the listener's onFail.
 */
class PasswordDialog extends Dialog implements SixNumberPwdView.OnPwdChangedListener,
        PasswordController.IPwdListener, DialogInterface.OnCancelListener, View.OnClickListener {
    final int type;
    final PasswordController.IPwdListener listener;
    final TextView titleView;
    final TextView tipView;
    final EditText codeInput;
    final SixNumberPwdView pwdView;
    /** The new password's first entry, while the second is awaited. */
    String firstPwd;
    /** A step is at the server. */
    boolean sending;
    /**
     * Set once the listener has heard onSucceed or onFail; after that, late results, a cancel and
     * a sixth digit are all ignored, so the listener hears exactly one outcome.
     */
    boolean ended;

    PasswordDialog(Context context, int type, String tip, PasswordController.IPwdListener listener) {
        super(context, ResUtils.style(context, "EbpayPromptDialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.type = type;
        this.listener = listener;
        // 16dp in pixels; at density 2 this is 32px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        root.setBackgroundResource(ResUtils.drawable(context, "wallet_base_dialog_bg"));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ResUtils.getColor(context, "wallet_base_text"));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(0, pad / 2, 0, pad / 2);
        tipView.setTextColor(ResUtils.getColor(context, "wallet_base_text_light"));
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(ResUtils.string(context, "wallet_pwd_sms_hint"));
        // The SMS code field shows only when resetting; the other types never read it.
        codeInput.setVisibility(type == PwdRequest.TYPE_RESET ? View.VISIBLE : View.GONE);
        pwdView = new SixNumberPwdView(context);
        pwdView.addSixNumberPwdChangedListenter(this);
        Button cancelBtn = new Button(context, null, 0, ResUtils.style(context, "wallet_base_dialog_btn"));
        cancelBtn.setText(ResUtils.string(context, "ebpay_cancel"));
        cancelBtn.setOnClickListener(this);
        ViewGroup.LayoutParams wide = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(titleView, wide);
        root.addView(tipView, wide);
        root.addView(codeInput, wide);
        root.addView(pwdView, wide);
        root.addView(cancelBtn, wide);
        // The width is always 18 pads, i.e. 288dp (576px at density 2), whatever the screen.
        setContentView(root, new ViewGroup.LayoutParams(pad * 18, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A stray touch outside must not end the flow; back and the cancel button still reach
        // onCancel.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        showStep(false, tip);
    }

    private void showStep(boolean again, String tip) {
        String title;
        if (again) {
            title = "wallet_pwd_set_again";
        } else if (type == PwdRequest.TYPE_SET) {
            title = "wallet_pwd_set_title";
        } else if (type == PwdRequest.TYPE_RESET) {
            title = "wallet_pwd_reset_title";
        } else {
            title = "wallet_pwd_check_title";
        }
        titleView.setText(ResUtils.string(getContext(), title));
        tipView.setText(tip == null ? "" : tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPwdChanged(int numbers) {
        // sending keeps a second request from going out while one is at the server; digits typed
        // meanwhile are ignored.
        if (numbers < 6 || sending || ended) {
            return;
        }
        String pwd = pwdView.getPwd();
        if (type == PwdRequest.TYPE_CHECK) {
            send(pwd);
        } else if (type == PwdRequest.TYPE_RESET && TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            pwdView.resetPwd();
            showStep(false, ResUtils.getString(getContext(), "wallet_pwd_sms_empty"));
        } else if (firstPwd == null) {
            firstPwd = pwd;
            pwdView.resetPwd();
            showStep(true, null);
        } else if (firstPwd.equals(pwd)) {
            send(pwd);
        } else {
            firstPwd = null;
            pwdView.resetPwd();
            showStep(false, ResUtils.getString(getContext(), "wallet_pwd_not_same"));
        }
    }

    private void send(String pwd) {
        // Set before the request goes out, so a sixth digit cannot send again before the result
        // arrives.
        sending = true;
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(ResUtils.string(getContext(), "wallet_pwd_verifying"));
        PasswordController controller = PasswordController.getPassWordInstance();
        if (type == PwdRequest.TYPE_CHECK) {
            controller.checkPwd(getContext(), pwd, this);
        } else if (type == PwdRequest.TYPE_SET) {
            controller.setPwd(getContext(), pwd, this);
        } else {
            controller.resetPwd(getContext(), codeInput.getText().toString().trim(), pwd, this);
        }
    }

    @Override
    public void onSucceed(String token) {
        if (ended) {
            return;
        }
        ended = true;
        // The cached request is dropped on every outcome: success, failure (even a wrong password)
        // and cancel.
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
        dismiss();
        listener.onSucceed(token);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (ended) {
            return;
        }
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
        // Cleared on every failure, so after a wrong password the next sixth digit sends again.
        sending = false;
        pwdView.resetPwd();
        // Only a check may be retried; a set or reset failure ends the dialog whatever the code.
        if (type == PwdRequest.TYPE_CHECK && errorCode == PasswordController.ERROR_WRONG_PWD) {
            // wrong password: type it again
            showStep(false, errorMsg);
            return;
        }
        ended = true;
        dismiss();
        GlobalUtils.toast(getContext(), errorMsg);
        listener.onFail(errorCode, errorMsg);
    }

    @Override
    public void onClick(View view) {
        // Goes through cancel() rather than dismiss(), so the button ends the flow the same way
        // the back key does.
        cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel while a step is at the server sets ended, so that step's later result is
        // dropped.
        if (!ended) {
            ended = true;
            BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
            // No toast here, unlike onFail; the empty message tells the listener there is nothing
            // to show.
            listener.onFail(PasswordController.ERROR_CANCEL, "");
        }
    }
}
