/*
 * Lets the user request an SMS code for the account's mobile and enter it as one step of the
 * shared cash verification flow. onCreate picks the title from the product id and labels the
 * submit button by the VerificationFlow step count. Submitting stores a type "13" verification in
 * the VerificationFlow singleton and then pops the next step class. If no class is left it calls
 * submitCashVerification; otherwise it starts that class. Going back re-adds this class to the
 * same flow.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;
import com.baidu.umoney.widget.VerifyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMobileCodeActivity extends AuthBaseActivity implements View.OnClickListener {

    public static final String TAG = AuthMobileCodeActivity.class.getSimpleName();

    private TextView telephoneHint;
    private ClearEditText codeEditText;
    private ChangeStateButton submitButton;
    private VerifyButton verifyButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and re-adds this class to the shared VerificationFlow, so
        // a later popStepClass can lead back to this screen.
        VerificationFlow.getInstance().addStepClass(AuthMobileCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_mobile_layout);
        View scrollView = findViewById(R.id.scrollview);
        scrollView.setOnTouchListener(new MobileCodeTouchListener(this));
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // With no TakeSession.account the id falls back to "DLQ001", which gives the take-cash
        // title. Any other product id gives the tuition title.
        String type = TakeSession.account != null ?
                TakeSession.account.productId : "DLQ001";
        if ("DLQ001".equals(type)) {
            titleBar.setTitle(R.string.take_cash);
        } else {
            titleBar.setTitle(R.string.pay_tuition);
        }
        titleBar.getLeftButton().setOnClickListener(this);
        telephoneHint = (TextView) findViewById(R.id.input_telephone_ver);
        codeEditText = (ClearEditText) findViewById(R.id.verification_code);
        verifyButton = (VerifyButton) findViewById(R.id.btn_phoneverify);
        verifyButton.setOnClickListener(this);
        submitButton = (ChangeStateButton) findViewById(R.id.btn_ver_submit);
        // The button starts disabled and is tied to the single code field on the next line.
        submitButton.setEnabled(false);
        submitButton.bindEditTexts(new EditText[]{codeEditText});
        submitButton.setOnClickListener(this);
        // A step count of zero labels the button "submit"; any other count labels it "next step",
        // since more screens follow.
        if (VerificationFlow.getInstance().getStepCount() == 0) {
            submitButton.setText(R.string.submit);
        } else {
            submitButton.setText(R.string.next_step);
        }
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String phone = userInfo.getMobile();
            // The full, unmasked mobile is formatted into the hint string. Without user info the
            // hint keeps its layout text.
            String content = getString(R.string.input_telephone_ver, phone);
            telephoneHint.setText(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                onBackPressed();
                break;

            case R.id.btn_phoneverify:
                // A statistics event is logged before the code request.
                StatService.onEvent(this, "MOBILE_CODE", "认证页面验证码");
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo != null) {
                    sendVerifyCode(userInfo.getMobile(), v);
                    // Any earlier code is cleared after a new one is requested. Without user info
                    // nothing is sent and the field is left as is.
                    codeEditText.setText("");
                }
                break;

            case R.id.btn_ver_submit:
                // The submit button is also wired to the code field through bindEditTexts. This
                // check still guards against an empty code.
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    codeEditText.showRightIcon();
                } else {
                    try {
                        // Builds {"type": "13", "content": "{mobile, code}"} and stores it as the
                        // flow's fifth verification before moving on. Without user info the mobile
                        // is left out.
                        UserInfo info = UserSession.getInstance().getUserInfo();
                        JSONObject codeContent = new JSONObject();
                        codeContent.put("mobile", info != null ? info.getMobile() : null);
                        // The Editable is stored as is. Android's org.json writes such a value as
                        // its quoted toString text when codeContent is serialized on the next
                        // lines.
                        codeContent.put("code", codeEditText.getText());
                        JSONObject codeVerification = new JSONObject();
                        codeVerification.put("type", "13");
                        codeVerification.put("content", codeContent.toString());
                        VerificationFlow.getInstance().setFifthVerification(codeVerification.toString());
                        Class clazz = VerificationFlow.getInstance().popStepClass();
                        // A null class means no steps remain, so the collected verifications are
                        // submitted, with the button passed along.
                        if (clazz == null) {
                            submitCashVerification(submitButton);
                        } else {
                            startActivity(new Intent(this, clazz));
                        }
                    } catch (JSONException e) {
                        // A JSON failure is only logged, and the screen stays where it is.
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
