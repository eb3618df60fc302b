package com.baidu.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * The wallet's security centre: whether a six-digit pay password is set, and setting, changing or
 * finding it again through PasswordController. A new password is typed twice; a change first has
 * the current one checked by PcPwdCheckActivity, which leaves it in the cache as a PwdRequest.
 */
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener, IBeanResponseCallback {

    private static final String BEAN_TAG = "SecurityCenterActivity";
    /**
     * Request code for PcPwdCheckActivity; only a RESULT_OK answer opens the boxes for the new
     * password.
     */
    private static final int REQUEST_CHECK_PWD = 1;

    private UserInfoBean userInfoBean;
    private TextView statusText;
    private View setPwdRow;
    private View modifyPwdRow;
    private View forgetPwdRow;
    private View inputLayout;
    private TextView inputTip;
    private TextView errorTip;
    private SixNumberPwdView pwdInputBox;
    private SafeKeyBoardEditText pwdInput;
    /** The checked current password while changing it, null while setting one. */
    private String oldPwd;
    /** The new password as first typed, null until then. */
    private String newPwd;

    private void initView() {
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        actionBar.setTitle(ResUtils.string(this, "bd_wallet_pay_security_title"));
        actionBar.setLeftZoneOnClickListener(this);
        statusText = (TextView) findViewById(ResUtils.id(this, "bd_wallet_security_tip_text"));
        setPwdRow = findViewById(ResUtils.id(this, "bd_wallet_set_pwd"));
        modifyPwdRow = findViewById(ResUtils.id(this, "bd_wallet_modify_pwd"));
        forgetPwdRow = findViewById(ResUtils.id(this, "bd_wallet_forget_pwd"));
        setPwdRow.setOnClickListener(this);
        modifyPwdRow.setOnClickListener(this);
        forgetPwdRow.setOnClickListener(this);
        inputLayout = findViewById(ResUtils.id(this, "set_pwd_layout"));
        inputTip = (TextView) findViewById(ResUtils.id(this, "pwd_tip_set"));
        errorTip = (TextView) findViewById(ResUtils.id(this, "error_tip"));
        pwdInputBox = (SixNumberPwdView) findViewById(ResUtils.id(this, "pwd_input_box_set"));
        pwdInput = (SafeKeyBoardEditText) pwdInputBox.findViewById(ResUtils.id(this, "pwd_input"));
        SafeScrollView scrollView = (SafeScrollView) findViewById(ResUtils.id(this, "scrollview"));
        pwdInput.initSafeKeyBoardParams(scrollView, scrollView, pwdInputBox, false);
        pwdInput.setGap(20);
        pwdInputBox.addSixNumberPwdChangedListenter(new SecurityCenterInputListener(this));
        inputLayout.setVisibility(View.GONE);
        updateRows();
    }

    /**
     * Rows as the last known account has it: set when there is no password, else change or find.
     */
    private void updateRows() {
        // Reads the cached account, so the rows may lag until loadUserInfo answers and this runs
        // again.
        boolean hasPwd = PayDataCache.getInstance().hasMobilePwd();
        statusText.setText(ResUtils.getString(this, hasPwd ? "bd_wallet_phone_pwd_set" : "bd_wallet_phone_pwd_unset"));
        setPwdRow.setVisibility(hasPwd ? View.GONE : View.VISIBLE);
        modifyPwdRow.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        forgetPwdRow.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
    }

    /**
     * One bean, reused for the reload after each saved password; either callback dismisses the
     * wait dialog.
     */
    void loadUserInfo() {
        GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S1, "");
        if (userInfoBean == null) {
            userInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(this,
                    PayBeanFactory.BEAN_ID_USER_INFO, BEAN_TAG);
            userInfoBean.setResponseCallback(this);
        }
        userInfoBean.execBean();
    }

    /**
     * Opens the six boxes for a new password; old is the checked current one, or null.
     */
    private void startInput(String old) {
        // Kept for the whole entry, including restarts after a mismatch.
        oldPwd = old;
        newPwd = null;
        inputTip.setText(ResUtils.getString(this, "ebpay_pwd_set_tip"));
        inputLayout.setVisibility(View.VISIBLE);
        pwdInputBox.resetPwd();
        pwdInput.requestFocus();
    }

    private void stopInput() {
        // Both are cleared so the next start asks for the first entry and a set is not taken for a
        // change.
        oldPwd = null;
        newPwd = null;
        pwdInputBox.resetPwd();
        errorTip.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        GlobalUtils.hideKeyboard(this);
    }

    /**
     * Six digits typed: the first time they are kept and asked again; the second time they must
     * match, and the password is set or changed.
     */
    void onPwdEntered() {
        String pwd = pwdInputBox.getPwd();
        errorTip.setVisibility(View.GONE);
        if (newPwd == null) {
            // First entry: kept, and the boxes clear for the confirming one.
            newPwd = pwd;
            inputTip.setText(ResUtils.getString(this, "ebpay_pwd_confim_tip"));
            pwdInputBox.resetPwd();
        } else if (!newPwd.equals(pwd)) {
            // A mismatch restarts from the first entry and keeps the checked current password.
            showPwdError(ResUtils.getString(this, "ebpay_pwd_not_same"));
        } else {
            // Dismissed in afterPwdSaved or showPwdError.
            GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S0, "");
            // No checked current password means setting one; otherwise it is changed.
            if (oldPwd == null) {
                PasswordController.getPassWordInstance().setPwd(this, pwd, new SecurityCenterPwdListener(this));
            } else {
                PasswordController.getPassWordInstance().changePwd(this, oldPwd, pwd, new SecurityCenterPwdListener(this));
            }
        }
    }

    /**
     * Shows why the new password was not taken and asks for it from the start; a failure of
     * finding the password again (no boxes open) is only shown.
     */
    void showPwdError(String msg) {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
        // Finding the password again runs with the boxes closed, because onClick calls stopInput
        // first, so its errors are only toasted.
        if (inputLayout.getVisibility() != View.VISIBLE) {
            GlobalUtils.toast(this, msg);
            return;
        }
        // Restarts with the same oldPwd, so a change does not need the current password checked
        // again.
        startInput(oldPwd);
        errorTip.setText(msg);
        errorTip.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    /**
     * A password set, changed or found again: the checked one leaves the cache and the account is
     * read again.
     */
    void afterPwdSaved() {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S0);
        // The message is chosen from oldPwd before stopInput clears it. Finding the password again
        // has oldPwd null and gets the set message.
        GlobalUtils.toast(this, ResUtils.getString(this, oldPwd == null ? "ebpay_set_pwd_success" : "ebpay_modify_success"));
        // Drops the current password that PcPwdCheckActivity left in the cache.
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
        stopInput();
        loadUserInfo();
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
        // Any other response only refreshes the rows from what is already cached.
        if (response instanceof DirectPayContentResponse) {
            PayDataCache.getInstance().setPayResponse((DirectPayContentResponse) response);
        }
        updateRows();
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
        GlobalUtils.toast(this, errorMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CHECK_PWD && resultCode == RESULT_OK) {
            // Same key that afterPwdSaved removes; with no entry the boxes stay closed.
            PwdRequest checked = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
            if (checked != null) {
                startInput(checked.mPayPass);
            }
        }
    }

    /**
     * Back while a new password is being typed gives that up and stays.
     */
    @Override
    public void onBackPressed() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            stopInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(this, "title_left_btn")) {
            onBackPressed();
        } else if (id == ResUtils.id(this, "bd_wallet_set_pwd")) {
            startInput(null);
        } else if (id == ResUtils.id(this, "bd_wallet_modify_pwd")) {
            startActivityForResult(new Intent(this, PcPwdCheckActivity.class), REQUEST_CHECK_PWD);
        } else if (id == ResUtils.id(this, "bd_wallet_forget_pwd")) {
            // Closes the boxes first, which drops any digits typed so far and sends failures to a
            // toast.
            stopInput();
            PasswordController.getPassWordInstance().fogetPasswd(this, new SecurityCenterPwdListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(this, "bd_wallet_activity_securitycenter"));
        initView();
        // The rows first show the cached state, then the server's answer refreshes them.
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
