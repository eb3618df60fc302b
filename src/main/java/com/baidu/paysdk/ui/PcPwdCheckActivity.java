package com.baidu.paysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Checks the user's current pay password through PasswordController, which sends it as a PwdRequest
 * cached under "key_pwd_request". PcPwdCheckListener then closes the page with RESULT_OK, the
 * checked password left in the cache for the page that asked, or clears it for another try.
 */
public class PcPwdCheckActivity extends BaseActivity implements View.OnClickListener {

    EditText pwdEditText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(this, "title_left_btn")) {
            onBackPressed();
        } else if (id == ResUtils.id(this, "ebpay_next_btn")) {
            String pwd = pwdEditText.getText().toString();
            // Six digits is checked here too, so a short entry never reaches PasswordController.
            if (!pwd.matches("[0-9]{6}")) {
                GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_input_pc_pass"));
                return;
            }
            // The outcome arrives through PcPwdCheckListener, not in this method.
            PasswordController.getPassWordInstance().checkPwd(this, pwd, new PcPwdCheckListener(this));
        }
    }

    /**
     * Leaving unchecked takes the typed password out of the cache.
     */
    @Override
    public void onBackPressed() {
        // Removed first so an unchecked password is not left under "key_pwd_request" for PayBean
        // or PwdBean to send.
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
        GlobalUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(this, "ebpay_layout_pc_pass"));
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        actionBar.setTitle(ResUtils.string(this, "ebpay_check_pc_pass"));
        actionBar.setLeftZoneOnClickListener(this);
        pwdEditText = (EditText) findViewById(ResUtils.id(this, "ebpay_pc_pass"));
        findViewById(ResUtils.id(this, "ebpay_next_btn")).setOnClickListener(this);
    }
}
