/*
 * Screen for changing the transaction password. onCreateView inflates the layout once, keeps it in
 * rootView, and attaches the title-bar, send-code, submit, forgot-password and scroll-touch
 * listeners, each a separate class holding this fragment. submitPassword is a static entry point
 * that takes the fragment. It reads and validates the four input fields, then posts a setpassword
 * request whose reply goes to PasswdModifyCallback, and clearInputs empties those same fields.
 * onResume fills the hint line with the cached user's mobile number.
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
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.PasswordValidator;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;
import com.baidu.umoney.widget.VerifyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改交易密码
 */
@SuppressLint("ValidFragment")
public class PasswdModifyFragment extends BaseFragment {


    public static final String TAG = PasswdModifyFragment.class.getSimpleName();
    private VerifyButton verifyButton;
    private ChangeStateButton submitButton;
    /**
     * The four input fields are assigned only in onCreateView, so they are null before it runs,
     * and submitPassword and clearInputs use them without null checks.
     */
    ClearEditText verifyCodeEt;
    ClearEditText oldPasswordEt;
    ClearEditText newPasswordEt;
    ClearEditText confirmPasswordEt;
    private TextView mobileForCodeTv;

    public PasswdModifyFragment() {
        isRoot = false;
    }

    /**
     * Validates the form and sends the change request. Checks run in a fixed order: login, a
     * non-empty old password, PasswordValidator on the new pair, old differing from new, then a
     * six-character code. Only the first failing check shows a toast, and nothing is sent unless
     * every check passes.
     */
    static void submitPassword(PasswdModifyFragment fragment) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // When logged out, the form is never read and the user is sent to login instead.
            fragment.activity.startLoginActivity();
        } else {
            String code = fragment.verifyCodeEt.getText().toString();
            // Only the old password is trimmed. For example, an old value of " abc" becomes "abc"
            // and equals a new "abc", which gives the same-password toast, while the new and
            // confirm fields go on exactly as typed.
            String oldPassword = fragment.oldPasswordEt.getText().toString().trim();
            String newPassword = fragment.newPasswordEt.getText().toString();
            String confirmPassword = fragment.confirmPasswordEt.getText().toString();
            UserInfo info = UserSession.getInstance().getUserInfo();
            // Stays empty when no user is cached, and the request then carries an empty mobile.
            String mobile = "";
            if (info != null) {
                mobile = info.getMobile();
            }
            if (TextUtils.isEmpty(oldPassword)) {
                Toast.makeText(fragment.getActivity(), "\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
            } else if (PasswordValidator.validatePassword(fragment.getActivity(), newPassword, confirmPassword,
                    info != null ? info.getIdCardNumber() : null)) {
                // Reached only after PasswordValidator accepts the new pair, checked against the
                // ID card number, or against null when no user is cached. A false result ends the
                // method without any toast from this method.
                if (oldPassword.equals(newPassword)) {
                    Toast.makeText(fragment.getActivity(),
                            "\u65e7\u5bc6\u7801\u4e0d\u80fd\u548c\u65b0\u5bc6\u7801\u76f8\u540c", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    // The code must be exactly six characters; for example, "12345" gets the
                    // verification-code error toast. Only then is the body built: method
                    // setpassword, plus methoddata holding both passwords, the mobile, the code
                    // and type 2.
                    JSONObject params = new JSONObject();
                    JSONObject methodData = new JSONObject();
                    try {
                        params.put("method", "setpassword");
                        methodData.put("newpassword", newPassword);
                        methodData.put("oldpassword", oldPassword);
                        methodData.put("mobile", mobile);
                        methodData.put("code", code);
                        methodData.put("type", 2);
                        params.put("methoddata", methodData);
                    } catch (JSONException e) {
                        // A JSONException is only printed; the request is still sent with whatever
                        // fields were added before it.
                        e.printStackTrace();
                    }
                    NetworkRequest request = new NetworkRequest(fragment.activity, ApiUrls.setPasswordUrl,
                            params, false);
                    // Loading is switched on before execute, and PasswdModifyCallback receives
                    // this fragment so it can act on the reply.
                    fragment.showLoading(true);
                    request.execute(new PasswdModifyCallback(fragment));
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.input_verification_code_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Empties all four inputs through ClearEditText.clearText; like submitPassword, it requires
     * onCreateView to have run.
     */
    static void clearInputs(PasswdModifyFragment fragment) {
        fragment.verifyCodeEt.clearText();
        fragment.oldPasswordEt.clearText();
        fragment.newPasswordEt.clearText();
        fragment.confirmPasswordEt.clearText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container nothing is inflated, and the view fields keep whatever they held.
        if (container == null) {
            return null;
        }
        // The view tree is built only on the first call and reused afterwards, so view lookups and
        // listener setup happen just once.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_password_modify_layout, null, false);
            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.modify_transaction_password);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(new PasswdBackClickListener(this));

            verifyCodeEt = (ClearEditText) rootView.findViewById(R.id.verify_et);
            oldPasswordEt = (ClearEditText) rootView.findViewById(R.id.old_ps_et);

            newPasswordEt = (ClearEditText) rootView.findViewById(R.id.new_ps_et);
            confirmPasswordEt = (ClearEditText) rootView.findViewById(R.id.confirm_ps_et);

            mobileForCodeTv = (TextView) rootView.findViewById(R.id.mobile_for_code_tv);

            verifyButton = (VerifyButton) rootView.findViewById(R.id.verify_btn);
            submitButton = (ChangeStateButton) rootView.findViewById(R.id.submit_btn);


            rootView.findViewById(R.id.forget_ps_label).setOnClickListener(new PasswdResetClickListener(this));

            submitButton.setOnClickListener(new PasswdSubmitClickListener(this));
            verifyButton.setOnClickListener(new PasswdSendCodeClickListener(this));

            // initialize the status of the submit button
            submitButton.setEnabled(false);

            // The submit button starts disabled and is bound to the four inputs; when it becomes
            // enabled again is decided inside ChangeStateButton.
            submitButton.bindEditTexts(new EditText[]{verifyCodeEt, oldPasswordEt, newPasswordEt, confirmPasswordEt});

            rootView.findViewById(R.id.scrollview).setOnTouchListener(new PasswdTouchListener(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo info = UserSession.getInstance().getUserInfo();
        // With no cached user, the hint keeps the layout's own text.
        if (info != null) {
            String mobile = info.getMobile();
            String text = getString(R.string.mobile_for_code, mobile);
            mobileForCodeTv.setText(text);
        }
    }
}
