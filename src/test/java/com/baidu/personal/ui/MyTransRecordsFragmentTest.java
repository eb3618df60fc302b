package com.baidu.personal.ui;

import static com.baidu.personal.PersonalTestSupport.fragment;
import static com.baidu.personal.PersonalTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.personal.PersonalTestSupport;
import com.baidu.personal.datamodel.TransRecord;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.json.JSONArray;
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
 * The records through BaiduWallet.checkTransRecords, behind the pay password: the user's repayment
 * orders a page at a time, newest first; one opened in full and, still unpaid, closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTransRecordsFragmentTest {
    private Application app;
    private String bduss;
    private ActivityController<WalletProxyActivity> page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        bduss = "REC" + System.nanoTime();
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
        BeanConstants.mHasHomePage = false;
        PayDataCache.getInstance().setmPpHome(true);
        String mobile = "1370000" + String.format("%04d", (int) (System.nanoTime() % 10000));
        // Eleven orders: one more than the ten the list first shows, so pulling up adds exactly
        // one.
        PayTestSupport.repayOrders(bduss, "6222021234567890", mobile, 11);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    @Test
    public void recordsPageByPageThenOneInFullIsClosed() throws Exception {
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        // checkTransRecords needs a host activity; a bare one is enough.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWallet.getInstance().checkTransRecords(host);
        // The pay password is asked before the records open.
        PayTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ResUtils.id(app, "pwd_input"))).setText("135790");
        Intent entry = PersonalTestSupport.awaitStarted(app);
        assertEquals("accessTransRecords", entry.getStringExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION"));
        page = PersonalTestSupport.open(app, entry);
        MyTransRecordsFragment records = (MyTransRecordsFragment) fragment(page.get(), "fragment_tag_my_trans");

        // The first page holds ten of the eleven orders.
        PayTestSupport.until(() -> records.records.size() == 10);
        TransRecord newest = records.records.get(0);
        // Only the newest order is still unpaid; it is the one closed below.
        assertEquals(TransRecord.STATUS_WAITING, newest.status);
        assertEquals(TransRecord.STATUS_CLOSED, records.records.get(1).status);
        // Pulling up fetches the next page and appends its one order.
        new MyTransRecordsRefreshListener(records).onPullUpToRefresh(null);
        PayTestSupport.until(() -> records.records.size() == 11);
        // Pulling down reloads from the first page, dropping the appended order again.
        new MyTransRecordsRefreshListener(records).onPullDownToRefresh(null);
        PayTestSupport.until(() -> records.currentPage == 1);
        assertEquals(10, records.records.size());

        ListView list = (ListView) view(records, "wallet_personal_trans_list").findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待付款", ((TextView) row.findViewById(ResUtils.id(app, "wallet_personal_trans_status"))).getText().toString());
        // The amount is in cents and shown negative, e.g. 123456 as "-1234.56".
        assertEquals("-" + String.format("%d.%02d", newest.amount / 100, newest.amount % 100),
                ((TextView) row.findViewById(ResUtils.id(app, "wallet_personal_trans_amount"))).getText().toString());
        list.performItemClick(row, 0, 0);

        TransDetailFragment detail = (TransDetailFragment) fragment(page.get(), "fragment_tag_trans_detail");
        TextView status = (TextView) view(detail, "wallet_personal_trans_detail_status");
        PayTestSupport.until(() -> "待付款".equals(status.getText().toString()));
        assertEquals(newest.trans_no, ((TextView) view(detail, "wallet_personal_trans_detail_no")).getText().toString());
        assertEquals("现金贷还款", ((TextView) view(detail, "wallet_personal_trans_detail_name")).getText().toString());
        // The finish-time row stays hidden while the order is unpaid.
        assertEquals(View.GONE, ((View) view(detail, "wallet_personal_trans_detail_finish").getParent()).getVisibility());
        view(detail, "bd_wallet_close_trans").performClick();
        // Closing goes through the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(ResUtils.id(app, "positive_btn")).performClick();
        PayTestSupport.until(() -> "交易关闭".equals(status.getText().toString()));
        assertEquals(View.GONE, view(detail, "bd_wallet_close_trans").getVisibility());

        page.get().onBackPressed();
        // Back on the list, the first order must show the close made on the detail page.
        PayTestSupport.until(() -> records.isVisible() && records.records.get(0).status == TransRecord.STATUS_CLOSED);
    }

    @Test
    public void theStandInClosesOnlyAnUnpaidOrderOfTheUser() throws Exception {
        // A page of 20 from page 0 returns all eleven orders.
        JSONArray first = PayTestSupport.wallet("transrecords", bduss, "page=0&page_size=20").getJSONArray("records");
        assertEquals(11, first.length());
        String unpaid = first.getJSONObject(0).getString("trans_no");
        // At the server 0 is the unpaid status and 2 the one after closing.
        assertEquals(0, first.getJSONObject(0).getInt("status"));
        assertEquals(2, PayTestSupport.wallet("transclose", bduss, "trans_no=" + unpaid).getInt("status"));
        // A second close of the same order is turned back.
        assertRefused("transclose", bduss, "trans_no=" + unpaid, "10004");
        assertRefused("transrecords", "OTHER" + bduss, "trans_no=" + unpaid, "10002");
        // Pages count from 0: page 2 of size 5 starts at the 11th order, the last, so nothing
        // follows; page 0 has more.
        assertFalse(PayTestSupport.wallet("transrecords", bduss, "page=2&page_size=5").getBoolean("has_more"));
        assertTrue(PayTestSupport.wallet("transrecords", bduss, "page=0&page_size=5").getBoolean("has_more"));
    }

    /**
     * Passes only when the call throws IllegalStateException whose message carries the given ret
     * code.
     */
    private static void assertRefused(String call, String bduss, String form, String ret) throws Exception {
        try {
            PayTestSupport.wallet(call, bduss, form);
            fail(call + " went through");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("\"ret\":" + ret));
        }
    }
}
