package com.baidu.umoney.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void bindingStoresTheIds() {
        // startWork binds with the push service, which stores userId, channelId and a bind_flag of
        // "ok".
        PushManager.startWork(context, 0, "test-api-key");
        ShadowLooper.idleMainLooper();

        assertNotNull(PreferenceManager.getDefaultSharedPreferences(context).getString("userId", null));
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(context).getString("channelId", null));
        assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", null));
    }

    @Test
    public void aMessageIsStoredAndItsNotificationOpensIt() {
        UserSession.getInstance().logout();
        SapiWebView webView = new SapiWebView(context);
        webView.loadLogin();
        ((EditText) webView.findViewWithTag("account")).setText("wangwu");
        ((EditText) webView.findViewWithTag("password")).setText("secret3");
        webView.findViewWithTag("login").performClick();

        Intent push = new Intent(PushManager.ACTION_MESSAGE).setPackage(context.getPackageName());
        // "t" becomes the title, "c" the content, and "p" the page that the notification opens.
        push.putExtra(PushManager.EXTRA_MESSAGE, "{\"v\":0,\"u\":0,\"t\":\"还款提醒\",\"c\":\"本月账单已出\",\"p\":1}");
        context.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        // The message is stored, and it is still unread.
        MessageInfo news = NewsManager.getInstance().getLatestNews(context);
        assertEquals("还款提醒", news.title);
        assertEquals("本月账单已出", news.content);
        assertTrue(NewsManager.getInstance().hasUnreadNews(context));

        // The notification is looked up by id 789.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(789);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // "p": 1 arrives as the to_page extra; 0 here would mean the extra was missing.
        assertEquals(1, open.getIntExtra("to_page", 0));
    }
}
