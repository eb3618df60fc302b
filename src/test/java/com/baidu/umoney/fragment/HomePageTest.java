package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.passport.LoginActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends PageTestBase {

    @Test
    public void homeShowsTheCreditAndTheBillsDue() throws Exception {
        seedCashLoan();
        start();
        assertPage(HomeFragment.class);
        assertEquals("5000.00", text(R.id.l_crated_tv));
        // The 5000.00 credit less the 1,000 loan.
        assertEquals("4000.00", text(R.id.l_avail_tv));
        // With a bill due, the due-bill entry replaces the cash application.
        assertEquals(View.VISIBLE, view(R.id.no_pay_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.l_apply_layout).getVisibility());
        click(R.id.no_pay_layout);
        assertPage(BillingEachMonthFragment.class);
    }

    @Test
    public void theFirstSignInAsksForTheBannersAndAnUpdate() {
        // A fresh install of an older version: the app starts signed out.
        UserSession.getInstance().logout();
        // Version code 0 makes the installed package older than any positive version code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        start();
        // While signed out, the activity starts LoginActivity for a result.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Paused while the login screen is on top, then resumed so the result and its requests
        // come in.
        controller.pause();
        View form = Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.sapi_webview);
        ((EditText) form.findViewWithTag("account")).setText("first" + System.nanoTime());
        ((EditText) form.findViewWithTag("password")).setText("secret1");
        form.findViewWithTag("login").performClick();
        controller.resume();
        settle();
        // A new user: the two applications and the welcome.
        assertEquals(3, ((HomeFragment) page()).bannerAdapter.getRealCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The confirmed update downloads into the app's own files, where no other app can replace
        // the package before the installer opens it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download is not a Volley request, so wait for the install intent itself.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null, 400);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(app.getFilesDir(), "umoney.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void aNewUserIsOfferedBothApplications() {
        // Without a product, the user sees both applications and no bill.
        start();
        assertEquals(View.VISIBLE, view(R.id.l_apply_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.d_apply_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.no_pay_layout).getVisibility());
        click(R.id.l_apply_layout);
        assertPage(ApplyCashFragment.class);
    }

    @Test
    public void theMenuSlidesOutFromHomeAndLeadsToThePages() {
        start();
        SlidingMenu menu = activity.getSlidingMenu();
        View content = activity.findViewById(R.id.content_frame);
        assertFalse(menu.isMenuShowing());
        tap(((BaseFragment) page()).titleBar.getLeftButton());
        pass(300);
        assertTrue(menu.isMenuShowing());
        // The content frame's parent slides right while the menu is open.
        assertTrue(((View) content.getParent()).getTranslationX() > 0);
        // Back closes the menu before it leaves the page.
        activity.onBackPressed();
        pass(300);
        assertFalse(menu.isMenuShowing());
        assertFalse(activity.isFinishing());
        activity.showMenu();
        pass(300);
        tap(activity.findViewById(R.id.setting));
        pass(300);
        assertPage(SettingFragment.class);
        assertFalse(menu.isMenuShowing());
        // Choosing an entry closes the menu and slides the content back to 0.
        assertEquals(0f, ((View) content.getParent()).getTranslationX(), 0f);
        tap(activity.findViewById(R.id.home_page));
        assertPage(HomeFragment.class);
    }

    /** A finger's drag to the right across the window, from near its left edge to toX. */
    private void drag(float toX) {
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down at x 20, then moves every 20 px from 40 to toX, then up at toX; 400 ms in all.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (float x = 40; x <= toX; x += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, 200, 0));
        // Lets the menu's settle animation finish before anything is asserted.
        pass(300);
    }

    @Test
    public void aDragOpensTheMenuFromThePagesItShows() {
        start();
        SlidingMenu menu = activity.getSlidingMenu();
        // A drag short of half the menu leaves it closed, and the menu button then opens it.
        drag(100);
        assertFalse(menu.isMenuShowing());
        tap(((BaseFragment) page()).titleBar.getLeftButton());
        pass(300);
        assertTrue(menu.isMenuShowing());
        tap(activity.findViewById(R.id.setting));
        pass(300);
        assertPage(SettingFragment.class);
        // A drag past half the menu opens it from the settings page too.
        drag(300);
        assertTrue(menu.isMenuShowing());
        tap(activity.findViewById(R.id.home_page));
        pass(300);
        assertPage(HomeFragment.class);
        assertFalse(menu.isMenuShowing());
    }
}
