package com.baidu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.balance.utils.BalanceUtils;
import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.WalletNavigator;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The balance pages against the wallet stand-in: the balance behind the password gate, a
 * withdrawal with a wrong and then the right password, the history, and hasNewBalance after money
 * came in.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * The form shows this card by its last four digits, 1234.
     */
    private static final String CARD = "6222020000001234";
    private Application app;
    private Activity host;
    private String bduss;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        // A fresh session id per test keeps each test's user and balance apart on the server.
        bduss = "BAL" + System.nanoTime();
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
        BeanConstants.mHasHomePage = false;
        PayDataCache.getInstance().setmPpHome(true);
        BalanceUtils.setRecvCreateTime(app, "");
        PayTestSupport.wallet("bindcard", bduss, "card_no=" + CARD + "&mobile=13800000000");
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    /**
     * Amounts are in fen, so receive(12345) shows as 123.45.
     */
    private void receive(int fen) throws Exception {
        PayTestSupport.wallet("receive", bduss, "amount=" + fen + "&payer=张三");
    }

    /**
     * Activities start only after a server answer arrives, so the queue is polled. The array lets
     * the lambda hand the intent back.
     */
    private Intent awaitStarted() throws Exception {
        Intent[] intent = new Intent[1];
        PayTestSupport.until(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Follows an intent to WalletPluginActivity to the proxy that shows the named page. */
    private ActivityController<WalletProxyActivity> open(Intent entry) throws Exception {
        assertEquals(WalletPluginActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("com.baidu.balance", entry.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        assertEquals(2, entry.getIntExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0));
        // WalletPluginActivity starts the proxy in turn, and the proxy's intent is taken from the
        // queue of started activities.
        Robolectric.buildActivity(WalletPluginActivity.class, new Intent(entry)).setup();
        return Robolectric.buildActivity(WalletProxyActivity.class, awaitStarted()).setup();
    }

    static PluginFakeActivity page(Activity proxy) throws Exception {
        // The hosted plugin page is held in the proxy's private "component" field and is reached
        // by reflection.
        Field f = BaseWalletProxyActivity.class.getDeclaredField("component");
        f.setAccessible(true);
        return (PluginFakeActivity) f.get(proxy);
    }

    static TextView text(Activity a, String id) {
        return (TextView) a.findViewById(ResUtils.id(a, id));
    }

    private ActivityController<WalletProxyActivity> openBalance() throws Exception {
        WalletNavigator.getInstance().openBalance(app);
        ActivityController<WalletProxyActivity> balance = open(awaitStarted());
        // The page counts as open only once the balance text has come back from the server.
        PayTestSupport.until(() -> text(balance.get(), "bd_wallet_balance").length() > 0);
        return balance;
    }

    private void typePwd(Activity pwdPage, String pwd) {
        ((EditText) pwdPage.findViewById(ResUtils.id(pwdPage, "pwd_input"))).setText(pwd);
        View pay = pwdPage.findViewById(ResUtils.id(pwdPage, "pay_layout"));
        assertTrue(pay.isEnabled());
        assertTrue(pay.isClickable());
        pay.performClick();
        // Right after a tap the pay button takes no second tap. It becomes clickable again after
        // 300 ms of main-looper time.
        assertFalse(pay.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(pay.isClickable());
    }

    @Test
    public void theBalanceOpensBehindThePayPassword() throws Exception {
        receive(12345);
        BaiduWallet.getInstance().accessWalletBalance(host);
        PayTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = (EditText) dialog.findViewById(ResUtils.id(host, "pwd_input"));
        pwd.setText("000000");
        // A wrong password clears the field. No button is pressed, so the dialog submits once the
        // password is fully typed.
        PayTestSupport.until(() -> pwd.length() == 0);
        // Pending work is let run first, so the null below proves the wrong password started
        // nothing.
        PayTestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        pwd.setText("135790");
        ActivityController<WalletProxyActivity> balance = open(awaitStarted());
        assertTrue(page(balance.get()) instanceof WalletBalanceActivity);
        PayTestSupport.until(() -> "123.45".equals(text(balance.get(), "bd_wallet_balance").getText().toString()));
        // With nothing being withdrawn the pending tip stays hidden, and after the password gate
        // the balance needs no password of its own.
        assertEquals(View.GONE, text(balance.get(), "balance_tip").getVisibility());
        assertEquals(View.GONE, balance.get().findViewById(ResUtils.id(app, "bd_wallet_balance_pwd_layout")).getVisibility());
    }

    @Test
    public void withoutASessionTheHostLogsInFirst() throws Exception {
        PayTestSupport.Host login = new PayTestSupport.Host(bduss);
        BaiduWallet.getInstance().initWallet(login);
        // After logout the balance page waits for the host's login. finishLogin hands back the
        // session, and the page then loads it.
        AccountManager.getInstance(app).logout();
        WalletNavigator.getInstance().openBalance(app);
        ActivityController<WalletProxyActivity> balance = open(awaitStarted());
        login.finishLogin(bduss);
        assertEquals(bduss, AccountManager.getInstance(app).getBdussOrToken());
        PayTestSupport.until(() -> "0.00".equals(text(balance.get(), "bd_wallet_balance").getText().toString()));
    }

    @Test
    public void aWithdrawalTakesTheRightPasswordAndMovesTheMoney() throws Exception {
        receive(12345);
        ActivityController<WalletProxyActivity> balance = openBalance();
        balance.get().findViewById(ResUtils.id(app, "bd_wallet_withdraw_btn")).performClick();
        WalletProxyActivity form = open(awaitStarted()).get();
        WithdrawBalanceToBankActivity formPage = (WithdrawBalanceToBankActivity) page(form);
        // 12345 fen is shown as 123.45 available.
        PayTestSupport.until(() -> "可提现余额123.45元".equals(text(form, "bd_wallet_withdraw_how_much").getText().toString()));
        assertEquals("储蓄卡（尾号1234）", text(form, "bd_wallet_withdraw_selected_bank").getText().toString());
        // the card list opens from the card row; a pick closes it
        form.findViewById(ResUtils.id(app, "bd_wallet_withdraw_bank_layout")).performClick();
        assertEquals(View.VISIBLE, formPage.cardSelectLayout.getVisibility());
        formPage.cardSelectLayout.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, formPage.cardSelectLayout.getVisibility());
        formPage.amountEdit.setText("20.005");
        assertEquals("20.00", formPage.amountEdit.getText().toString());
        // Lets the amount watcher settle the button state before next is pressed.
        PayTestSupport.settle();
        form.findViewById(ResUtils.id(app, "bd_wallet_withdraw_btn")).performClick();
        Intent toPwd = awaitStarted();
        assertEquals("WithdrawPwdCheckActivity", toPwd.getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME"));
        WalletProxyActivity pwdPage = open(toPwd).get();
        assertEquals("20.00元", text(pwdPage, "pay_amount").getText().toString());

        // back asks first; keeping the withdrawal stays on the page
        pwdPage.onBackPressed();
        Dialog abandon = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃本次提现吗？", text(abandon.getWindow().getDecorView(), "dialog_msg").getText().toString());
        text(abandon.getWindow().getDecorView(), "negative_btn").performClick();
        assertFalse(abandon.isShowing());
        assertFalse(pwdPage.isFinishing());

        typePwd(pwdPage, "000000");
        PayTestSupport.until(() -> pwdPage.findViewById(ResUtils.id(app, "error_layout")).getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误", text(pwdPage, "error_tip").getText().toString());
        assertEquals(View.VISIBLE, pwdPage.findViewById(ResUtils.id(app, "forget_pwd")).getVisibility());
        // The wrong password moved nothing; the balance is still 12345 fen.
        assertEquals(12345, PayTestSupport.wallet("balance", bduss, "").getJSONObject("user").getJSONObject("account").getInt("balance"));

        typePwd(pwdPage, "135790");
        Intent toResult = awaitStarted();
        assertEquals("WithDrawResultActivity", toResult.getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME"));
        assertTrue(pwdPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pwdPage).getResultCode());
        // 12345 - 2000 = 10345 fen, taken as soon as the password is accepted.
        assertEquals(10345, PayTestSupport.wallet("balance", bduss, "").getJSONObject("user").getJSONObject("account").getInt("balance"));
        WalletProxyActivity result = open(toResult).get();
        assertEquals("20.00元提现申请已提交", text(result, "ebpay_withdraw_result_tip").getText().toString());
        assertTrue(text(result, "ebpay_withdraw_other_tip").getText().toString().matches("预计.*前到账"));

        // the password page's OK, relayed by WalletPluginActivity under the form's request code, closes the
        // form; back on the balance the money is on its way
        form.onActivityResult(toPwd.getIntExtra(WalletPluginActivity.INTENT_ACTIVITY_REQUEST_ID, -1), Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        // Pausing and resuming makes the balance page load again: 123.45 - 20.00 = 103.45, with
        // 20.00 shown as pending.
        balance.pause().resume();
        PayTestSupport.until(() -> "103.45".equals(text(balance.get(), "bd_wallet_balance").getText().toString()));
        assertEquals("另有20.00元正在提现到银行卡", text(balance.get(), "balance_tip").getText().toString());
    }

    @Test
    public void theHistoryListsWhatMovedTheBalancePageByPage() throws Exception {
        // Eleven receipts and one withdrawal make 12 rows. The first page holds 10, and a pull up
        // adds the other 2.
        for (int i = 1; i <= 11; i++) {
            receive(i * 100);
        }
        PayTestSupport.wallet("withdraw", bduss, "amount=10.50&card_no=" + CARD + "&pay_pwd=135790");
        ActivityController<WalletProxyActivity> balance = openBalance();
        balance.get().findViewById(ResUtils.id(app, "bd_wallet_balance_history")).performClick();
        WalletProxyActivity trans = open(awaitStarted()).get();
        BalanceTransActivity history = (BalanceTransActivity) page(trans);
        ListView list = ((PullToRefreshListView) trans.findViewById(ResUtils.id(app, "wallet_balance_trans_list")))
                .getRefreshableView();
        PayTestSupport.until(() -> list.getAdapter().getCount() == 10);
        assertEquals(1, history.currentPage);
        new PullRefreshListener(history).onPullUpToRefresh(null);
        PayTestSupport.until(() -> list.getAdapter().getCount() == 12);
        assertEquals(2, history.currentPage);
        int withdrawal = -1;
        for (int i = 0; i < 12; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("-10.50".equals(text(row, "bd_wallet_trans_amount").getText().toString())) {
                withdrawal = i;
                assertEquals("提现到银行卡", text(row, "bd_wallet_trans_type").getText().toString());
                assertEquals("处理中", text(row, "bd_wallet_trans_status").getText().toString());
            }
        }
        assertTrue(withdrawal >= 0);
        // a tap shows the whole detail, a second one folds it again
        View row = list.getAdapter().getView(3, null, list);
        list.performItemClick(row, 3, 3);
        // expandedPositions holds the list positions currently shown whole.
        assertTrue(history.expandedPositions.contains(3));
        list.performItemClick(row, 3, 3);
        assertTrue(history.expandedPositions.isEmpty());
        // pull down reads from the start
        new PullRefreshListener(history).onPullDownToRefresh(null);
        // A pull down goes back to page 1, and the list holds the first 10 rows again.
        PayTestSupport.until(() -> history.currentPage == 1);
        assertEquals(10, list.getAdapter().getCount());
    }

    static TextView text(View v, String id) {
        return (TextView) v.findViewById(ResUtils.id(v.getContext(), id));
    }

    @Test
    public void newMoneyIsNewUntilTheBalanceIsSeen() throws Exception {
        Object[] result = new Object[1];
        // A null answer is recorded as "none" so the poll can tell "answered with nothing" from
        // "not answered yet".
        BaiduWallet.IHasBalanceCallback callback = r -> result[0] = r == null ? "none" : r;
        BaiduWallet.getInstance().hasNewBalance(app, callback);
        PayTestSupport.until(() -> result[0] != null);
        assertEquals("none", result[0]);

        receive(500);
        String time = PayTestSupport.wallet("balance", bduss, "").getJSONObject("user").getJSONObject("account")
                .getString("recv_create_time");
        result[0] = null;
        BaiduWallet.getInstance().hasNewBalance(app, callback);
        PayTestSupport.until(() -> result[0] != null);
        assertEquals(Boolean.TRUE, ((Map) result[0]).get("hasNewBalance"));
        // createTime is the server's recv_create_time of the newest receipt.
        assertEquals(time, ((Map) result[0]).get("createTime"));

        // Opening the balance stores the receipt time it showed, and the same receipt then no
        // longer counts as new.
        openBalance();
        assertEquals(time, BalanceUtils.getRecvCreateTime(app));
        result[0] = null;
        BaiduWallet.getInstance().hasNewBalance(app, callback);
        PayTestSupport.until(() -> result[0] != null);
        assertEquals(Boolean.FALSE, ((Map) result[0]).get("hasNewBalance"));
    }
}
