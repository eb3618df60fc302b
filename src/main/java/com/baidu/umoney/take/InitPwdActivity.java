/*
 * Sets the transaction password in the take-cash flow without sending the password itself from
 * this screen. The user requests an SMS code, types it and the password twice, and is then sent to
 * FamilyActivity with the code verification, the first password and the "basic" extra.
 * FamilyActivity's back result (request code 10) is kept in previousFamilyInfo and passed back as
 * "data" on the next launch, so the contact entries persist. onResume finishes the screen once the
 * session reports a password.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.util.PasswordValidator;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;
import com.baidu.umoney.widget.VerifyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPwdActivity extends TakeBaseActivity implements View.OnClickListener {

    public static final String TAG = InitPwdActivity.class.getSimpleName();

    private TextView telephoneHint;
    private ChangeStateButton submitButton;
    private ClearEditText codeEditText;
    private ClearEditText password1Edit;
    private ClearEditText password2Edit;
    private VerifyButton verifyButton;
    /**
     * Holds the last contact entries returned from FamilyActivity. It is null until the first
     * return.
     */
    private CashInfo previousFamilyInfo;
    private StepInfo stepInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_init_password);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.set_transaction_password);
        // Back on the title bar is handled by InitPwdBackClickListener rather than by this class's
        // onClick.
        titleBar.getLeftButton().setOnClickListener(new InitPwdBackClickListener(this));
        telephoneHint = (TextView) findViewById(R.id.input_telephone_ver);
        submitButton = (ChangeStateButton) findViewById(R.id.btn_ver_submit);
        codeEditText = (ClearEditText) findViewById(R.id.verification_code);
        verifyButton = (VerifyButton) findViewById(R.id.btn_phoneverify);
        password1Edit = (ClearEditText) findViewById(R.id.password_1);
        password2Edit = (ClearEditText) findViewById(R.id.password_2);
        verifyButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        // All three fields are bound to the submit button, which starts disabled.
        submitButton.bindEditTexts(new EditText[]{codeEditText, password1Edit, password2Edit});
        submitButton.setOnClickListener(this);
        View scrollView = findViewById(R.id.scroll_lv);
        scrollView.setOnTouchListener(new InitPwdTouchListener(this));

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // The arguments 3 and length minus 4 (7 for an 11-digit number) set the range given to
            // ViewUtils.mask. An empty result leaves the hint unchanged.
            String maskedMobile = ViewUtils.mask(userInfo.getMobile(), 3, userInfo.getMobile().length() - 4);
            if (!TextUtils.isEmpty(maskedMobile)) {
                String content = getString(R.string.input_telephone_ver, maskedMobile);
                telephoneHint.setText(content);
            }
        }
        // The restored step info is kept so putNextStep can forward it to FamilyActivity.
        stepInfo = StepNavigator.restoreStep(titleBar, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 matches the request code used when FamilyActivity is started. FamilyActivity's
        // onBackPressed always sets RESULT_OK with "data".
        if (requestCode == 10 && resultCode == RESULT_OK) {
            previousFamilyInfo = (CashInfo) data.getSerializableExtra("data");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Rechecked on every resume. Once the session shows a password, the screen closes instead
        // of asking again.
        if (userInfo != null && userInfo.getHasPassword()) {
            finish();
        }
        active = true;
        // Both passwords are cleared on every resume, including the return from FamilyActivity, so
        // they must be typed again. The code field is kept.
        password1Edit.setText("");
        password2Edit.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                onBackPressed();
                break;

            case R.id.btn_phoneverify:
                StatService.onEvent(this, "MOBILE_CODE", "初始化密码验证码");
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo != null) {
                    sendVerifyCode(userInfo.getMobile(), v);
                    codeEditText.setText("");
                }
                break;

            case R.id.btn_ver_submit:
                String code = codeEditText.getText().toString();
                // The code must be exactly six characters. For example, "12345" shows the error
                // toast, and return leaves onClick.
                if (code.length() != 6) {
                    Toast.makeText(this, R.string.input_verification_code_error,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                UserInfo info = UserSession.getInstance().getUserInfo();
                if (info != null) {
                    // Both passwords are trimmed before validation, and the first is passed on.
                    String password1 = password1Edit.getText().toString().trim();
                    String password2 = password2Edit.getText().toString().trim();
                    // The validator also receives the ID card number. On false, onClick returns
                    // without going further.
                    if (!PasswordValidator.validatePassword(this, password1,
                                                password2, info.getIdCardNumber())) {
                        return;
                    }
                    try {
                        JSONObject content = new JSONObject();
                        // Unlike the code screen, the "mobile" key is left out rather than stored
                        // as null when there is no mobile.
                        if (info != null && info.getMobile() != null) {
                            content.put("mobile", info.getMobile());
                        }
                        content.put("code", code);

                        JSONObject verify = new JSONObject();
                        verify.put("type", "13");
                        verify.put("content", content.toString());

                        // FamilyActivity builds the final request from these extras. "verify" is
                        // the type 13 object, serialized as a string.
                        Intent i = new Intent(this, FamilyActivity.class);
                        i.putExtra("basic", getIntent().getStringExtra("basic"));
                        i.putExtra("verify", verify.toString());
                        i.putExtra("password", password1);
                        if (previousFamilyInfo != null) {
                            i.putExtra("data", previousFamilyInfo);
                        }
                        StepNavigator.putNextStep(i, stepInfo);
                        // Started for a result so that its back press can hand the contact entries
                        // back here.
                        startActivityForResult(i, 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

}
