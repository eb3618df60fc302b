package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.umoney.R;
import com.baidu.umoney.widget.EmailAutoCompleteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImproveLimitPageTest extends PageTestBase {

    /**
     * The cash product alone, with no loan, so the full 5000.00 is the current limit.
     */
    private void openImproveLimit() throws Exception {
        seedCashProduct();
        start();
        click(R.id.l_update_btn);
        assertPage(ImproveLimitFragment.class);
        assertEquals("5000.00", text(R.id.current_limit));
        assertEquals(string(R.string.current_ling_limit), text(R.id.current_limit_title));
    }

    @Test
    public void anEmailVerificationRaisesTheLimit() throws Exception {
        openImproveLimit();
        click(R.id.btn_ver_email);
        assertPage(ImproveLimitVerifyEmailFragment.class);
        type(R.id.password, "secret");
        click(R.id.btn_submit);
        // A password without an email is refused.
        assertEquals(string(R.string.error_email), toast());
        ((EmailAutoCompleteLayout) view(R.id.email)).setEmail("zhang@example.com");
        click(R.id.btn_submit);
        assertEquals(string(R.string.verify_ok), toast());
        assertPage(ImproveLimitFragment.class);
        assertEquals(View.VISIBLE, view(R.id.ver_email_ok).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_ver_email).getVisibility());
        // The email raises the limit by 1000: 5000.00 to 6000.00.
        assertEquals("6000.00", text(R.id.current_limit));
    }

    @Test
    public void aBankCardVerificationRaisesTheLimit() throws Exception {
        openImproveLimit();
        click(R.id.btn_ver_bankcard);
        assertPage(ImproveLimitVerifyBankCardFragment.class);
        // Only the last character of the seeded name 张三 is shown.
        assertEquals("*三", text(R.id.check_user_name));
        type(R.id.bank_card_number, "622202");
        type(R.id.telephone_number, mobile);
        click(R.id.btn_submit);
        // A six-digit card number is refused, while sixteen digits pass.
        assertEquals(string(R.string.error_bank_card), toast());
        type(R.id.bank_card_number, "6222020000000001");
        click(R.id.btn_submit);
        assertEquals(string(R.string.verify_ok), toast());
        assertPage(ImproveLimitFragment.class);
        assertEquals(View.VISIBLE, view(R.id.ver_bankcard_ok).getVisibility());
        // A card raises the limit by 2000: 5000.00 to 7000.00. Each test starts from a fresh user.
        assertEquals("7000.00", text(R.id.current_limit));
    }
}
