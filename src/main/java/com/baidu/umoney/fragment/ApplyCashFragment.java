package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BankCard;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.IdCardValidator;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金贷申请：姓名、身份证、银行卡、手机号；手机号不是已验证的那个时附短信验证码
 */
public class ApplyCashFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ApplyCashFragment.class.getSimpleName();

    private ClearEditText nameInput;
    private ClearEditText identityInput;
    private ClearEditText bankCardInput;
    private ClearEditText phoneInput;
    private EditText codeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_apply_cash_layout, null, false);
            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.title_apply_cash);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(this);
            nameInput = (ClearEditText) rootView.findViewById(R.id.really_name);
            identityInput = (ClearEditText) rootView.findViewById(R.id.identification_number);
            bankCardInput = (ClearEditText) rootView.findViewById(R.id.back_card_number);
            phoneInput = (ClearEditText) rootView.findViewById(R.id.telephone_number);
            codeInput = (EditText) rootView.findViewById(R.id.verification_code);
            rootView.findViewById(R.id.btn_phoneverify).setOnClickListener(this);
            ChangeStateButton submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            submitButton.bindEditTexts(nameInput, identityInput, bankCardInput, phoneInput);
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // What the server already knows of the user is filled in, once.
        UserInfo info = UserSession.getInstance().getUserInfo();
        if (info != null && needsRefresh) {
            needsRefresh = false;
            nameInput.setValue(info.getName());
            identityInput.setValue(info.getIdCardNumber());
            if (info.getCashCards() != null && info.getCashCards().size() > 0) {
                bankCardInput.setValue(((BankCard) info.getCashCards().get(0)).cardNumber);
            }
            phoneInput.setValue(info.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftButton()) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.btn_phoneverify) {
            StatService.onEvent(activity, "APPLY_CASH", "发送手机验证码");
            sendVerifyCode(phoneInput, null, v);
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * Checks stop at the first failure; the request carries the code only for a mobile the server
     * has not verified.
     */
    private void submit() {
        String name = nameInput.getText().toString().trim();
        String identity = identityInput.getTrimmedText().toUpperCase();
        String bankCard = bankCardInput.getTrimmedText();
        String mobile = phoneInput.getTrimmedText();
        String code = codeInput.getText().toString().trim();
        UserInfo info = UserSession.getInstance().getUserInfo();
        boolean verified = info != null && mobile.equals(info.getMobile());
        if (name.length() < 2 || !ViewUtils.isValidName(name)) {
            error(nameInput, R.string.error_name);
        } else if (!IdCardValidator.isValid(identity)) {
            error(identityInput, R.string.error_identity);
        } else if (!ViewUtils.isValidBankCard(activity, bankCard)) {
            error(bankCardInput, R.string.error_bank_card);
        } else if (!ViewUtils.isValidMobile(mobile)) {
            error(phoneInput, R.string.error_telephone);
        } else if (!verified && code.length() != 6) {
            Toast.makeText(activity, R.string.input_verification_code_error, Toast.LENGTH_SHORT).show();
        } else {
            JSONObject json = new JSONObject();
            try {
                JSONObject basic = new JSONObject();
                basic.put("name", name);
                basic.put("prcid", identity);
                basic.put("bankcard", bankCard);
                basic.put("mobile", mobile);
                basic.put("pid", "DLQ001");
                JSONArray verifications = new JSONArray();
                if (!verified) {
                    JSONObject content = new JSONObject();
                    content.put("mobile", mobile);
                    content.put("code", code);
                    JSONObject item = new JSONObject();
                    item.put("type", "13");
                    item.put("content", content.toString());
                    verifications.put(item);
                }
                JSONObject methodData = new JSONObject();
                methodData.put("basic", basic);
                methodData.put("verifications", verifications);
                json.put("method", "applycredit");
                json.put("methoddata", methodData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatService.onEvent(activity, "APPLY_CASH", "提交申请");
            showLoading(true);
            new NetworkRequest(activity, ApiUrls.applyUrl, json, false).execute(new ApplyCashCallback(this));
        }
    }

    private void error(ClearEditText input, int message) {
        input.showRightIcon();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
