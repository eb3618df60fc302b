package com.baidu.umoney.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.baidu.umoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    private static ClearEditText field(String validationType, String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.validationType, validationType).build());
        field.setText(text);
        // Leaving the field runs its check.
        field.onFocusChanged(false, 0, null);
        return field;
    }

    private static Object errorIcon(ClearEditText field) {
        // Index 2 is the right-hand compound drawable, where the error icon appears; it is null
        // when the input passes.
        return field.getCompoundDrawables()[2];
    }

    @Test
    public void aWithdrawAmountMustBeWholeHundredsOfYuan() {
        ClearEditText field = field("withdrawAmount", "250");
        assertNotNull(errorIcon(field));
        assertEquals("提现金额必须为100的整数倍", ShadowToast.getTextOfLatestToast());

        assertNull(errorIcon(field("withdrawAmount", "300")));
        // 10100 is a whole hundred yet still gets the icon, so this field refuses more than
        // non-hundreds.
        assertNotNull(errorIcon(field("withdrawAmount", "10100")));
    }

    @Test
    public void aNameNeedsTwoChineseCharacters() {
        // A single character is refused; two Chinese characters pass.
        ClearEditText field = field("name", "张");
        assertNotNull(errorIcon(field));
        assertEquals(field.getContext().getString(R.string.error_name), ShadowToast.getTextOfLatestToast());

        assertNull(errorIcon(field("name", "张三")));
    }
}
