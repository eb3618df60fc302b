/*
 * Lets a logged-in user set a new transaction password. The screen collects a verification code,
 * ID number, password and confirmation, and shows the session's mobile number. submitReset checks,
 * in order, the login, that the ID matches the one on record, the password rules, and a
 * six-character code. It then shows the loading dialog and sends a setpassword request with type
 * "3" and the session's mobile, whose reply goes to ResetPasswordCallback.
 */
package com.baidu.umoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.take.BackClickListener;
import com.baidu.umoney.take.HideKeyboardTouchListener;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.IdCardValidator;
import com.baidu.umoney.util.PasswordValidator;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;
import com.baidu.umoney.widget.VerifyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdResetActivity extends BaseActivity {
	
	public static final String TAG = PwdResetActivity.class.getSimpleName();
	
	ClearEditText verifyCodeEditText;
	ClearEditText idEditText;
	ClearEditText passwordEditText;
	ClearEditText confirmPasswordEditText;
	private TextView mobileForCodeTextView;
	private ChangeStateButton submitButton;
	private VerifyButton verifyButton;
	
	/**
	 * Each check stops at the first failure, so later fields are not validated until earlier ones
	 * pass.
	 */
	void submitReset() {
		UserSession userSession = UserSession.getInstance();
		if (!userSession.isLoggedIn()) {
			startLoginActivity();
		} else {
			String code = verifyCodeEditText.getText().toString();
			String idNumber = idEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			String confirmPassword = confirmPasswordEditText.getText().toString();
			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			// Without user info, both stay empty, so a non-empty ID never matches and the ID field
			// shows its icon.
			String mobile = "";
			String savedIdNumber = "";
			if (userInfo != null) {
				mobile = userInfo.getMobile();
				savedIdNumber = userInfo.getIdCardNumber();
			}
			// The entered ID number must be valid and match the one on record
			if (!TextUtils.isEmpty(idNumber) && IdCardValidator.isValid(idNumber) && idNumber.equalsIgnoreCase(savedIdNumber)) {
				// On false, this method itself shows nothing and sends nothing.
				if (PasswordValidator.validatePassword(this, password, confirmPassword, savedIdNumber)) {
					// The code must be exactly six characters; "12345" gets the error toast.
					if (!TextUtils.isEmpty(code) && code.length() == 6) {
						JSONObject data = new JSONObject();
						JSONObject methodData = new JSONObject();
						try {
							methodData.put("newpassword", password);
							methodData.put("prcid", idNumber);
							methodData.put("code", code);
							methodData.put("mobile", mobile);
							methodData.put("type", "3");
							data.put("method", "setpassword");
							data.put("methoddata", methodData);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						NetworkRequest request = new NetworkRequest(this, ApiUrls.setPasswordUrl, data, false);
						showLoadingDialog(true);
						request.execute(new ResetPasswordCallback(this));
					} else {
						Toast.makeText(this, R.string.input_verification_code_error, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// A wrong, malformed or empty ID shows the ID field's right icon, and no request
				// is sent.
				idEditText.showRightIcon();
			}
		}
	}
	
	/**
	 * Hides the keyboard for each of the four input fields, whichever one has focus.
	 */
	void hideKeyboard() {
		verifyCodeEditText.hideSoftInput();
		idEditText.hideSoftInput();
		passwordEditText.hideSoftInput();
		confirmPasswordEditText.hideSoftInput();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_password_reset_layout);

		View contentView = findViewById(R.id.scrollview);
		contentView.setOnTouchListener(new HideKeyboardTouchListener(this));

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.reset_transaction_password);
		titleBar.getRightButton().setVisibility(View.GONE);
		titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
		
		verifyCodeEditText = (ClearEditText) findViewById(R.id.verify_et);
		idEditText = (ClearEditText) findViewById(R.id.id_et);
		passwordEditText = (ClearEditText) findViewById(R.id.ps_et);
		confirmPasswordEditText = (ClearEditText) findViewById(R.id.confirm_ps_et);
		mobileForCodeTextView = (TextView) findViewById(R.id.mobile_for_code_tv);
		
		verifyButton = (VerifyButton) findViewById(R.id.verify_btn);
		submitButton = (ChangeStateButton) findViewById(R.id.submit_btn);
		
		// Sending the code and submitting each go through their own listener, which receives this
		// activity.
		verifyButton.setOnClickListener(new SendCodeClickListener(this));
		submitButton.setOnClickListener(new ResetClickListener(this));
		// The button starts disabled and is bound to the four fields.
		submitButton.setEnabled(false);
		EditText[] editTexts = {verifyCodeEditText, idEditText, passwordEditText, confirmPasswordEditText};
		submitButton.bindEditTexts(editTexts);
		
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		if (userInfo != null) {
			// If the session has no user info, the layout's default text stays.
			mobileForCodeTextView.setText(getString(R.string.mobile_for_code, userInfo.getMobile()));
		}
	}

}
