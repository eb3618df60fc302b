package com.baidu.umoney.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VerifyButtonTest {

    @Test
    public void aSentCodeCountsDownAMinuteBeforeTheButtonWorksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyButton button = new VerifyButton(activity, null);
        activity.setContentView(button);

        // Disabling the button starts a 60 second countdown, shown in its text.
        button.setEnabled(false);
        assertEquals("60秒后重发", button.getText().toString());
        // After 15 of the 60 seconds the text shows 45 left.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("45秒后重发", button.getText().toString());
        assertFalse(button.isEnabled());

        // These 45 seconds complete the 60, after which the button is enabled and its label
        // restored.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
