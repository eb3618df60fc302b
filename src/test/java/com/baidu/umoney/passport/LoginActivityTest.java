package com.baidu.umoney.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.sapi2.SapiWebView;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Fills the sign-in form the web view shows and submits it, as a user would. */
    static void submitLogin(SapiWebView webView, String account, String password) {
        ((EditText) webView.findViewWithTag("account")).setText(account);
        ((EditText) webView.findViewWithTag("password")).setText(password);
        webView.findViewWithTag("login").performClick();
        // Idling delivers the sign-in result, so callers can check the session right after.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void signedOut() {
        UserSession.getInstance().logout();
    }

    @Test
    public void signingInOpensASessionAndAsksForAGesture() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        submitLogin(webView, "zhangsan", "secret1");

        assertTrue(UserSession.isLoggedIn());
        assertEquals("zhangsan", UserSession.getInstance().getDisplayName());
        assertNotNull(UserSession.getInstance().getBduss());
        // parseInt throws if the uid is not numeric, which fails the test.
        Integer.parseInt(UserSession.getUid());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // After signing in, LockSetupActivity is started for a result.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LockSetupActivity.class.getName(), next.getComponent().getClassName());

        // The account now has that password: signed out, another one is refused.
        String bduss = UserSession.getInstance().getBduss();
        UserSession.getInstance().logout();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);
        submitLogin(webView, "zhangsan", "wrong");
        assertFalse(UserSession.isLoggedIn());
        submitLogin(webView, "zhangsan", "secret1");
        // Signing in again to the same account gives back the same bduss.
        assertEquals(bduss, UserSession.getInstance().getBduss());
    }
}
