/*
 * Collects an email address and its password, validates them, and posts an increasecredit request.
 * The request carries one verification of type "30" for the product id from getData. The request
 * body is built from AppState rather than from the widgets, so submit copies the trimmed email and
 * password into AppState first. AppState also keeps the inputs across pause and resume and is
 * cleared when the fragment is destroyed. The server reply goes to VerifyEmailCallback.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.AppState;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.EmailAutoCompleteLayout;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ImproveLimitVerifyEmailFragment extends BaseFragment{

	/**
	 * email验证界面
	 */
    public ImproveLimitVerifyEmailFragment() {
    }

    /**
     * The flag value is ignored; this constructor only marks the fragment as non-root.
     */
    public ImproveLimitVerifyEmailFragment(byte flag) {
        isRoot = false;
    }

    public static final String TAG = ImproveLimitVerifyEmailFragment.class.getSimpleName();
    private EmailAutoCompleteLayout emailLayout;
    ClearEditText passwordInput;
    private CheckBox showPwdCheckBox;
    private ChangeStateButton submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // Views and listeners are created once and reused while rootView is kept.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_improve_limit_verify_email_layout, null, false);

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.ver_email_titlebar);
            titleBar.getLeftButton().setOnClickListener(
                    new ImproveLimitVerifyEmailBackClickListener(this));
            emailLayout = (EmailAutoCompleteLayout) rootView.findViewById(R.id.email);
            passwordInput = (ClearEditText) rootView.findViewById(R.id.password);
            showPwdCheckBox = (CheckBox) rootView.findViewById(R.id.show_pwd);
            // Showing or hiding the password is handled by a separate listener object that holds
            // this fragment.
            showPwdCheckBox.setOnCheckedChangeListener(
                    new ImproveLimitVerifyEmailPasswordToggleListener(this));
            submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            // The password field and the email layout's inner EditText are the inputs bound to the
            // submit button.
            submitButton
                    .bindEditTexts(new EditText[]{passwordInput, emailLayout.getEditText()});
            submitButton.setOnClickListener(
                    new ImproveLimitVerifyEmailClickListener(this));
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
            // Credentials come from AppState, not the inputs, so this must run after submit has
            // stored them. Called earlier, it would send whatever AppState already held.
            jsonContent.put("username", AppState.email);
            jsonContent.put("password", AppState.emailPassword);

            JSONObject jsonVerification = new JSONObject();
            jsonVerification.put("type", "30");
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
        // The email is checked first, and the password only when an email is present, so one error
        // is reported per tap. Both checks use trimmed text.
        if (TextUtils.isEmpty(emailLayout.getEmail()
                .trim())) {
            isValid = false;
            emailLayout.showError();
            Toast.makeText(activity,
                    activity.getString(R.string.error_email),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils
                .isEmpty(passwordInput.getTrimmedText())) {
            isValid = false;
            passwordInput.showRightIcon();
            Toast.makeText(activity,
                    activity.getString(R.string.error_email_pwd), Toast.LENGTH_SHORT)
                    .show();
        }

        if (isValid) {
            // These assignments must come before buildVerifyRequest, which reads them.
            AppState.email = emailLayout.getEmail()
                    .trim();
            AppState.emailPassword = passwordInput.getTrimmedText();
            showLoading(true);
            JSONObject jsonRequest = buildVerifyRequest();
            NetworkRequest request = new NetworkRequest(
                    activity, ApiUrls.applyUrl, jsonRequest, true);
            request.execute(new VerifyEmailCallback(this));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only non-empty values overwrite AppState. A field the user cleared is therefore refilled
        // with its older saved value on resume, and the password is saved untrimmed.
        if (!TextUtils
                .isEmpty(emailLayout.getEmail())) {
            AppState.email = emailLayout
                    .getEmail();
        }
        if (!TextUtils
                .isEmpty(passwordInput.getText())) {
            AppState.emailPassword = passwordInput
                    .getText().toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores whatever onPause or submit last stored.
        emailLayout.setEmail(AppState.email);
        passwordInput
                .setText(AppState.emailPassword);
    }

}
