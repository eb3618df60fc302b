package com.baidu.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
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
 * The pay-password gate before the records (16) and the balance (32): no password opens the page,
 * a set one must be typed right first.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectionCheckTest {
    private Application app;
    private Activity activity;
    private String bduss;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        // A new bduss per test gives a fresh account; withoutPasswordTheBalanceOpens needs one
        // with no pay password set.
        bduss = "PP" + System.nanoTime();
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
        BeanConstants.mHasHomePage = false;
        PayDataCache.getInstance().setmPpHome(true);
        // A plain host activity for checkPwdActivity to start pages and show its dialog from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the host so no test inherits the one set here.
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    private Intent started() {
        // getNextStartedActivity takes the intent off the queue, so each start is seen once.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitStarted() throws Exception {
        // One-element array so the lambda can hand the intent out.
        Intent[] intent = new Intent[1];
        PayTestSupport.until(() -> (intent[0] = started()) != null);
        return intent[0];
    }

    @Test
    public void withoutPasswordTheBalanceOpens() throws Exception {
        PrivacyProtectionCheck.getInstance().checkPwdActivity(activity, BaiduWallet.SERVICE_ID_BALANCE);
        Intent intent = awaitStarted();
        assertEquals(WalletPluginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.baidu.balance", intent.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        assertEquals("WalletBalanceActivity", intent.getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME"));
    }

    @Test
    public void recordsWaitForTheRightPassword() throws Exception {
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        PrivacyProtectionCheck.getInstance().checkPwdActivity(activity, BaiduWallet.SERVICE_ID_RECORD);
        PayTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = (EditText) dialog.findViewById(ResUtils.id(activity, "pwd_input"));
        pwd.setText("000000");
        // A wrong password clears the field; that marks its reply as handled.
        PayTestSupport.until(() -> pwd.length() == 0);
        // There is nothing to wait on for a page that must not open, so the looper runs a while
        // before asserting nothing started.
        PayTestSupport.settle();
        assertNull(started());
        assertTrue(dialog.isShowing());
        pwd.setText("135790");
        Intent intent = awaitStarted();
        assertEquals("com.baidu.personal", intent.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        assertEquals("accessTransRecords", intent.getStringExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION"));
    }
}
