/*
 * Dialog fragment that checks an SMS code before unbinding a bank card. onCreateView reads the
 * phone and card numbers from the arguments or from saved state, builds the view and registers an
 * SMS content observer. onActivityCreated then sends the first code request, unless the fragment
 * is being restored. Both network beans report to handleResponse and handleFailure, which branch
 * on the bean id: a send reply sets up the code input, and an unbind reply closes the fragment.
 * Missing numbers, the back key and a successful unbind each pop the fragment and post
 * ev_personal_bankcardfragment_for_result.
 */
package com.baidu.personal.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.paysdk.ui.widget.IdentifyCodeGetFailDialog;
import com.baidu.personal.WalletPlugin;
import com.baidu.personal.WalletPluginCallback;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.beans.SendBfbSmsBean;
import com.baidu.personal.beans.UnbindCardBean;
import com.baidu.personal.datamodel.UnBindSmSResponse;
import com.baidu.personal.datamodel.UnbindSmsRequest;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.support.SmsContent;

public class UnbindCardSmsFragment extends DialogFragment implements TextWatcher, View.OnClickListener, WalletPluginCallback {
    /**
     * Phone number shown in the tip: the first three characters, then four asterisks, then
     * everything from index 7 on.
     */
    private String maskedPhoneNo;
    private String phoneNo;
    private String cardNo;

    private TextView tipView;
    /**
     * Drives the resend countdown. At most one timer runs, because each new request and every
     * failure cancel the old one first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Content observer that is given smsCodeInput. It is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private SmsContent smsObserver;

    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    TextView smsButton;
    private SafeKeyBoardEditText smsCodeInput;

    private TextView smsQuestionView;
    private TextView errorTipView;
    private Button submitButton;
    /**
     * Set true in onActivityCreated and cleared by the first failed send or the first send reply
     * that has a body. While true, requests show the wait dialog and a reply sets up the input
     * type, keyboard and length. Later resends skip both steps.
     */
    private boolean showProgress = true;


    private LinearLayout rootView;
    private SafeScrollView scrollView;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Enables submit only while the code input is non-empty. The identity check ignores any other
     * editable. The code's format is checked later, in onClick.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (smsCodeInput.getText() == s) {
            if (!TextUtils.isEmpty(s.toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgress = true;
        // Without both numbers no code can be sent, so the fragment closes at once and posts the
        // event with a null payload.
        if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(cardNo)) {
            popBackFragment(2, false);
            postEvent("ev_personal_bankcardfragment_for_result", null);
            return;
        }
        // A fragment recreated from saved state skips this, so no extra code is sent.
        if (savedInstanceState == null) {
            requestSmsCode();
        }
    }

    /**
     * Starts one send cycle: disables resend, hides the error tip, clears and focuses the input,
     * restarts the countdown, then sends the request. The request data is put into
     * BeanRequestCache under its own request id before the bean is fetched and run.
     */
    private void requestSmsCode() {
        smsButton.setEnabled(false);
        errorTipView.setVisibility(View.GONE);
        smsCodeInput.requestFocus();
        smsCodeInput.setText("");

        // Cancels the old timer first, so two countdowns never drive the resend button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 60000 ms in total with 1000 ms ticks, which gives a 60-second countdown.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
        if (showProgress) {
            GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0, "");
        }

        UnbindSmsRequest dataRequest = new UnbindSmsRequest();
        dataRequest.cardNo = cardNo;
        dataRequest.phoneNo = phoneNo;
        BeanRequestCache.getInstance().addBeanRequestToCache(dataRequest.getRequestId(), dataRequest);

        SendBfbSmsBean sendBfbSmsBean = (SendBfbSmsBean) PersonalBeanFactory.getInstance().getBean(mAct,
                PersonalBeanFactory.BEAN_ID_SEND_BFB_SMS, "UnbindCardSmsFragment");
        sendBfbSmsBean.setResponseCallback(this);
        sendBfbSmsBean.execBean();
    }

    /**
     * Closes the same way as the missing-number path, with a null payload, and returns true to
     * consume the key.
     */
    @Override
    public boolean onBackPressed() {
        popBackFragment(2, false);
        postEvent("ev_personal_bankcardfragment_for_result", null);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String smsCode = smsCodeInput.getEditableText().toString();
            // A code that passes CheckUtils.isVodeAvailable is sent as the unbind value, with
            // setUsePass(false) and the same card and phone numbers. A failing code only triggers
            // a warning toast.
            if (CheckUtils.isVodeAvailable(smsCode)) {
                GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0, "");
                UnbindCardBean bean = (UnbindCardBean) PersonalBeanFactory.getInstance().getBean(mAct,
                        PersonalBeanFactory.BEAN_ID_UNBIND_CARD, "UnbindCardSmsFragment");
                bean.setCardNo(cardNo);
                bean.setPhoneNo(phoneNo);
                bean.setUsePass(false);
                bean.setValue(smsCode);
                bean.setResponseCallback(this);
                bean.execBean();
            } else {
                GlobalUtils.toast(mAct,
                        ResUtils.getString(mAct, "wallet_personal_sms_code_empty_warning"));
            }
        } else if (v == smsButton) {
            requestSmsCode();
        } else if (v == smsQuestionView) {
            new IdentifyCodeGetFailDialog(mAct).show();
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        LogUtil.d("UnbindCardSmsFragment", "onCreateDialog. id = " + id);
        return super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("UnbindCardSmsFragment", "onPrepareDialog. id = " + id);
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers this fragment as the plugin's current callback. It is cleared again in
        // onDestroyView.
        WalletPlugin.setCurrentActivityCallback(this);

        // A fresh start reads the arguments, while a recreated fragment reads the keys written in
        // onSaveInstanceState. A null arguments bundle leaves both numbers null, which
        // onActivityCreated treats as missing.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                phoneNo = bundle.getString("extra_phone_no");
                cardNo = bundle.getString("extra_card_no");
            }
        } else {
            phoneNo = savedInstanceState.getString("mPhoneNo");
            cardNo = savedInstanceState.getString("mCardNo");
        }

        // Masks the characters at indexes 3 to 6, so 12345678901 becomes 123****8901. A number of
        // seven or fewer characters is shown unmasked, and null becomes an empty string.
        maskedPhoneNo = (phoneNo != null && phoneNo.length() > 7)
                ? phoneNo.substring(0, 3) + "****" + phoneNo.substring(7)
                : phoneNo != null ? phoneNo : "";

        View rootView = LayoutInflater.from(mAct)
                .inflate(ResUtils.layout(mAct, "wallet_personal_unbind_sms"), null);
        initActionBar(rootView, "bd_wallet_cancel_bind_title");
        tipView = (TextView) rootView.findViewById(ResUtils.id(mAct, "bd_wallet_unbind_tip"));
        tipView.setText(
                String.format(ResUtils.getString(mAct, "bd_wallet_unbind_sms_code_has_sent"),
                        maskedPhoneNo));

        smsButton = (TextView) rootView.findViewById(ResUtils.id(mAct, "bd_wallet_get_sms_code"));
        smsButton.setOnClickListener(this);
        smsCodeInput = (SafeKeyBoardEditText) rootView.findViewById(ResUtils.id(
                mAct, "bd_wallet_sms_code"));
        smsCodeInput.addTextChangedListener(this);
        smsObserver = new SmsContent(
                mAct.getActivity(), new Handler(),
                smsCodeInput,
                "");
        // Watches the whole SMS provider tree, because notifyForDescendants is true.
        mAct.getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"),
                true,
                smsObserver);
        smsQuestionView = (TextView) rootView.findViewById(ResUtils.id(
                mAct, "bd_wallet_sms_question"));
        submitButton = (Button) rootView.findViewById(ResUtils.id(
                mAct, "bd_wallet_unbind_btn"));
        // Submit starts disabled; afterTextChanged turns it on once text is entered.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        smsQuestionView = (TextView) rootView.findViewById(ResUtils.id(
                mAct, "bd_wallet_sms_question"));
        smsQuestionView.setOnClickListener(this);
        errorTipView = (TextView) rootView.findViewById(ResUtils.id(
                mAct, "bd_wallet_unbind_sms_code_error_tip"));

        // 判断使用显示键盘
        this.rootView = (LinearLayout) rootView.findViewById(ResUtils.id(getActivity(), "root_view"));
        scrollView = (SafeScrollView) rootView.findViewById(ResUtils.id(getActivity(), "scrollview"));
        // Starts with the secure keyboard off. handleResponse may turn it on once the server's
        // sms_type is known.
        smsCodeInput.initSafeKeyBoardParams(this.rootView, scrollView, smsQuestionView, false);
        smsCodeInput.setUseSafeKeyBoard(false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones onCreateView reads back when the fragment is
        // recreated.
        outState.putString("mPhoneNo", phoneNo);
        outState.putString("mCardNo", cardNo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Removes every bean created with the tag UnbindCardSmsFragment, the same tag passed to
        // getBean.
        BeanManager.getInstance().removeAllBeans("UnbindCardSmsFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up: clears the plugin callback, unregisters the observer
        // and stops the timer.
        super.onDestroyView();
        WalletPlugin.setCurrentActivityCallback(null);
        if (smsObserver != null) {
            mAct.getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    public void handleFailure(int requestType, int statusCode, String message) {
        // Any failure stops the countdown, whichever bean sent it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A failed send dismisses the wait dialog, ends first-request mode, toasts the server
        // message and re-enables resend.
        if (requestType == PersonalBeanFactory.BEAN_ID_SEND_BFB_SMS) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            if (showProgress) {
                showProgress = false;
            }
            GlobalUtils.toast(mAct, message);
            smsButton.setText(ResUtils.getString(mAct, "ebpay_get_sms_code"));
            smsButton.setEnabled(true);
        } else if (requestType == PersonalBeanFactory.BEAN_ID_UNBIND_CARD) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            errorTipView.setText(message);
            errorTipView.setVisibility(View.VISIBLE);
            smsButton.setText(ResUtils.getString(mAct, "ebpay_get_sms_code"));
            smsButton.setEnabled(true);
        }
    }

    @Override
    public void handleResponse(int requestType, Object response, String responseString) {
        if (requestType == PersonalBeanFactory.BEAN_ID_SEND_BFB_SMS) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_sms_sent"));
            UnBindSmSResponse smsResponse = null;
            // A reply of any other type leaves smsResponse null, and then the input setup below is
            // skipped.
            if (response != null && response instanceof UnBindSmSResponse) {
                smsResponse = (UnBindSmSResponse) response;
            }
            // Runs only on the first send reply that has a body; later resends keep the first
            // setup.
            if (showProgress && null != smsResponse) {
                showProgress = false;
                if (null != smsCodeInput && null != smsResponse) {
                    int sms_type;
                    // sms_type defaults to 1 when it is empty or cannot be parsed; a parse failure
                    // also records the smsStyleNull statistics event.
                    if (!TextUtils.isEmpty(smsResponse.sms_type)) {
                        try {
                            sms_type = Integer.parseInt(smsResponse.sms_type);
                        } catch (Exception e) {
                            sms_type = 1;
                            PayStatisticsUtil.onEvent(mAct, "smsStyleNull");
                        }
                    } else {
                        sms_type = 1;
                    }
                    int sms_length = 10;
                    // sms_length defaults to 10. For example, "6" limits the input to six
                    // characters, and an unparsable value records smsLengthNull.
                    if (!TextUtils.isEmpty(smsResponse.sms_length)) {
                        try {
                            sms_length = Integer.parseInt(smsResponse.sms_length);
                        } catch (Exception e) {
                            sms_length = 10;
                            PayStatisticsUtil.onEvent(mAct, "smsLengthNull");
                        }
                    }
                    // 判断使用显示键盘
                    if (sms_type == 0) {
                        smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        smsCodeInput.setUseSafeKeyBoard(true);
                        smsCodeInput.initSafeKeyBoardParams(rootView, scrollView, smsQuestionView, true);
                    }
                    else {
                        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        smsCodeInput.initSafeKeyBoardParams(rootView, scrollView, smsQuestionView, true);

                    }
                    // Replaces any existing filters with one length cap of sms_length.
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(sms_length);
                    smsCodeInput.setFilters(filterArray);
                }
            }
            // Runs after every successful send, not only the first.
            GlobalUtils.showInputMethod(mAct, smsCodeInput);
        } else if (requestType == PersonalBeanFactory.BEAN_ID_UNBIND_CARD) {
            // A successful unbind closes the fragment and posts an empty Bundle; the back-key and
            // missing-number paths post null instead.
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            popBackFragment(2, false);
            postEvent("ev_personal_bankcardfragment_for_result", new Bundle());
        }
    }
}
