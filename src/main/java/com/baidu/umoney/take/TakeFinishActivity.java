/*
 * Shows the summary of a finished withdrawal using values left in TakeSession: the amount in fen,
 * the chosen period count and the cash card written by the submit step, plus the account's plans,
 * repayment day and product id. onResume recalculates the monthly payment and fee by rebuilding
 * the plan list for the stored amount and matching the stored period count. It then shows either
 * the cash layout or the tuition layout, depending on the product id. Back presses go to
 * MainActivity instead of earlier steps.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class TakeFinishActivity extends TakeBaseActivity {

    public static final String TAG = TakeFinishActivity.class.getSimpleName();

    private TextView cashMoneyText;//提现金额
    private TextView monthlyRepaymentText;//每月还款
    private TextView repaymentPeriodsText;//还款期数
    private TextView repaymentDateText;//还款日
    private TextView cashCardText;//提现卡号
    private TextView monthlyFeeText;//月手续费
    private TextView tutionSchoolText; //学费school
    private TextView tutionCourseText; //学费course
    private TextView tutionTotalText; //学费金额total
    private TextView tutionMonthPayText; //学费月还
    private TextView tutionPeriodsText; //学费期数
    private TextView tutionDueDateText; //学费还款日
    private TextView tutionMonthlyFeeText; //学费手续费

    /**
     * CLEAR_TOP removes any activities above an existing MainActivity in the task, so the
     * withdrawal screens do not stay in the back stack.
     */
    final void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_finsh_layout);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new HomeClickListener(this));

        cashMoneyText = (TextView) findViewById(R.id.cash_money);
        monthlyRepaymentText = (TextView) findViewById(R.id.cash_monthly_repayment_tv);
        repaymentPeriodsText = (TextView) findViewById(R.id.cash_repayment_periods_tv);
        repaymentDateText = (TextView) findViewById(R.id.cash_repayment_date_tv);
        cashCardText = (TextView) findViewById(R.id.cash_card_tv);
        monthlyFeeText = (TextView) findViewById(R.id.cash_monthly_fee_tv);

        tutionSchoolText = (TextView) findViewById(R.id.tution_school);
        tutionCourseText = (TextView) findViewById(R.id.tution_course);
        tutionTotalText = (TextView) findViewById(R.id.tution_money_total);
        tutionMonthPayText = (TextView) findViewById(R.id.tution_month_pay);
        tutionPeriodsText = (TextView) findViewById(R.id.tution_periods);
        tutionDueDateText = (TextView) findViewById(R.id.tution_due_date);
        tutionMonthlyFeeText = (TextView) findViewById(R.id.tution_monthly_fee_tv);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TakeSession.account != null) {
            String key = TakeSession.account.productId;
            // Plans are rebuilt from TakeSession.money rather than passed in, so they match what
            // the submit screen offered for the same amount.
            List<Map<String, String>> plans = buildPlanItems(TakeSession.account.periodOptions,
                    TakeSession.money);
            String monthPayment = "";
            String monthFee = "";
            // The loop does not break, so if several plans share the same number, the last match
            // wins. With no match, payment and fee show as formatted empty strings.
            for (int i = 0; i < plans.size(); ++i) {
                if (TakeSession.number.equals(plans.get(i).get("number"))) {
                    monthPayment = plans.get(i).get("money");
                    monthFee = plans.get(i).get("fee");
                }
            }
            // Only this exact product id uses the cash layout and title; every other id, including
            // null, falls through to the tuition layout.
            if ("DLQ001".equals(key)) {
                titleBar.setTitle(R.string.pocket_money);
                findViewById(R.id.take_cash_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.take_tution_layout).setVisibility(View.GONE);
                monthlyRepaymentText.setText(String.format(getString(R.string.format_yuan), monthPayment));
                monthlyFeeText.setText(String.format(getString(R.string.format_yuan), monthFee));
                repaymentDateText.setText(String.format(getString(R.string.duedate), TakeSession.account.repaymentDay));

                // The mask arguments depend on the card's length: 4 and length minus 4. A 16-digit
                // card passes 4 and 12.
                cashCardText.setText(ViewUtils.mask(TakeSession.cashCard, 4, TakeSession.cashCard.length() - 4));
                // The amount is kept in fen and formatted here. The monthly values above come from
                // the plan map already formatted as strings.
                cashMoneyText.setText(String.format(getString(R.string.format_yuan),
                        ViewUtils.formatAmount(TakeSession.money)));
                repaymentPeriodsText.setText(String.format(getString(R.string.format_perid), TakeSession.number));
            } else {
                // The tuition layout shows the school and course from the account, together with
                // the same payment, fee, due date, amount and period values.
                titleBar.setTitle(R.string.baidu_grant);
                findViewById(R.id.take_cash_layout).setVisibility(View.GONE);
                findViewById(R.id.take_tution_layout).setVisibility(View.VISIBLE);

                tutionMonthPayText.setText(String.format(getString(R.string.format_yuan), monthPayment));
                tutionMonthlyFeeText.setText(String.format(getString(R.string.format_yuan), monthFee));
                tutionSchoolText.setText(TakeSession.account.schoolName);
                tutionCourseText.setText(TakeSession.account.courseName);
                tutionDueDateText.setText(String.format(getString(R.string.duedate), TakeSession.account.repaymentDay));

                tutionTotalText.setText(String.format(getString(R.string.format_yuan),
                        ViewUtils.formatAmount(TakeSession.money)));
                tutionPeriodsText.setText(String.format(getString(R.string.format_perid), TakeSession.number));
            }
        }
    }
}
