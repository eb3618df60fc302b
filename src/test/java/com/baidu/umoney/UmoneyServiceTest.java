package com.baidu.umoney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.umoney.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UmoneyServiceTest {

    /**
     * A service intent carrying only the given flag: 0 sends the app to the background, 1 brings a
     * screen back.
     */
    private static Intent flag(int flag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UmoneyService.class);
        i.setFlags(flag);
        return i;
    }

    @Test
    public void stayingInTheBackgroundMakesTheLockDue() {
        ServiceController<UmoneyService> service = Robolectric.buildService(UmoneyService.class).create();
        service.withIntent(flag(0)).startCommand(0, 1);
        // One millisecond past the delay, the gesture lock is turned on.
        ShadowLooper.idleMainLooper(UmoneyService.BACKGROUND_DELAY + 1, TimeUnit.MILLISECONDS);
        assertTrue(UserPreferences.isGestureLockEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aScreenShownInTimeKeepsTheAppUnlocked() {
        ServiceController<UmoneyService> service = Robolectric.buildService(UmoneyService.class).create();
        service.withIntent(flag(0)).startCommand(0, 1);
        ShadowLooper.idleMainLooper(UmoneyService.BACKGROUND_DELAY / 2, TimeUnit.MILLISECONDS);
        // Flag 1 halfway through the delay stops the pending lock; waiting twice the delay then
        // shows it never fires.
        service.withIntent(flag(1)).startCommand(0, 2);
        ShadowLooper.idleMainLooper(UmoneyService.BACKGROUND_DELAY * 2, TimeUnit.MILLISECONDS);
        assertFalse(UserPreferences.isGestureLockEnabled(RuntimeEnvironment.getApplication()));
    }
}
