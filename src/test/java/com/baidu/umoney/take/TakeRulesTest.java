package com.baidu.umoney.take;

import static com.baidu.umoney.take.TakeTestSupport.arr;
import static com.baidu.umoney.take.TakeTestSupport.obj;
import static com.baidu.umoney.take.TakeTestSupport.progress;
import static com.baidu.umoney.take.TakeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the withdrawal screens: plan amounts, amount checks, step counting and the
 * verification payload. No server: nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeRulesTest {

    /**
     * Each test starts signed out, with an empty session and a fresh verification list. Reparsing
     * drops whatever an earlier test collected (see the last test).
     */
    @Before
    public void setUp() {
        SapiAccountManager.getInstance().logout();
        TakeTestSupport.grantPermissions();
        TakeSession.reset();
        VerificationFlow.getInstance().parseVerifications(arr("0"));
    }

    /**
     * Amounts are in fen: creditavail 2000000 is 20000 yuan. The plans come in the order of
     * counterfees, 3, 12 and then 6 periods, and the 6-period plan has no rate.
     */
    private static BillItem product(String pid, String type, int available) throws Exception {
        return new BillItem(obj("pid", pid, "type", type, "creditavail", available, "duedate", "8",
                "school", "远航设计学院", "course", "平面设计全科",
                "counterfees", arr(obj("periods", 3, "rate", 2.4), obj("periods", 12, "rate", 9.6), obj("periods", 6)),
                "usefor", arr("日常消费", "其他")));
    }

    private static void signedInUser(boolean hasPassword) throws Exception {
        UserSession.getInstance().setUserInfo(new UserInfo(obj("name", "王小明", "prcid", "110105199003071239",
                "mobile", "13800007777", "haspassword", hasPassword,
                "cashcards", arr(obj("cashcard", "6222021234567890123")))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void planAmountsArePerPeriodAndAMissingRateCostsNothing() throws Exception {
        // 120000 fen is 1200 yuan. Over 3 periods that is 400.00 each, and the fee is 1200 × 2.4%
        // / 3 = 9.60 per period. Over 12 periods the fee is 1200 × 9.6% / 12 = 9.60.
        List<Map<String, String>> plans = TakeBaseActivity.buildPlanItems(product("DLQ001", "2", 0).periodOptions, 120000);
        assertEquals(3, plans.size());
        assertEquals("3", plans.get(0).get("number"));
        assertEquals("400.00", plans.get(0).get("money"));
        assertEquals("9.60", plans.get(0).get("fee"));
        assertEquals("409.60", plans.get(0).get("monthtotal"));
        assertEquals("12", plans.get(1).get("number"));
        assertEquals("100.00", plans.get(1).get("money"));
        assertEquals("9.60", plans.get(1).get("fee"));
        assertEquals("109.60", plans.get(1).get("monthtotal"));
        assertEquals("6", plans.get(2).get("number"));
        assertEquals("200.00", plans.get(2).get("money"));
        // With no rate the fee is 0.00, so the monthly total is the per-period amount alone.
        assertEquals("0.00", plans.get(2).get("fee"));

        // 2000 yuan over 3 periods keeps its fraction of a fen before rounding
        plans = TakeBaseActivity.buildPlanItems(product("DLQ001", "2", 0).periodOptions, 200000);
        // 2000 / 3 = 666.666… shows as 666.67. The fee is 2000 × 2.4% / 3 = 16, giving a total of
        // 682.67.
        assertEquals("666.67", plans.get(0).get("money"));
        assertEquals("682.67", plans.get(0).get("monthtotal"));
    }

    /** The activity a tap on the view starts. */
    private static Intent startedBy(android.app.Activity activity, int id) {
        // Clears earlier starts, so only the activity this click starts is returned.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withNoProductOrNoUserInfoTheScreensGoOn() throws Exception {
        // no product in the session: the period row does nothing and the tuition submit goes on
        signedInUser(true);
        TakeCashActivity cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // With no product the row shows no toast and opens no dialog.
        assertNull(periodPickerToast(cash, "3000"));
        assertSame(before, ShadowDialog.getLatestDialog());
        signedInUser(false);
        TakeTutionActivity take = Robolectric.buildActivity(TakeTutionActivity.class).setup().get();
        // The agreement is accepted first, so the submit reaches the step check. With no trade
        // password, that step is InitPwdActivity.
        take.findViewById(R.id.agree_text).performClick();
        assertEquals(InitPwdActivity.class.getName(), startedBy(take, R.id.btn_submit).getComponent().getClassName());

        // no user info: the agreements open without the user's details, the SMS code goes without the mobile
        UserSession.getInstance().setUserInfo(null);
        // A missing user leaves both query values empty instead of dropping them.
        assertTrue(startedBy(cash, R.id.label_loan).getStringExtra("url").endsWith("&username=&idcard="));
        assertTrue(startedBy(take, R.id.label_loan_tv).getStringExtra("url").endsWith("&username=&idcard="));
        // "13" is the SMS-code step, shown here as step 1 of 1.
        VerificationFlow.getInstance().parseVerifications(arr("13"));
        AuthMobileCodeActivity sms = Robolectric.buildActivity(AuthMobileCodeActivity.class,
                new Intent().putExtra("step", new StepInfo(1, 1))).setup().get();
        ((EditText) sms.findViewById(R.id.verification_code)).setText("123456");
        sms.findViewById(R.id.btn_ver_submit).performClick();
        // This content is a JSON string, parsed again here, unlike the object contents in the last
        // test.
        JSONObject code = new JSONObject(VerificationFlow.getInstance().toJsonArray().getJSONObject(0).getString("content"));
        assertEquals("123456", code.getString("code"));
        // Without user info the key is left out, not sent empty.
        assertFalse(code.has("mobile"));
    }

    /**
     * The reset keeps an older toast from counting, so null means this tap showed none.
     */
    private static String periodPickerToast(TakeCashActivity cash, String yuan) {
        ShadowToast.reset();
        ((EditText) cash.findViewById(R.id.encash_money)).setText(yuan);
        cash.findViewById(R.id.select_number_rlly).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountsAreCheckedAgainstTheLimitAndTheRules() throws Exception {
        signedInUser(true);
        // The limit of 20000 yuan is above the 10000 single maximum, so the prefill shows the
        // maximum.
        TakeSession.account = product("DLQ001", "2", 2000000);
        TakeCashActivity cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        // the prefilled amount is the limit, at most 10000 yuan
        assertEquals("10000", text(cash, R.id.encash_money));

        // Each amount breaks one rule. 30000 is over the limit, 50 is under 100, 10100 is within
        // the limit but over the single maximum, and 250 is not a multiple of 100.
        assertEquals("提现金额不可高于可用额度", periodPickerToast(cash, "30000"));
        assertEquals("提现金额不可小于100元", periodPickerToast(cash, "50"));
        assertEquals("单笔提现最高为10000元", periodPickerToast(cash, "10100"));
        assertEquals("提现金额必须为100的整数倍", periodPickerToast(cash, "250"));

        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(periodPickerToast(cash, "3000"));
        Dialog plans = ShadowDialog.getLatestDialog();
        assertNotSame(before, plans);
        NumberPicker periods = (NumberPicker) plans.findViewById(R.id.numberPicker1);
        NumberPicker each = (NumberPicker) plans.findViewById(R.id.numberPicker2);
        assertEquals("3期", periods.getDisplayedValues()[0]);
        assertEquals("1000.00", each.getDisplayedValues()[0]);
        // Index 2 is the 6-period plan, which has no rate.
        assertEquals("0.00", ((NumberPicker) plans.findViewById(R.id.numberPicker3)).getDisplayedValues()[2]);
        plans.findViewById(R.id.done).performClick();
        // 3000 yuan over 3 periods is 1000.00 each, with a fee of 3000 × 2.4% / 3 = 24.00 per
        // period.
        assertEquals("3期，每期1000.00元，手续费24.00元/期", cash.periodsText.getText().toString());

        // submit checks the amount again: the plan was picked for an amount changed since
        cash.fundsUseText.setText("其他");
        ShadowToast.reset();
        ((EditText) cash.findViewById(R.id.encash_money)).setText("50");
        cash.periodsText.setText("3期");
        cash.submitButton.performClick();
        assertEquals("提现金额不可小于100元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashStepsFollowThePasswordAndTheProductType() throws Exception {
        signedInUser(false);
        TakeSession.account = product("DLQ001", "2", 500000);
        TakeCashActivity cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        // Type "2" without a trade password takes three steps, and with one it takes two. Type "1"
        // with a password takes one, and the button then reads submit, not next.
        assertEquals("1/3", progress(cash));
        assertEquals(cash.getString(R.string.next_step), cash.submitButton.getText().toString());

        signedInUser(true);
        cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        assertEquals("1/2", progress(cash));
        assertEquals(cash.getString(R.string.next_step), cash.submitButton.getText().toString());

        TakeSession.account = product("DLQ001", "1", 500000);
        cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        assertEquals("1/1", progress(cash));
        assertEquals(cash.getString(R.string.submit), cash.submitButton.getText().toString());
    }

    @Test
    public void tuitionStepsFollowThePassword() throws Exception {
        // Tuition counts two steps with a password and three without. The amount 960000 fen shows
        // as 9600.00, and duedate "8" is the day of the month.
        TakeSession.account = product("DXJ001", "1", 960000);
        signedInUser(true);
        TakeTutionActivity take = Robolectric.buildActivity(TakeTutionActivity.class).setup().get();
        assertEquals("1/2", progress(take));
        signedInUser(false);
        take = Robolectric.buildActivity(TakeTutionActivity.class).setup().get();
        assertEquals("1/3", progress(take));
        assertEquals("9600.00", text(take, R.id.money_tv));
        assertEquals("每月8日还款", text(take, R.id.duedate_tv));
    }

    @Test
    public void verificationStepsCountFromOneAndTheLastShownIsTheFirstAsked() throws Exception {
        signedInUser(true);
        TakeSession.account = product("DLQ001", "2", 500000);
        // An empty "basic" is enough for the callback to start the steps.
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("basic", "{}")).setup().get();
        Button button = new Button(family);
        button.setEnabled(false);
        ButtonRequestCallback callback = new ButtonRequestCallback(family, button);

        // still being reviewed: polled again with the same button
        callback.onSuccess(obj("status", 4));
        assertTrue(family.handler.hasMessages(100, button));
        // Removed so the poll does not run in a later looper pass.
        family.handler.removeMessages(100);

        // unknown codes add no step
        callback.onSuccess(obj("status", 3, "verifications", arr("41", "43", "42", "99")));
        assertTrue(button.isEnabled());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may start before the camera step, so they are skipped.
        while (next != null && !AuthCameraActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        StepInfo step = (StepInfo) next.getSerializableExtra("step");
        assertEquals(1, step.getCurrent());
        assertEquals(3, step.getTotal());
        assertEquals(AuthCompanyActivity.class, VerificationFlow.getInstance().popStepClass());
        assertEquals(AuthEducationActivity.class, VerificationFlow.getInstance().popStepClass());
        assertNull(VerificationFlow.getInstance().popStepClass());

        StepInfo first = new StepInfo(1, 3);
        Intent intent = new Intent();
        // putNextStep stores a new StepInfo, one step further on, and leaves the given one
        // unchanged.
        StepNavigator.putNextStep(intent, first);
        assertEquals(2, ((StepInfo) intent.getSerializableExtra("step")).getCurrent());
        assertEquals(1, first.getCurrent());
    }

    @Test
    public void theVerificationPayloadCarriesEveryStepIncludingTheSmsCode() throws Exception {
        VerificationFlow flow = VerificationFlow.getInstance();
        flow.parseVerifications(arr("13"));
        // Popping "13" is what makes this a flow with the SMS code as its last step.
        assertEquals(AuthMobileCodeActivity.class, flow.popStepClass());
        flow.setFirstVerification(obj("type", "42", "content", obj("img1", "/a.jpg", "img2", "/b.jpg")).toString());
        flow.setSecondVerification(obj("type", "41", "content", obj("university", "北京大学")).toString());
        flow.setThirdVerification(obj("type", "43", "content", obj("company", "示例", "corpadd", "北京")).toString());
        flow.setFourthVerification(obj("type", "44", "content", obj("name", "李四", "mobile", "13900008888")).toString());

        signedInUser(true);
        TakeSession.account = product("DLQ001", "2", 500000);
        AuthMobileCodeActivity sms = Robolectric.buildActivity(AuthMobileCodeActivity.class,
                new Intent().putExtra("step", new StepInfo(1, 1))).setup().get();
        assertEquals("1/1", progress(sms));
        assertEquals(sms.getString(R.string.submit), text(sms, R.id.btn_ver_submit));
        ((EditText) sms.findViewById(R.id.verification_code)).setText("123456");
        sms.findViewById(R.id.btn_ver_submit).performClick();

        JSONArray payload = flow.toJsonArray();
        assertEquals(5, payload.length());
        // The payload order is not the setter order. It is the second, third, first and fourth
        // verifications, then the SMS code.
        String[] order = {"41", "43", "42", "44", "13"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], payload.getJSONObject(i).getString("type"));
        }
        JSONObject code = new JSONObject(payload.getJSONObject(4).getString("content"));
        // With user info set, the mobile is taken from it, not typed in.
        assertEquals("13800007777", code.getString("mobile"));
        assertEquals("123456", code.getString("code"));
        // the object contents stay objects
        assertEquals("北京大学", payload.getJSONObject(0).getJSONObject("content").getString("university"));

        // a new list of steps drops what the last flow collected
        flow.parseVerifications(arr("41"));
        // The collected verifications are dropped, but the new list still counts its steps.
        assertEquals(0, flow.toJsonArray().length());
        assertFalse(flow.getStepCount() == 0);
    }
}
