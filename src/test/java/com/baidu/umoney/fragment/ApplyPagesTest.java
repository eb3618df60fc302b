package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.baidu.umoney.AppState;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyPagesTest extends PageTestBase {

    /**
     * Fills the applicant fields the tuition and cash forms share, with this test's own ID, card
     * and mobile.
     */
    private void typeApplicant() {
        type(R.id.really_name, "李四");
        type(R.id.identification_number, ID);
        type(R.id.back_card_number, CARD);
        type(R.id.telephone_number, mobile);
    }

    @Test
    public void theTuitionApplicationGoesThroughTheCodePageToTheLoanInfo() {
        start();
        click(R.id.d_apply_layout);
        assertPage(ApplyTuitionFragment.class);
        typeApplicant();
        // The code must be requested before it can be read; StandInServer.smsCode returns what the
        // server issued for this mobile.
        click(R.id.btn_phoneverify);
        type(R.id.verification_code, StandInServer.smsCode(mobile));
        ((CheckBox) view(R.id.agree)).setChecked(true);
        click(R.id.btn_submit);
        assertPage(ApplyTuitionCodeFragment.class);
        assertEquals(ID, AppState.idNumber);
        assertEquals(mobile, AppState.phone);
        // Submitting the code page with no invitation code is refused with a toast, and the page
        // stays.
        click(R.id.btn_submit);
        assertEquals(string(R.string.error_invitation_code), toast());
        type(R.id.et_invitation_code, "kc1001");
        type(R.id.et_apply_credit, "12800");
        ((RadioGroup) view(R.id.rg_customer_type)).check(R.id.rb_customer_employed);
        ((CheckBox) view(R.id.cb_is_student)).setChecked(false);
        click(R.id.btn_submit);
        assertPage(ApplyTuitionLoanInfoFragment.class);
        // The invitation code is kept upper-cased: "kc1001" becomes "KC1001".
        assertEquals("KC1001", AppState.invitationCode);
        // The credit typed in yuan is kept in hundredths: 12800 becomes 1280000.
        assertEquals(1280000, AppState.applyCredit);
        assertEquals(View.VISIBLE, view(R.id.layout_company_info).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_student_info).getVisibility());
    }

    @Test
    public void theLoanInfoIsSubmittedAsATuitionApplication() throws Exception {
        start();
        // AppState is filled as the earlier apply pages would leave it, so the loan-info page can
        // be opened on its own.
        AppState.name = "李四";
        AppState.idNumber = ID;
        AppState.bankCard = CARD;
        AppState.phone = mobile;
        // code() asks the server for a fresh code, so the stored one is the one the server
        // expects.
        AppState.verifyCode = code();
        AppState.invitationCode = "KC1002";
        AppState.applyCredit = 500000;
        AppState.customerType = "01";
        AppState.isStudent = false;
        AppState.provinceName = "北京市";
        AppState.cityName = "北京市";
        AppState.countryName = "东城区";
        AppState.street = "长安街1号院";
        AppState.studentIdCard = STUDENT_ID;
        AppState.relation = "子女";
        show(MainActivity.FRAGMENT_APPLY_TUITION_LOAN_INFO, null);
        // With customerType "01" and isStudent false, the company block is hidden.
        assertEquals(View.GONE, view(R.id.layout_company_info).getVisibility());
        // The address line joins province and city with a dash.
        assertEquals("北京市-北京市", text(R.id.tv_address));
        type(R.id.et_email, "lisi@example.com");
        type(R.id.et_student_name, "李小四");
        type(R.id.et_student_mobile, mobile);
        click(R.id.btn_submit);
        // A student mobile equal to the applicant's is refused.
        assertEquals(string(R.string.error_telephone_student_repeat), toast());
        type(R.id.et_student_mobile, "13912345678");
        view(R.id.btn_submit).performClick();
        // The application goes out as a form upload, past Volley's queue.
        until(() -> page() instanceof HomeFragment, 600);
        assertEquals(string(R.string.submit_ok), toast());
        assertPage(HomeFragment.class);
        JSONArray products = call("user", obj()).getJSONArray("products");
        JSONObject tuition = products.getJSONObject(0);
        assertEquals("DXJ001", tuition.getString("pid"));
        // The server keeps the credit in the hundredths AppState held: 500000.
        assertEquals(500000, tuition.getInt("credit"));
        assertEquals("英语强化班", tuition.getString("course"));
    }

    @Test
    public void moreStudentInfoAndTheAddressAreKeptForTheLoanInfo() {
        start();
        AppState.idNumber = ID;
        // The applicant's ID is needed so the student's ID can be checked against it.
        show(MainActivity.FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO, null);
        ((RadioGroup) view(R.id.rg_relation)).check(R.id.rb_relation_partner);
        type(R.id.et_idcard, ID);
        click(R.id.btn_submit);
        assertEquals(string(R.string.error_student_identity_repeat), toast());
        type(R.id.et_idcard, STUDENT_ID);
        click(R.id.btn_submit);
        assertEquals("配偶", AppState.relation);
        // The partner button is kept both as its text and as index 1.
        assertEquals(1, AppState.relationIndex);
        assertEquals(STUDENT_ID, AppState.studentIdCard);
        assertPage(HomeFragment.class);

        show(MainActivity.FRAGMENT_APPLY_TUITION_LOAN_ADDRESS, null);
        // Choosing a county before a province is refused with a toast.
        click(R.id.tv_country);
        assertEquals(string(R.string.nitification_choose_province), toast());
        click(R.id.tv_city);
        // Accepting the dialog's first selection fills province and city at once.
        tapDialog(R.id.done);
        assertEquals("北京市-北京市", text(R.id.tv_city));
        click(R.id.tv_country);
        tapDialog(R.id.done);
        assertEquals("东城区", text(R.id.tv_country));
        type(R.id.et_street, "长安街");
        click(R.id.btn_submit);
        // A street with no number, "长安街", is refused, while "长安街1号院" passes.
        assertEquals(string(R.string.error_input_street_format), toast());
        type(R.id.et_street, "长安街1号院");
        click(R.id.btn_submit);
        assertEquals("北京市", AppState.provinceName);
        assertEquals("东城区", AppState.countryName);
        assertEquals("长安街1号院", AppState.street);
        assertPage(HomeFragment.class);
    }

    @Test
    public void theCashApplicationNeedsTheSmsCodeOfANewMobile() throws Exception {
        start();
        click(R.id.l_apply_layout);
        assertPage(ApplyCashFragment.class);
        typeApplicant();
        click(R.id.btn_submit);
        assertEquals(string(R.string.input_verification_code_error), toast());
        click(R.id.btn_phoneverify);
        // The code button is disabled once a code has been sent.
        assertFalse(view(R.id.btn_phoneverify).isEnabled());
        type(R.id.verification_code, StandInServer.smsCode(mobile));
        click(R.id.btn_submit);
        assertEquals(string(R.string.submit_ok), toast());
        assertPage(HomeFragment.class);
        // A new cash applicant shows a credit of 5000.00.
        assertEquals("5000.00", text(R.id.l_crated_tv));
        assertEquals("DLQ001", call("user", obj()).getJSONArray("products").getJSONObject(0).getString("pid"));
    }
}
