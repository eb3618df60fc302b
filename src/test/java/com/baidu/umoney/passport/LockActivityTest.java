package com.baidu.umoney.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.sapi2.SapiWebView;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Drags a finger over the cells (row * 3 + column) of the 3x3 grid. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the shorter inner side: a 600 by 900 view with no padding gives
        // 200 px cells.
        float size = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3.0F;
        // The grid is centred in the leftover space: in that view left is 0 and top is (900 - 600)
        // / 2 = 150, so cell 5 (row 1, column 2) is touched at 500, 450.
        float left = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 3 * size) / 2;
        float top = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() - 3 * size) / 2;
        long time = SystemClock.uptimeMillis();
        // cells.length + 1 events: DOWN on the first cell, MOVEs over the rest, and UP again on
        // the last cell; an empty cells array throws here.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 50 ms apart on the same down time, as one continuous gesture.
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, action,
                    left + size * (cell % 3 + 0.5F), top + size * (cell / 3 + 0.5F), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling runs whatever the view posted once the pattern ended.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void signedIn() {
        UserSession.getInstance().logout();
        SapiWebView webView = new SapiWebView(context);
        webView.loadLogin();
        LoginActivityTest.submitLogin(webView, "lisi", "secret2");
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void setupThenUnlockWithRightAndWrongPatternsFiveWrongOnesLogOut() {
        LockSetupActivity setup = Robolectric.buildActivity(LockSetupActivity.class).setup().get();
        LockPatternView setupView = (LockPatternView) setup.findViewById(R.id.lock_pattern);
        // The first drawing only records the pattern; the page finishes once the same one is drawn
        // again.
        draw(setupView, 0, 1, 2, 5);
        assertFalse(setup.isFinishing());
        draw(setupView, 0, 1, 2, 5);
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // Cells are stored as their digits in drawing order.
        assertEquals("0125", UserPreferences.getLockKey(context));

        // Back from the background: the lock is due.
        UserPreferences.setGestureLockEnabled(context, true);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        LockPatternView lockView = (LockPatternView) lock.findViewById(R.id.lock_pattern);
        draw(lockView, 0, 3, 6, 7);
        assertFalse(lock.isFinishing());
        // One wrong pattern leaves 4 of 5 tries.
        assertEquals(context.getString(R.string.lock_error, 4), ((TextView) lock.findViewById(R.id.input_lock_text)).getText().toString());
        draw(lockView, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // A successful unlock clears the gesture lock flag and keeps the session.
        assertFalse(UserPreferences.isGestureLockEnabled(context));
        assertTrue(UserSession.isLoggedIn());

        // The right pattern reset the count: five wrong ones in a row now log out.
        String uid = UserSession.getUid();
        lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        lockView = (LockPatternView) lock.findViewById(R.id.lock_pattern);
        // Only four wrong tries follow the right one; none of them finishes the page, which shows
        // the count was reset.
        for (int i = 0; i < 4; i++) {
            draw(lockView, 8, 7, 6, 3);
            assertFalse(lock.isFinishing());
        }
        draw(lockView, 8, 7, 6, 3);
        assertTrue(lock.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        // Logging out from the lock removes that user's lock key.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("lockkey" + uid, null));
    }
}
