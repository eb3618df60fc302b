package com.baidu.umoney;

import static com.baidu.umoney.network.NetworkRequestTest.PRCID;
import static com.baidu.umoney.network.NetworkRequestTest.openUser;
import static com.baidu.umoney.network.NetworkRequestTest.post;
import static com.baidu.umoney.network.NetworkRequestTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.sapi2.TakeSignIn;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequestTest;
import com.baidu.umoney.network.RequestQueueHolder;
import com.baidu.umoney.passport.LockActivity;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.ClearEditText;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PwdResetActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String bduss = "reset-" + System.nanoTime();
    private PwdResetActivity screen;

    @Before
    public void signedIn() {
        NetworkRequestTest.serve();
        TakeSignIn.signIn("200000777", bduss, "wuba");
    }

    /** The screen for a user the stand-in knows, with a code sent by its button; returns the code. */
    private String codeSent(String mobile) throws Exception {
        // The user is opened at the server with this mobile, which the code is then sent to.
        UserSession.getInstance().setUserInfo(new UserInfo(openUser(bduss, mobile)));
        screen = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
        screen.findViewById(R.id.verify_btn).performClick();
        // The button is disabled once the send starts; only then is the code read from the server.
        until(() -> !screen.findViewById(R.id.verify_btn).isEnabled());
        return StandInServer.smsCode(mobile);
    }

    private void fill(String code, String id, String password) {
        ((TextView) screen.findViewById(R.id.verify_et)).setText(code);
        ((TextView) screen.findViewById(R.id.id_et)).setText(id);
        ((TextView) screen.findViewById(R.id.ps_et)).setText(password);
        ((TextView) screen.findViewById(R.id.confirm_ps_et)).setText(password);
        screen.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void resetSetsThePasswordOnTheServer() throws Exception {
        fill(codeSent("13900002222"), PRCID, "258147");
        until(screen::isFinishing);
        assertEquals(screen.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        // The server must now accept the new password.
        assertEquals(true, post(bduss, "password", "checkpassword", new JSONObject().put("password", "258147"))
                .getBoolean("result"));
    }

    @Test
    public void aWrongIdSendsNothingAndMarksTheField() throws Exception {
        fill(codeSent("13900003333"), "110105199205124562", "258147");
        // The filter counts every queued request and never returns true, so nothing is cancelled;
        // zero means the form queued no request.
        int[] sent = {0};
        RequestQueueHolder.getRequestQueue().cancelAll(request -> ++sent[0] < 0);
        assertEquals(0, sent[0]);
        assertFalse(screen.isFinishing());
        ClearEditText id = (ClearEditText) screen.findViewById(R.id.id_et);
        // Index 2 of the compound drawables is the right one, where the field shows its wrong
        // mark.
        assertEquals(R.drawable.wrong_yes, shadowOf(id.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void theLockComesBackAfterTheBackground() {
        // Lock on with a key but gesture lock off, so only the service can turn it on.
        UserPreferences.setLockKey(app, "0125");
        UserPreferences.setLockSettingEnabled(app, true);
        UserPreferences.setGestureLockEnabled(app, false);
        ActivityController<PwdResetActivity> controller = Robolectric.buildActivity(PwdResetActivity.class).setup();
        // On first open the lock is not yet due, so nothing is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.pause();
        Intent told = null;
        // Drains the started services and keeps the last, the one sent on pause.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            told = i;
        }
        // Flag 0 is what the service takes as going to the background.
        assertEquals(0, told.getFlags());
        Robolectric.buildService(UmoneyService.class, told).create().startCommand(0, 1);
        // One millisecond past the delay, the lock falls due.
        ShadowLooper.idleMainLooper(UmoneyService.BACKGROUND_DELAY + 1, TimeUnit.MILLISECONDS);
        assertTrue(UserPreferences.isGestureLockEnabled(app));

        controller.resume();
        ShadowActivity.IntentForResult lock = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), lock.intent.getComponent().getClassName());
        // LockActivity is started for a result with request code 1.
        assertEquals(1, lock.requestCode);
    }
}
