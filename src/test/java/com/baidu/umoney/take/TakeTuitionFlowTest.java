package com.baidu.umoney.take;

import static com.baidu.umoney.take.TakeTestSupport.PASSWORD;
import static com.baidu.umoney.take.TakeTestSupport.arr;
import static com.baidu.umoney.take.TakeTestSupport.company;
import static com.baidu.umoney.take.TakeTestSupport.follow;
import static com.baidu.umoney.take.TakeTestSupport.newBduss;
import static com.baidu.umoney.take.TakeTestSupport.newListDialog;
import static com.baidu.umoney.take.TakeTestSupport.obj;
import static com.baidu.umoney.take.TakeTestSupport.ok;
import static com.baidu.umoney.take.TakeTestSupport.openUser;
import static com.baidu.umoney.take.TakeTestSupport.pick;
import static com.baidu.umoney.take.TakeTestSupport.post;
import static com.baidu.umoney.take.TakeTestSupport.progress;
import static com.baidu.umoney.take.TakeTestSupport.text;
import static com.baidu.umoney.take.TakeTestSupport.upload;
import static com.baidu.umoney.take.TakeTestSupport.waitingWithdrawal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.baidu.umoney.R;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tuition withdrawal from TakeTutionActivity to TakeFinishActivity against the stand-in server,
 * its one verification step being the education, which carries no photo.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeTuitionFlowTest {

    /**
     * Each test starts its own server, so no account or withdrawal carries over from another test.
     */
    @Before
    public void setUp() {
        TakeTestSupport.startServer();
    }

    @Test
    public void passwordFamilyContactAndTheEducationStepPayTheTuition() throws Exception {
        // A fresh login token per run keeps the account and its withdrawals apart from any other
        // test.
        String bduss = newBduss();
        UserInfo info = openUser(bduss, "13800005555", "DXJ001", true);
        BillItem tuition = info.products.get(0);
        assertEquals("DXJ001", tuition.productId);
        // The stand-in already holds the company and the photos: it asks for the education only.
        String earlier = waitingWithdrawal(bduss, "DXJ001");
        // The map keys must match the img1 and img2 names in the type 42 content, or the photos
        // are not tied to it.
        Map<String, byte[]> photos = new HashMap<String, byte[]>();
        photos.put("img1", new byte[] {1, 2, 3});
        photos.put("img2", new byte[] {4, 5, 6});
        JSONObject seeded = upload(bduss, "encash", "verifyencash", obj("basic", obj("tid", earlier, "pid", "DXJ001"),
                "verifications", arr(company(), obj("type", "42", "content", obj("img1", "a.jpg", "img2", "b.jpg")))),
                photos);
        // The reply must name the education step as still open; otherwise the flow below would not
        // reach AuthEducationActivity.
        assertTrue(seeded.toString(), seeded.getString("msg").contains("学历信息"));

        // TakeSession is static, so it is cleared before the account is set for this run.
        TakeSession.reset();
        TakeSession.account = tuition;
        TakeTutionActivity take = Robolectric.buildActivity(TakeTutionActivity.class).setup().get();
        assertEquals("1/2", progress(take));
        assertEquals("蓝海职业技能培训学校", text(take, R.id.school_tv));
        assertEquals("软件开发工程师", text(take, R.id.course_tv));
        // 12800.00 split over 6 periods gives 2133.33 each; the 76.80 fee per period is 0.6% of
        // 12800.
        assertEquals("12800.00", text(take, R.id.money_tv));
        assertEquals("6", take.selectedNumber);
        assertEquals("6期，每期2133.33元，手续费76.80元/期", text(take, R.id.fenqi_tv));
        take.passwordEdit.setText(PASSWORD);
        ((CheckBox) take.findViewById(R.id.agree)).setChecked(true);
        assertTrue(take.submitButton.isEnabled());
        take.submitButton.performClick();

        // The password step counts as 1 of 2 and this contact page as 2 of 2.
        FamilyActivity family = follow(FamilyActivity.class);
        assertEquals("2/2", progress(family));
        assertEquals(family.getString(R.string.pay_tuition), text(family, R.id.title_bar_title));
        ((RadioGroup) family.findViewById(R.id.family_rg)).check(R.id.family_spouse_rb);
        ((EditText) family.findViewById(R.id.name_et)).setText("李晓红");
        ((EditText) family.findViewById(R.id.mobile_et)).setText("13900006666");
        family.findViewById(R.id.submit).performClick();

        // Education runs as its own one-step count, 1/1, after the two withdrawal steps.
        AuthEducationActivity edu = follow(AuthEducationActivity.class);
        assertEquals("1/1", progress(edu));
        assertEquals(edu.getString(R.string.submit), text(edu, R.id.education_submit));
        assertNull(VerificationFlow.getInstance().getFirstVerification());

        edu.findViewById(R.id.select_province_tv).performClick();
        // Each dialog is found by passing the dialog opened before it, so the picks must run in
        // this order.
        Dialog provinces = newListDialog(null);
        pick(provinces, "area", "北京市");
        edu.findViewById(R.id.select_school_tv).performClick();
        // the province is the keyword of universityfuzzyquery
        Dialog schools = newListDialog(provinces);
        pick(schools, "school_name", "清华大学");
        edu.findViewById(R.id.select_education_tv).performClick();
        Dialog degrees = newListDialog(schools);
        pick(degrees, "educational", "硕士");
        edu.findViewById(R.id.select_time_tv).performClick();
        pick(newListDialog(degrees), "year", "2012");
        assertEquals("清华大学", text(edu, R.id.select_school_tv));
        edu.findViewById(R.id.education_submit).performClick();

        TakeFinishActivity finish = follow(TakeFinishActivity.class);
        assertEquals(finish.getString(R.string.baidu_grant), text(finish, R.id.title_bar_title));
        // Only the tuition summary shows; the cash layout stays hidden.
        assertEquals(View.GONE, finish.findViewById(R.id.take_cash_layout).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.take_tution_layout).getVisibility());
        assertEquals("蓝海职业技能培训学校", text(finish, R.id.tution_school));
        assertEquals("软件开发工程师", text(finish, R.id.tution_course));
        assertEquals("12800.00元", text(finish, R.id.tution_money_total));
        assertEquals("2133.33元", text(finish, R.id.tution_month_pay));
        assertEquals("76.80元", text(finish, R.id.tution_monthly_fee_tv));
        assertEquals("6期", text(finish, R.id.tution_periods));

        // The server keeps amounts in hundredths of a yuan: 12800.00 comes back as 1280000.
        JSONObject result = ok(post(bduss, "encash", "encashresult", obj("pid", "DXJ001", "tid", TakeSession.tid)));
        assertEquals(0, result.getInt("status"));
        assertEquals(1280000, result.getInt("money"));
        // the education went to the stand-in as chosen
        JSONArray verifications = ok(post(bduss, "query", "user", new JSONObject())).getJSONArray("verifications");
        JSONObject school = null;
        for (int i = 0; i < verifications.length(); i++) {
            if ("41".equals(verifications.getJSONObject(i).getString("type"))) {
                school = new JSONObject(verifications.getJSONObject(i).getString("content"));
            }
        }
        assertEquals("清华大学", school.getString("university"));
        assertEquals("硕士", school.getString("degree"));
        assertEquals("2012", school.getString("enrollyear"));
    }
}
