/*
 * Collects a bank card number and the mobile number tied to it, validates both, and posts an
 * increasecredit request. The request carries one verification of type "8" for the product id
 * passed in through getData. On resume, the user's name and ID number are read from the session
 * and shown masked. Input is parked in the shared AppState on pause and restored on resume, so it
 * survives leaving the screen. AppState is cleared when the fragment is destroyed, and the server
 * reply goes to ImproveLimitVerifyBankCardCallback.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.AppState;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ImproveLimitVerifyBankCardFragment extends BaseFragment {

    /**
     * 银行卡验证画面
     */
    public ImproveLimitVerifyBankCardFragment() {
    }

    /**
     * The flag value is ignored; this constructor only marks the fragment as non-root.
     */
    public ImproveLimitVerifyBankCardFragment(byte flag) {
        isRoot = false;
    }

    public static final String TAG = ImproveLimitVerifyBankCardFragment.class.getSimpleName();
    private TextView userNameText;
    private TextView identityText;
    private ClearEditText bankCardInput;
    private ClearEditText telephoneInput;
    private ChangeStateButton submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Views and listeners are built once and reused for as long as rootView is kept.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_improve_limit_verify_bankcard_layout, null, false);

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.ver_bankcard_titlebar);
            titleBar.getLeftButton().setOnClickListener(
                    new ImproveLimitVerifyBankCardBackClickListener(this));
            userNameText = (TextView) rootView.findViewById(R.id.check_user_name);
            identityText = (TextView) rootView.findViewById(R.id.check_user_identity);
            bankCardInput = (ClearEditText) rootView
                    .findViewById(R.id.bank_card_number);
            telephoneInput = (ClearEditText) rootView
                    .findViewById(R.id.telephone_number);

            submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            // Both inputs are bound to the submit button as an EditText array.
            submitButton
                    .bindEditTexts(new EditText[]{bankCardInput, telephoneInput});

            submitButton.setOnClickListener(new ImproveLimitVerifyBankCardClickListener(
                    this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 认证请求组装
     */
    private JSONObject buildVerifyRequest() {
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonMethodData;
        try {
            // Without data, the pid is sent as an empty string rather than left out.
            String pid = getData() != null ? (String) getData
                    () : "";
            JSONObject jsonBasic = new JSONObject();
            jsonBasic.put("pid", pid);
            JSONObject jsonContent = new JSONObject();
            // Values are read from the inputs when the request is built, so submit must validate
            // them before calling this.
            jsonContent.put("cashcard", bankCardInput.getTrimmedText());
            jsonContent.put("bankmobile",
                    telephoneInput.getTrimmedText());
            JSONObject jsonVerification = new JSONObject();
            jsonVerification.put("type", "8");
            jsonVerification.put("content", jsonContent);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonVerification);
            jsonMethodData = new JSONObject();
            jsonMethodData.put("verifications", jsonArray);
            jsonMethodData.put("basic", jsonBasic);
            jsonRequest.put("method", "increasecredit");
            jsonRequest.put("methoddata", jsonMethodData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    /**
     * 认证请求发送
     */
    protected final void submit() {
        boolean isValid = true;
        // A card number is rejected when it is empty or shorter than 16 characters after trimming.
        // For example, 15 digits fails here and nothing is sent.
        if (TextUtils.isEmpty(bankCardInput.getTrimmedText()) || bankCardInput
                .getTrimmedText().length() < 16) {
            isValid = false;
            bankCardInput.showRightIcon();
            Toast.makeText(activity,
                    activity.getString(R.string.error_bank_card),
                    Toast.LENGTH_SHORT).show();
        }

        // The phone is checked only after the card has passed, so at most one error toast appears
        // per tap.
        if (isValid) {
            // Emptiness is tested on the trimmed text, while the mobile pattern check receives the
            // untrimmed text.
            if (TextUtils.isEmpty(telephoneInput.getTrimmedText())
                    || !ViewUtils.isValidMobile(telephoneInput
                    .getText().toString())) {
                isValid = false;
                telephoneInput.showRightIcon();
                Toast.makeText(activity,
                        activity.getString(R.string.error_telephone),
                        Toast.LENGTH_SHORT).show();
            }
        }

        if (isValid) {
            // The loading state is shown before the request is built and sent. The callback holds
            // this fragment.
            showLoading(true);
            JSONObject jsonRequest = buildVerifyRequest();
            // 通知服务器银行卡认证
            NetworkRequest request = new NetworkRequest(
                    activity, ApiUrls.applyUrl, jsonRequest,
                    true);
            request.execute(new ImproveLimitVerifyBankCardCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment resets the shared AppState, which the email verify screen also
        // reads and writes.
        AppState.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The card number is saved trimmed and the phone exactly as typed. onResume writes both
        // back into the inputs.
        AppState.bankCardNumber = bankCardInput
                .getTrimmedText();
        AppState.bankMobile = telephoneInput.getText()
                .toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        bankCardInput
                .setText(AppState.bankCardNumber);
        telephoneInput
                .setText(AppState.bankMobile);
        // Without a session user, the name and ID labels keep their current text.
        if (UserSession.getInstance().getUserInfo() != null) {
            String name = UserSession.getInstance().getUserInfo()
                    .getName();
            String identity = UserSession.getInstance().getUserInfo()
                    .getIdCardNumber();
            if (!TextUtils.isEmpty(name)) {
                // The name is masked with the range 0 to 1, and the unmasked name is kept in
                // AppState.userName.
                userNameText.setText(ViewUtils.mask(
                        name, 0, 1));
                AppState.userName = name;
            } else {
                userNameText.setText("");
            }
            if (!TextUtils.isEmpty(identity)) {
                // The ID is masked from index 4 to its length minus 4, for example 4 to 14 for an
                // 18-character number. The unmasked value is kept in AppState.identityNumber.
                identityText.setText(ViewUtils.mask(
                        identity, 4, identity.length() - 4));
                AppState.identityNumber = identity;
            } else {
                identityText.setText("");
            }
        }
    }

}
