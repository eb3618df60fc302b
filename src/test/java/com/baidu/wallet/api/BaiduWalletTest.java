package com.baidu.wallet.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.paysdk.ui.SecurityCenterActivity;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.ResUtils;

import java.lang.reflect.Field;
import java.util.Map;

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
 * BaiduWallet's entry rules: nothing runs without the host; a logged-out payment logs in and goes on;
 * service ids route to their pages; the account figures come from the wallet stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduWalletTest {
    private Application app;
    private Activity activity;
    private BaiduWallet wallet;
    private String bduss;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wallet = BaiduWallet.getInstance();
        // BaiduWallet is a singleton, so each test starts with no host and installs its own.
        wallet.initWallet(null);
        bduss = "BW" + System.nanoTime();
    }

    @After
    public void tearDown() {
        wallet.initWallet(null);
        StandInServer.stop();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutTheHostNothingOpens() {
        int[] result = {0};
        assertFalse(wallet.startWallet(app));
        wallet.doPay(activity, "orderId=RP1&payAmount=100&sign=x", (code, desc) -> result[0] = code, null);
        // -5 is the code doPay reports when no host is set; the callback runs before any page
        // opens.
        assertEquals(-5, result[0]);
        wallet.checkTransRecords(app);
        assertEquals(ResUtils.getString(app, "wallet_base_please_login"), ShadowToast.getTextOfLatestToast());
        assertEquals("", wallet.getLoginToken());
        assertNull(started());
    }

    @Test
    public void aLoggedOutPaymentLogsInThenOpensTheCashier() {
        PayTestSupport.Host host = new PayTestSupport.Host("");
        wallet.initWallet(host);
        wallet.doPay(activity, "orderId=RP1&payAmount=100&sign=x", (code, desc) -> { }, null);
        assertNotNull(host.pendingLogin);
        assertNull(started());
        // Finishing the login stores the token, then resumes the held payment with its original
        // order.
        host.finishLogin(bduss);
        assertEquals(bduss, AccountManager.getInstance(app).getBdussOrToken());
        assertEquals(PwdPayActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("RP1", ((PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request")).mParams.get("orderId"));
    }

    @Test
    public void serviceIdsRouteToTheirPages() {
        wallet.initWallet(new PayTestSupport.Host(bduss));
        // 0xFF sets eight service bits.
        assertEquals(0xFF, wallet.getWalletServiceList(app));
        wallet.accessWalletService(app, BaiduWallet.SERVICE_ID_MY_BANK, "");
        Intent intent = started();
        assertEquals("com.baidu.personal", intent.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        assertEquals("accessMyBankInfo", intent.getStringExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION"));
        wallet.gotoWalletService(app, "1", "");
        assertEquals("com.baidu.fastpay", started().getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        wallet.accessWalletService(activity, BaiduWallet.SERVICE_ID_SECURITY_CENETR, "");
        assertEquals(SecurityCenterActivity.class.getName(), started().getComponent().getClassName());
        // two bits at once, or no number, open nothing
        wallet.accessWalletService(app, 3, "");
        wallet.gotoWalletService(app, "abc", "");
        assertNull(started());
    }

    @Test
    public void theEntryPageMarksTheWalletHome() {
        wallet.initWallet(new PayTestSupport.Host(bduss));
        // mHasHomePage is static; it is cleared before the check and again after, so other tests
        // do not inherit it.
        BeanConstants.mHasHomePage = false;
        assertTrue(wallet.startWallet(app));
        assertEquals("com.baidu.home", started().getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        assertTrue(BeanConstants.mHasHomePage);
        BeanConstants.mHasHomePage = false;
    }

    @Test
    public void figuresComeFromTheWalletServer() throws Exception {
        wallet.initWallet(new PayTestSupport.Host(bduss));
        // Two bound cards give the count of 2 below.
        PayTestSupport.wallet("bindcard", bduss, "card_no=6222020000001111&mobile=13900001111");
        PayTestSupport.wallet("bindcard", bduss, "card_no=6222020000002222&mobile=13900002222");
        // 12345 fen reads back as 123.45.
        setBalance(bduss, 12345);
        String[][] amounts = new String[1][];
        // A failure stores a marker instead of leaving the slot null, so the wait ends and the
        // assert shows the code.
        wallet.getBindCardAmount(app, (code, values) -> amounts[0] = code == 0 ? values : new String[] {"failed " + code});
        PayTestSupport.until(() -> amounts[0] != null);
        assertArrayEquals(new String[] {"123.45", "2"}, amounts[0]);
        String[][] recv = new String[1][];
        wallet.getWaitingRecvCount(app, (code, values) -> recv[0] = code == 0 ? values : new String[] {"failed " + code});
        PayTestSupport.until(() -> recv[0] != null);
        // This call fills only the first slot; the second stays null.
        assertArrayEquals(new String[] {"123.45", null}, recv[0]);
    }

    /** Money in the account: the stand-in takes none in, so the test puts it there. */
    private static void setBalance(String bduss, int fen) throws Exception {
        // This reaches StandInServer's private store by field name, so renaming store, wallets or
        // balance breaks it only at run time. If no account exists for bduss, get returns null and
        // the getClass call throws.
        Field storeField = StandInServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field wallets = store.getClass().getDeclaredField("wallets");
        wallets.setAccessible(true);
        Object account = ((Map) wallets.get(store)).get(bduss);
        Field balance = account.getClass().getDeclaredField("balance");
        balance.setAccessible(true);
        balance.setInt(account, fen);
    }
}
