package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.model.PaymentOrder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillPagesTest extends PageTestBase {

    private RepaymentAdapter tab(int i) {
        return (RepaymentAdapter) ((TransactionFragment) page()).refreshListeners.get(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void transactionsAreSplitIntoOwedPaidOffAndAll() throws Exception {
        seedCashLoan();
        start();
        tap(activity.findViewById(R.id.billing_inquiries));
        assertPage(TransactionFragment.class);
        assertEquals(1, tab(0).getCount());
        assertEquals(0, tab(1).getCount());
        assertEquals(1, tab(2).getCount());
        View row = tab(0).getView(0, null, null);
        assertEquals("1024.00", text(row, R.id.money_tv));
        assertEquals("已还0/3期", text(row, R.id.progressBarLabel));
        // A pull on the owed page asks for that page alone.
        View owed = ((View) ((TransactionFragment) page()).tabViews.get(0)).findViewById(R.id.bill_item_lv);
        pull(owed);
        assertTrue(((PullToRefreshListView) owed).isRefreshing());
        settle();
        assertEquals(1, tab(0).getCount());
        assertTrue(!((PullToRefreshListView) owed).isRefreshing());
        // The title tabs choose the product; the other tab's text stays readable on the bar.
        TextView cash = ((BaseFragment) page()).titleBar.getLeftTab();
        tap(((BaseFragment) page()).titleBar.getRightTab());
        assertEquals(0, tab(2).getCount());
        assertEquals(0xffffffff, cash.getCurrentTextColor());
        tap(cash);
        tab(0).getView(0, null, null).performClick();
        settle();
        assertPage(BillingDetailsFragment.class);
    }

    @Test
    public void theMonthlyBillAndItsDetails() throws Exception {
        seedCashLoan();
        start();
        show(MainActivity.FRAGMENT_BILLING_EACH_MONTH, "all");
        assertEquals(View.VISIBLE, view(R.id.rlty_label).getVisibility());
        View row = row(R.id.bill_details_lv, 0);
        assertEquals("第1期/共3期", text(row, R.id.period_label));
        assertEquals("341.33", text(row, R.id.month_repayment));
        assertEquals(string(R.string.immediate_repayment), text(row, R.id.to_result));
        assertEquals("本金333.33元 + 服务费8.00元", text(row, R.id.cost_composition_tv));
        row.performClick();
        settle();
        assertPage(BillingDetailsFragment.class);
        assertEquals("1024.00", text(R.id.withdrawal_amount_tv));
        assertEquals("0.00", text(R.id.already_tv));
        assertEquals(3, ((android.widget.ListView) view(R.id.bill_details_lv)).getAdapter().getCount());
        assertEquals(string(R.string.no_repayment2), text(row(R.id.bill_details_lv, 0), R.id.type_label));
        assertEquals(string(R.string.no_repayment3), text(row(R.id.bill_details_lv, 1), R.id.type_label));
    }

    @Test
    public void repayingPaysThroughTheWalletThenBooksTheRepayment() throws Exception {
        seedCashLoan();
        start();
        show(MainActivity.FRAGMENT_BILLING_EACH_MONTH, "all");
        row(R.id.bill_details_lv, 0).findViewById(R.id.to_result).performClick();
        settle();
        PaymentOrder order = (PaymentOrder) field(activity, "tnItem");
        assertNotNull(order.tradeName);
        // What the wallet's cashier does: it shows over the page and pays the signed order from a card.
        controller.pause();
        Map<String, String> params = order.toParams();
        String cards = wallet("orderinfo", "orderId=" + order.orderNo);
        String cardId = new JSONObject(cards).getJSONObject("account").getJSONArray("cards").getJSONObject(0).getString("card_id");
        StringBuilder form = new StringBuilder("pay_type=card&card_id=" + cardId);
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        wallet("pay", form.toString());
        controller.resume();
        ((Handler) field(activity, "handler")).obtainMessage(1, 0, 0).sendToTarget();
        settle();
        assertEquals(string(R.string.repay_success), toast());
        assertEquals("第2期/共3期", text(row(R.id.bill_details_lv, 0), R.id.period_label));
    }

    private String wallet(String call, String form) throws Exception {
        byte[] body = (form + "&bduss=" + bduss).getBytes(StandardCharsets.UTF_8);
        return post(base.replace("/loan/", "/wallet/") + call, "application/x-www-form-urlencoded", body).toString();
    }
}
