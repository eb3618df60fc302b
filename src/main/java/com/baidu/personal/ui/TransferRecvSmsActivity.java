package com.baidu.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.personal.beans.AccountRecvGetSmsBean;
import com.baidu.personal.beans.AccountRecvVerifySmsBean;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.datamodel.TransRecvRequest;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

import org.json.JSONObject;

/**
 * Receives a transfer into the balance: an SMS code goes to the mobile of the account's card, and
 * the right code receives the money and shows the gathering result.
 */
public class TransferRecvSmsActivity extends PluginBeanActivity implements View.OnClickListener {
    private static final String TAG = "TransferRecvSmsActivity";

    private TransRecvRequest request;
    private TextView tipView;
    private TextView sendButton;
    private EditText codeInput;
    private View submitButton;
    private TextView errorTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start takes the request that TransDetailFragment put in BeanRequestCache. A
        // recreated page uses the copy saved in onSaveInstanceState.
        request = (TransRecvRequest) (savedInstanceState == null
                ? BeanRequestCache.getInstance().getBeanRequestFromCache(TransRecvRequest.REQUEST_ID)
                : savedInstanceState.getSerializable("mRequest"));
        // Without the request there is no transaction number to verify, so the page closes at
        // once.
        if (request == null) {
            finish();
            return;
        }
        setContentView(ResUtils.layout(mAct, "wallet_personal_transfer_recv_sms"));
        initActionBar("wallet_personal_transfer_recv_title");
        tipView = (TextView) findViewById(ResUtils.id(mAct, "wallet_personal_recv_tip"));
        sendButton = (TextView) findViewById(ResUtils.id(mAct, "wallet_personal_recv_get_sms"));
        sendButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(ResUtils.id(mAct, "wallet_personal_recv_sms_code"));
        submitButton = findViewById(ResUtils.id(mAct, "wallet_personal_recv_btn"));
        submitButton.setOnClickListener(this);
        errorTip = (TextView) findViewById(ResUtils.id(mAct, "wallet_personal_recv_error_tip"));
        // The first code is sent as soon as the page opens, without a tap.
        sendCode();
    }

    private void sendCode() {
        // Stays disabled until the send answers, either way, so a second tap has to wait for that
        // answer.
        sendButton.setEnabled(false);
        GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S0, "");
        AccountRecvGetSmsBean bean = (AccountRecvGetSmsBean) PersonalBeanFactory.getInstance().getBean(mAct,
                PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_GET_SMS, TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            sendCode();
        } else if (v == submitButton) {
            String code = codeInput.getText().toString();
            // Only a code that CheckUtils accepts is sent. Otherwise the user gets a toast and no
            // request is made.
            if (!CheckUtils.isVodeAvailable(code)) {
                GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_personal_sms_code_empty_warning"));
                return;
            }
            // Hides the last attempt's error before the new try.
            errorTip.setVisibility(View.GONE);
            GlobalUtils.safeShowDialog(mAct, DIALOG_WAIT_S0, "");
            AccountRecvVerifySmsBean bean = (AccountRecvVerifySmsBean) PersonalBeanFactory.getInstance().getBean(mAct,
                    PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_VERIFY_SMS, TAG);
            bean.setTransNo(request.transNo);
            bean.setSmsCode(code);
            bean.setResponseCallback(this);
            bean.execBean();
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S0);
        if (beanId == PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_GET_SMS) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_sms_sent"));
            // The tip names the mobile from the answer. A missing key or a non-JSON answer gives
            // an empty string.
            String mobile = response instanceof JSONObject ? ((JSONObject) response).optString("mobile") : "";
            tipView.setText(String.format(ResUtils.getString(mAct, "wallet_transfer_recv_sms_tips"), mobile));
            sendButton.setEnabled(true);
        } else if (beanId == PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_VERIFY_SMS) {
            // The detail's callback stays with TransferResultHelper for the result page to answer.
            startActivity(new Intent(mAct, GatheringResultActivity.class));
            // Finishing here means back from the result page does not return to code entry.
            finish();
        }
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        GlobalUtils.safeDismissDialog(mAct, DIALOG_WAIT_S0);
        super.handleFailure(beanId, errCode, errMsg);
        // A failed send enables the button for another try. A failed verify keeps the page open
        // and shows the message in the error tip.
        if (beanId == PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_GET_SMS) {
            GlobalUtils.toast(mAct, errMsg);
            sendButton.setEnabled(true);
        } else {
            errorTip.setText(errMsg);
            errorTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the request across recreation, because the cache is read only on a fresh start.
        outState.putSerializable("mRequest", request);
    }

    @Override
    public void onDestroy() {
        // Drops every bean this page started under TAG.
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
    }
}
