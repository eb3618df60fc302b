package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.model.RepaymentItem;
import com.baidu.wallet.core.utils.ResUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillPagesTest extends PageTestBase {

    /**
     * Tab adapters in order: 0 owed, 1 paid off, 2 all.
     */
    private RepaymentAdapter tab(int i) {
        return (RepaymentAdapter) ((TransactionFragment) page()).tabAdapters.get(i);
    }

    /**
     * Reads a field of an adapter row rather than of the page.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A downward drag from y 10 to 400 with moves every 60 px (40, 100, … 400), long enough for
     * the list to start refreshing.
     */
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
        // The single seeded loan is unpaid: one owed, none paid off, one in all.
        assertEquals(1, tab(0).getCount());
        assertEquals(0, tab(1).getCount());
        assertEquals(1, tab(2).getCount());
        View row = tab(0).getView(0, null, null);
        assertEquals("1024.00", text(row, R.id.money_tv));
        // None of the 3 periods has been repaid yet.
        assertEquals("已还0/3期", text(row, R.id.progressBarLabel));
        // A transaction sent without its repaid amount counts nothing as repaid.
        RepaymentItem bare = new RepaymentItem(null);
        bare.periodCount = 3;
        bare.money = "1024.00";
        bare.paid = "";
        // A separate adapter, so the page's own tabs keep their items.
        RepaymentAdapter adapter = new RepaymentAdapter((TransactionFragment) page());
        adapter.setItems(Arrays.asList(bare));
        assertEquals("已还0/3期", text(adapter.getView(0, null, null), R.id.progressBarLabel));
        // A pull on the owed page asks for that page alone.
        View owed = ((View) ((TransactionFragment) page()).tabViews.get(0)).findViewById(R.id.bill_item_lv);
        pull(owed);
        assertTrue(((PullToRefreshListView) owed).isRefreshing());
        // The refresh's reply ends the spinner and leaves the one owed item.
        settle();
        assertEquals(1, tab(0).getCount());
        assertTrue(!((PullToRefreshListView) owed).isRefreshing());
        // The title tabs choose the product; the other tab's text stays readable on the bar.
        TextView cash = ((BaseFragment) page()).titleBar.getLeftTab();
        tap(((BaseFragment) page()).titleBar.getRightTab());
        // The other product has no transactions, so the all tab empties.
        assertEquals(0, tab(2).getCount());
        // Opaque white, ARGB 0xffffffff.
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
        // 341.33 is 333.33 of principal (the 1,000 split over 3 periods) plus an 8.00 fee. 1,000
        // plus 3 × 8.00 gives the 1024.00 total.
        assertEquals("341.33", text(row, R.id.month_repayment));
        assertEquals(string(R.string.immediate_repayment), text(row, R.id.to_result));
        assertEquals("本金333.33元 + 服务费8.00元", text(row, R.id.cost_composition_tv));
        row.performClick();
        settle();
        assertPage(BillingDetailsFragment.class);
        assertEquals("1024.00", text(R.id.withdrawal_amount_tv));
        assertEquals("0.00", text(R.id.already_tv));
        assertEquals(3, ((android.widget.ListView) view(R.id.bill_details_lv)).getAdapter().getCount());
        // Only the first period is due now, so it alone carries no_repayment2.
        assertEquals(string(R.string.no_repayment2), text(row(R.id.bill_details_lv, 0), R.id.type_label));
        assertEquals(string(R.string.no_repayment3), text(row(R.id.bill_details_lv, 1), R.id.type_label));
    }

    @Test
    public void repayingPaysInTheWalletsCashierThenBooksTheRepayment() throws Exception {
        seedCashLoan();
        // Gives the wallet the pay password that seedCashLoan used, so the cashier can check
        // against it.
        wallet("setpaypwd", "pay_pwd=135790");
        start();
        show(MainActivity.FRAGMENT_BILLING_EACH_MONTH, "all");
        row(R.id.bill_details_lv, 0).findViewById(R.id.to_result).performClick();
        settle();
        // Repaying leaves the page for the wallet's password cashier rather than booking at once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PwdPayActivity.class.getName(), intent.getComponent().getClassName());
        // The cashier over the page, on the app's session.
        controller.pause();
        PwdPayActivity cashier = Robolectric.buildActivity(PwdPayActivity.class, intent).setup().get();
        TextView payment = (TextView) cashier.findViewById(ResUtils.id(app, "payment"));
        // The wallet's replies are not Volley's: wait for what they change.
        until(() -> payment.getText().toString().contains("7890"), 300);
        assertFalse(cashier.isFinishing());
        TextView pwd = (TextView) cashier.findViewById(ResUtils.id(app, "pwd_input"));
        View pay = cashier.findViewById(ResUtils.id(app, "pay_layout"));
        TextView error = (TextView) cashier.findViewById(ResUtils.id(app, "error_tip"));
        // A wrong password shows the wallet's error and keeps the cashier open.
        pwd.setText("000000");
        pay.performClick();
        until(() -> error.length() > 0, 300);
        assertEquals("支付密码错误", error.getText().toString());
        pwd.setText("135790");
        pay.performClick();
        until(cashier::isFinishing, 300);
        assertTrue(cashier.isFinishing());
        // Back on the page the repayment is booked, and the next bill is the second period.
        controller.resume();
        settle();
        assertEquals(string(R.string.repay_success), toast());
        assertEquals("第2期/共3期", text(row(R.id.bill_details_lv, 0), R.id.period_label));
        tap(activity.findViewById(R.id.home_page));
        // The 4000.00 available before, plus the 333.33 principal repaid.
        assertEquals("4333.33", text(R.id.l_avail_tv));
    }

    /**
     * Posts a form to the wallet service: base with /loan/ turned into /wallet/, and the user's
     * bduss appended.
     */
    private String wallet(String call, String form) throws Exception {
        byte[] body = (form + "&bduss=" + bduss).getBytes(StandardCharsets.UTF_8);
        return post(base.replace("/loan/", "/wallet/") + call, "application/x-www-form-urlencoded", body).toString();
    }
}
