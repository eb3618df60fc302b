package com.baidu.umoney.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.umoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each rejection must also show its own toast; the latest toast is read back.
     */
    private void assertRejected(String password, String confirmed, String idCard, int message) {
        assertFalse(PasswordValidator.validatePassword(context, password, confirmed, idCard));
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptsSixDigitsThatBreakNoRule() {
        assertTrue(PasswordValidator.validatePassword(context, "135792", "135792", "110101199003074514"));
        // Pairs of equal digits pass, and a null ID card skips the ID card rule.
        assertTrue(PasswordValidator.validatePassword(context, "112255", "112255", null));
    }

    @Test
    public void rejectsEachRuleWithItsMessage() {
        assertRejected("12345", "12345", null, R.string.password_length_error);
        // 199003 appears inside the ID card number, so it is refused even though it breaks no
        // other rule.
        assertRejected("199003", "199003", "110101199003074514", R.string.password_in_idcard);
        assertRejected("111357", "111357", null, R.string.password_contains_same_error);
        // A run of three consecutive digits is refused anywhere in the password, going up (456) or
        // down (654).
        assertRejected("924568", "924568", null, R.string.password_continuous_please_enter);
        assertRejected("986541", "986541", null, R.string.password_continuous_please_enter);
        // Mismatched confirmation is refused on its own; both entries here pass every other rule.
        assertRejected("135792", "135793", null, R.string.same_before_please_enter);
    }
}
