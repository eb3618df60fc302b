package com.baidu.wallet.base.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The pay password at the wallet stand-in: set, checked (wrong and right), changed, and reset through
 * the SMS code of the forgotten-password dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordControllerTest {
    private Application app;
    private String bduss;

    /**
     * ok stays null until either callback runs; await polls on that.
     */
    static final class Result implements PasswordController.IPwdListener {
        Boolean ok;
        String token;
        int code;

        @Override
        public void onSucceed(String token) {
            // On success the token carries the password just set or checked, as the asserts rely
            // on.
            this.ok = true;
            this.token = token;
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            this.ok = false;
            this.code = errorCode;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        bduss = "PWD" + System.nanoTime();
        // Every request below runs under this new, unique token.
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Result await(Result r) throws Exception {
        PayTestSupport.until(() -> r.ok != null);
        return r;
    }

    @Test
    public void setCheckAndChange() throws Exception {
        PasswordController pc = PasswordController.getPassWordInstance();
        assertEquals("135790", await(setPwd(pc, "135790")).token);
        Result wrong = new Result();
        pc.checkPwd(app, "000000", wrong);
        // A wrong password fails with ERROR_WRONG_PWD rather than some other failure code.
        assertEquals(PasswordController.ERROR_WRONG_PWD, await(wrong).code);
        Result right = new Result();
        pc.checkPwd(app, "135790", right);
        assertTrue(await(right).ok);
        // the checked password stays cached for the caller
        assertEquals("135790", ((PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request")).mPayPass);
        Result change = new Result();
        pc.changePwd(app, "135790", "246801", change);
        assertTrue(await(change).ok);
        Result old = new Result();
        pc.checkPwd(app, "135790", old);
        // After the change, the old password no longer checks.
        assertFalse(await(old).ok);
        assertTrue(PayTestSupport.wallet("userinfo", bduss, "").getJSONObject("user").getBoolean("has_mobile_pwd"));
    }

    private Result setPwd(PasswordController pc, String pwd) {
        Result r = new Result();
        pc.setPwd(app, pwd, r);
        return r;
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Binding a card gives the account the mobile the SMS code goes to; the dialog shows it
        // masked to the first three and last four digits.
        PayTestSupport.wallet("bindcard", bduss, "card_no=6222020000001111&mobile=13900001111");
        await(setPwd(PasswordController.getPassWordInstance(), "135790"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result reset = new Result();
        PasswordController.getPassWordInstance().fogetPasswd(activity, reset);
        PayTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.tipView.getText().toString().contains("139****1111"));
        // The code is read from the server's record of SMS sent to that number.
        String code = StandInServer.smsCode("13900001111");
        assertNotNull(code);
        dialog.codeInput.setText(code);
        EditText pwd = (EditText) dialog.findViewById(ResUtils.id(activity, "pwd_input"));
        pwd.setText("112233");
        // The first full entry only moves the dialog to its confirm step.
        assertEquals(ResUtils.getString(activity, "wallet_pwd_set_again"), dialog.titleView.getText().toString());
        // The second, matching entry completes the reset and closes the dialog.
        pwd.setText("112233");
        assertEquals("112233", await(reset).token);
        assertFalse(dialog.isShowing());
        Result check = new Result();
        PasswordController.getPassWordInstance().checkPwd(app, "112233", check);
        assertTrue(await(check).ok);
    }
}
