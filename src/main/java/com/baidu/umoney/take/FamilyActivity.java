/*
 * Collects one immediate-family contact (a relation radio, a name and a mobile) and sends the
 * final "encash" request. Text and radio changes all call updateSubmitState, which enables submit
 * only when all three are filled. The fields can be prefilled from a CashInfo "data" extra or from
 * ContactPicker results. Back returns the current entries as CashInfo so the caller can pass them
 * in again. Submit validates the input and joins the password (type 14), the contact (type 47) and
 * an optional passed-in verification with the "basic" extra into one request, whose reply goes to
 * FamilyRequestCallback.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyActivity extends TakeBaseActivity
        implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = FamilyActivity.class.getSimpleName();

    private ChangeStateButton submitButton;
    private RadioGroup relationGroup;
    private ClearEditText nameEditText;
    private ClearEditText mobileEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The right title button is hidden. The left one acts as back through onClick.
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(this);
        findViewById(R.id.btn_pick_contact).setOnClickListener(this);
        relationGroup = (RadioGroup) findViewById(R.id.family_rg);
        relationGroup.setOnCheckedChangeListener(this);
        nameEditText = (ClearEditText) findViewById(R.id.name_et);
        nameEditText.addTextChangedListener(this);
        mobileEditText = (ClearEditText) findViewById(R.id.mobile_et);
        mobileEditText.addTextChangedListener(this);

        String type = TakeSession.account != null ?
                TakeSession.account.productId : "DLQ001";
        if ("DLQ001".equals(type)) {
            titleBar.setTitle(R.string.take_cash);
        } else {
            titleBar.setTitle(R.string.pay_tuition);
        }

        submitButton = (ChangeStateButton) findViewById(R.id.submit);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        submitButton.setText(R.string.submit);

        // Prefills from the CashInfo that onBackPressed put in "data" and that InitPwdActivity
        // forwards. checkedId re-selects the radio by view id. Setting the texts fires
        // afterTextChanged, so the submit state is recomputed.
        CashInfo info = (CashInfo) getIntent().getSerializableExtra("data");
        if (info != null) {
            relationGroup.check(info.getCheckedId());
            nameEditText.setText(info.getName());
            mobileEditText.setText(info.getMobile());
            nameEditText.updateClearIcon();
            mobileEditText.updateClearIcon();
        }

        // Applies step info carried in the intent to the title bar. The returned value is not kept
        // here.
        StepNavigator.restoreStep(titleBar, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactPicker checks the request and result codes itself and fills the name and mobile
        // fields from a picked contact.
        ContactPicker.handleContactResult(this, requestCode, resultCode, data, nameEditText, mobileEditText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // queryEncashResult reads active, so result polling stops while this screen is paused.
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    /**
     * Always finishes with RESULT_OK, even with empty fields. The checked id may be View.NO_ID
     * (-1), and a later relationGroup.check with it restores nothing selected. InitPwdActivity
     * keeps this result for its next launch of this screen.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        String name = nameEditText.getText().toString();
        String phone = mobileEditText.getText().toString();
        CashInfo info = new CashInfo(relationGroup.getCheckedRadioButtonId(), name, phone);
        data.putExtra("data", info);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio listener and the text watcher share one enable check.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                onBackPressed();
                break;

            case R.id.btn_pick_contact:
                ContactPicker.startContactPick(this);
                break;

            case R.id.submit:
                // Nothing happens with no relation chosen or no user info.
                int checkId = relationGroup.getCheckedRadioButtonId();
                if (checkId != View.NO_ID) {
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    if (userInfo != null) {

                        RadioButton radio = (RadioButton) findViewById(checkId);
                        // The relation sent is the radio's visible label, not its view id.
                        CharSequence relation = radio.getText();
                        String name = nameEditText.getText().toString();
                        String mobile = mobileEditText.getText().toString();

                        // The checks run in order and stop at the first failure with a toast:
                        // empty fields, an invalid name, a match with the user's own name
                        // (case-insensitive) or mobile, then an invalid mobile. For example, the
                        // user's own mobile is rejected as "not own" before its format is checked.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
                            Toast.makeText(this, R.string.info_not_empty, Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (!ViewUtils.isValidName(name)) {
                            Toast.makeText(this, R.string.error_name, Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (name.equalsIgnoreCase(userInfo.getName())
                                || mobile.equals(userInfo.getMobile())) {
                            Toast.makeText(this, R.string.immediate_family_info_not_own,
                                                            Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (!ViewUtils.isValidMobile(mobile)) {
                            Toast.makeText(this, R.string.please_enter_correct_phone_number,
                                                                Toast.LENGTH_SHORT).show();
                            break;
                        }

                        try {
                            JSONObject contact = new JSONObject();
                            contact.put("name", name);
                            contact.put("relation", relation);
                            contact.put("mobile", mobile);

                            JSONObject passwordContent = new JSONObject();
                            // "password" is the trimmed first password passed on by
                            // InitPwdActivity.
                            passwordContent.put("password", getIntent().getStringExtra("password"));

                            JSONObject passwordVerification = new JSONObject();
                            passwordVerification.put("type", "14");
                            passwordVerification.put("content", passwordContent.toString());

                            JSONObject contactVerification = new JSONObject();
                            contactVerification.put("type", "47");
                            contactVerification.put("content", contact.toString());

                            // The array holds the password, then the contact, then the "verify"
                            // extra if it is non-empty. That extra is parsed back into an object,
                            // and InitPwdActivity sends the type 13 code verification in it.
                            JSONArray verifications = new JSONArray();
                            verifications.put(passwordVerification);
                            verifications.put(contactVerification);

                            String verify = getIntent().getStringExtra("verify");
                            if (!TextUtils.isEmpty(verify)) {
                                verifications.put(new JSONObject(verify));
                            }

                            JSONObject methodData = new JSONObject();
                            // "basic" must hold a JSON object string. A malformed value throws a
                            // JSONException, which the catch below logs, so no request is sent.
                            methodData.put("basic", new JSONObject(getIntent().getExtras()
                                    .getString("basic")));
                            methodData.put("verifications", verifications);

                            JSONObject encash = new JSONObject();
                            encash.put("method", "encash");
                            encash.put("methoddata", methodData);

                            // The loading dialog is shown before sending. The callback also
                            // receives the raw verify string.
                            showLoadingDialog(true);
                            NetworkRequest request = new NetworkRequest(this, ApiUrls.encashUrl, encash, false);
                            request.execute(new FamilyRequestCallback(this, verify));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    private void updateSubmitState() {
        int checkId = relationGroup.getCheckedRadioButtonId();
        String name = nameEditText.getText().toString();
        String mobile = mobileEditText.getText().toString();
        // Any missing part (no radio, empty name or empty mobile) disables submit. For example, a
        // filled name and mobile with no relation still disables it.
        if (checkId == View.NO_ID || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

}
