package com.baidu.umoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theSplashOpensHomeAfterItsWaitEvenWhenPartlyCovered() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A dialog over the splash pauses it without stopping it; the wait starts again on resume.
        splash.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds while paused open nothing.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        // Three seconds after resume open home, so the wait counts from the resume.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
