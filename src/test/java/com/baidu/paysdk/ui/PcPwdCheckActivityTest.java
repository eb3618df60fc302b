package com.baidu.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The current pay password's check before it is changed: a wrong one is turned back with the
 * server's message, the right one closes the page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class PcPwdCheckActivityTest {

    @Before
    public void setUp() {
        PayTestSupport.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String bduss = "PC" + System.nanoTime();
        // The host is set in the test, not in setUp; tearDown clears it either way.
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        PcPwdCheckActivity page = Robolectric.buildActivity(PcPwdCheckActivity.class).setup().get();
        EditText pwd = (EditText) page.findViewById(ResUtils.id(app, "ebpay_pc_pass"));
        pwd.setText("000000");
        page.findViewById(ResUtils.id(app, "ebpay_next_btn")).performClick();
        // A wrong password empties the field, so its length reaching 0 marks the reply as handled;
        // the toast then carries the server's message.
        PayTestSupport.until(() -> pwd.length() == 0);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        pwd.setText("135790");
        page.findViewById(ResUtils.id(app, "ebpay_next_btn")).performClick();
        // The right password closes the page; the result code is read once it is finishing.
        PayTestSupport.until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
