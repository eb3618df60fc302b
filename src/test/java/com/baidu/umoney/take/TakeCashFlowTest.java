package com.baidu.umoney.take;

import static com.baidu.umoney.take.TakeTestSupport.CARD;
import static com.baidu.umoney.take.TakeTestSupport.NAME;
import static com.baidu.umoney.take.TakeTestSupport.PASSWORD;
import static com.baidu.umoney.take.TakeTestSupport.arr;
import static com.baidu.umoney.take.TakeTestSupport.company;
import static com.baidu.umoney.take.TakeTestSupport.education;
import static com.baidu.umoney.take.TakeTestSupport.follow;
import static com.baidu.umoney.take.TakeTestSupport.newBduss;
import static com.baidu.umoney.take.TakeTestSupport.newDialog;
import static com.baidu.umoney.take.TakeTestSupport.nextStarted;
import static com.baidu.umoney.take.TakeTestSupport.obj;
import static com.baidu.umoney.take.TakeTestSupport.ok;
import static com.baidu.umoney.take.TakeTestSupport.openUser;
import static com.baidu.umoney.take.TakeTestSupport.post;
import static com.baidu.umoney.take.TakeTestSupport.progress;
import static com.baidu.umoney.take.TakeTestSupport.refreshUser;
import static com.baidu.umoney.take.TakeTestSupport.text;
import static com.baidu.umoney.take.TakeTestSupport.waitUntil;
import static com.baidu.umoney.take.TakeTestSupport.waitingWithdrawal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

/**
 * The cash withdrawal from TakeCashActivity to TakeFinishActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeCashFlowTest {

    @Before
    public void setUp() {
        TakeTestSupport.startServer();
    }

    private static void fillFamily(FamilyActivity family) {
        ((RadioGroup) family.findViewById(R.id.family_rg)).check(R.id.family_parent_rb);
        ((EditText) family.findViewById(R.id.name_et)).setText("王大山");
        ((EditText) family.findViewById(R.id.mobile_et)).setText("13900002222");
        // Submit is enabled only once relation, name and mobile are all set.
        assertTrue(family.findViewById(R.id.submit).isEnabled());
        family.findViewById(R.id.submit).performClick();
    }

    private static void pickPurpose(TakeCashActivity cash) {
        cash.findViewById(R.id.funds_use_rlly).performClick();
        Dialog dialog = newDialog(null);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker5)).setValue(1);
        dialog.findViewById(R.id.done).performClick();
        assertEquals("旅游出行", cash.fundsUseText.getText().toString());
    }

    /** A photo taken on the page: the camera has saved a JPEG where the page asked; the page decodes and shows it. */
    private static void takePhoto(AuthCameraActivity camera, int requestCode, String savedTo, ImageView picture)
            throws Exception {
        // The JPEG is written to the path the page chose; the result below carries no data, so the
        // page has to read the photo from that file.
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", new File(savedTo));
        camera.onActivityResult(requestCode, Activity.RESULT_OK, null);
        // Decoding is asynchronous: the picture shows only some time after the result.
        waitUntil("the photo shown", () -> picture.getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordFamilyContactPollingAndThePhotoStepPayTheCashOut() throws Exception {
        String bduss = newBduss();
        openUser(bduss, "13800001111", "DLQ001", true);
        // The stand-in already holds the user's education and company: it asks for the photos only.
        String earlier = waitingWithdrawal(bduss, "DLQ001");
        JSONObject seeded = post(bduss, "encash", "verifyencash", obj("basic", obj("tid", earlier, "pid", "DLQ001"),
                "verifications", arr(education(), company())));
        assertTrue(seeded.toString(), seeded.getString("msg").contains("身份证照片"));
        UserInfo info = refreshUser(bduss);

        // TakeSession is static and shared between tests; it is reset and given the account before
        // the page is built, since the page reads it on creation.
        TakeSession.reset();
        TakeSession.account = info.dlqProduct;
        TakeCashActivity cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        // cash loan (type 2) with a password: this page and the family contact
        assertEquals("1/2", progress(cash));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.pwd_layout).getVisibility());
        assertEquals(View.GONE, cash.findViewById(R.id.head_layout).getVisibility());
        assertEquals(CARD, text(cash, R.id.encashNo));
        // The amount is prefilled with 4900.
        assertEquals("4900", text(cash, R.id.encash_money));

        ((EditText) cash.findViewById(R.id.encash_money)).setText("1200");
        // a new amount drops the plan shown for the old one
        assertEquals("", cash.periodsText.getText().toString());
        // Three plans are offered for 1200; value 2 selects 12 periods.
        cash.findViewById(R.id.select_number_rlly).performClick();
        Dialog plans = newDialog(null);
        NumberPicker periods = (NumberPicker) plans.findViewById(R.id.numberPicker1);
        assertEquals(3, periods.getDisplayedValues().length);
        periods.setValue(2);
        plans.findViewById(R.id.done).performClick();
        assertEquals("12", cash.selectedPeriods);
        // 1200 over 12 periods is 100.00 each; the 9.60 fee per period is 0.8% of 1200.
        assertEquals("12期，每期100.00元，手续费9.60元/期", cash.periodsText.getText().toString());
        pickPurpose(cash);
        // Submit stays off until the password is typed and the agreement is ticked.
        assertFalse(cash.submitButton.isEnabled());
        cash.passwordEdit.setText(PASSWORD);
        ((CheckBox) cash.findViewById(R.id.agree)).setChecked(true);
        assertTrue(cash.submitButton.isEnabled());
        cash.submitButton.performClick();

        // checkpassword passed: the family contact is the second and last step
        FamilyActivity family = follow(FamilyActivity.class);
        assertEquals("2/2", progress(family));
        // The password typed on the first page is passed on to the family page as an extra.
        assertEquals(PASSWORD, family.getIntent().getStringExtra("password"));
        fillFamily(family);

        // encash, then encashresult polled 2.5 s later asks for the photos: one step
        AuthCameraActivity camera = follow(AuthCameraActivity.class);
        assertEquals("1/1", progress(camera));
        // a device with room on its storage for the photos
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The button reads "submit" because the photos are the last step.
        assertEquals(camera.getString(R.string.submit), text(camera, R.id.camera_submit));
        takePhoto(camera, 100, camera.idCardTempPath, camera.idPictureView);
        takePhoto(camera, 101, camera.reallyTempPath, camera.reallyPictureView);
        camera.findViewById(R.id.camera_submit).performClick();

        TakeFinishActivity finish = follow(TakeFinishActivity.class);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.take_cash_layout).getVisibility());
        assertEquals(View.GONE, finish.findViewById(R.id.take_tution_layout).getVisibility());
        assertEquals("1200.00元", text(finish, R.id.cash_money));
        assertEquals("100.00元", text(finish, R.id.cash_monthly_repayment_tv));
        assertEquals("9.60元", text(finish, R.id.cash_monthly_fee_tv));
        assertEquals("12期", text(finish, R.id.cash_repayment_periods_tv));
        // The 19-digit card keeps its first 4 and last 4 digits, with the 11 between masked.
        assertEquals("6222***********0123", text(finish, R.id.cash_card_tv));
        assertEquals("每月" + info.dlqProduct.repaymentDay + "日", text(finish, R.id.cash_repayment_date_tv));

        // the stand-in paid this withdrawal out and dropped the waiting one
        JSONObject result = ok(post(bduss, "encash", "encashresult", obj("pid", "DLQ001", "tid", TakeSession.tid)));
        assertEquals(0, result.getInt("status"));
        // The money comes back in fen: 120000 is the 1200 yuan asked for.
        assertEquals(120000, result.getInt("money"));
        assertEquals(12, result.getInt("periods"));
        // The earlier waiting withdrawal now has status 2.
        assertEquals(2, ok(post(bduss, "encash", "encashresult", obj("pid", "DLQ001", "tid", earlier))).getInt("status"));

        finish.findViewById(R.id.btn_submit).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void withoutPasswordTheSmsCodeSetsItInThreeSteps() throws Exception {
        String bduss = newBduss();
        String mobile = "13800004444";
        UserInfo info = openUser(bduss, mobile, "DLQ001", false);
        assertFalse(info.hasPassword);

        TakeSession.reset();
        TakeSession.account = info.dlqProduct;
        TakeCashActivity cash = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        // Without a password there are three steps: this page, the SMS code with a new password,
        // and the family contact.
        assertEquals("1/3", progress(cash));
        assertEquals(View.GONE, cash.findViewById(R.id.pwd_layout).getVisibility());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.head_layout).getVisibility());
        // The header shows the name and the last four digits of the id number.
        assertEquals(NAME + "（身份证尾号1239），请确认为本人操作", text(cash, R.id.identify_conform_text));
        // the prefilled amount and the first plan stay
        assertEquals("5000", text(cash, R.id.encash_money));
        assertEquals("3", cash.selectedPeriods);
        // 5000 over 3 periods is 1666.66..., so only the start is checked; the 40.00 fee is 0.8%
        // of 5000.
        assertTrue(cash.periodsText.getText().toString().startsWith("3期，每期1666.6"));
        assertTrue(cash.periodsText.getText().toString().endsWith("手续费40.00元/期"));
        pickPurpose(cash);
        // the agreement is not ticked yet: no way on
        assertFalse(((CheckBox) cash.findViewById(R.id.agree)).isChecked());
        assertFalse(cash.submitButton.isEnabled());
        ((CheckBox) cash.findViewById(R.id.agree)).setChecked(true);
        assertTrue(cash.submitButton.isEnabled());
        cash.submitButton.performClick();

        InitPwdActivity init = follow(InitPwdActivity.class);
        assertEquals("2/3", progress(init));
        assertEquals("验证码将发送至手机138****4444", text(init, R.id.input_telephone_ver));
        init.findViewById(R.id.btn_phoneverify).performClick();
        // The code exists on the server and the button is disabled while its countdown runs.
        waitUntil("the SMS code", () -> StandInServer.smsCode(mobile) != null
                && !init.findViewById(R.id.btn_phoneverify).isEnabled());
        ((EditText) init.findViewById(R.id.verification_code)).setText(StandInServer.smsCode(mobile));
        ((EditText) init.findViewById(R.id.password_1)).setText(PASSWORD);
        ((EditText) init.findViewById(R.id.password_2)).setText(PASSWORD);
        init.findViewById(R.id.btn_ver_submit).performClick();

        FamilyActivity family = follow(FamilyActivity.class);
        assertEquals("3/3", progress(family));
        // The family page gets the SMS code as a type 13 verification in its "verify" extra.
        assertTrue(family.getIntent().getStringExtra("verify").contains("\"type\":\"13\""));
        fillFamily(family);

        // encash carried the code (13) and the new password (14); the stand-in now asks for
        // education, company and photos, and the photos come first
        AuthCameraActivity camera = follow(AuthCameraActivity.class);
        assertEquals("1/3", progress(camera));
        // The button reads "next step" because the photos are followed by education and company.
        assertEquals(camera.getString(R.string.next_step), text(camera, R.id.camera_submit));
        // Two steps remain after the photos.
        assertEquals(2, VerificationFlow.getInstance().getStepCount());
        assertTrue(UserSession.getInstance().getUserInfo().hasPassword);
        // checkpassword confirms that encash set the new password on the server.
        assertTrue(ok(post(bduss, "encash", "checkpassword", obj("password", PASSWORD))).getBoolean("result"));
    }
}
