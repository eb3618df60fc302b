/*
 * Handles callbacks from the push library for binding, pass-through messages, notification events,
 * tags and unbinding. onBind saves userId and channelId in the default SharedPreferences and sets
 * the bind flag, or on failure schedules a retry on PushRetryHandler after ten seconds. onMessage
 * parses the message JSON and, when it targets everyone or the logged-in user, stores it through
 * NewsManager and posts a notification that opens MainActivity at the message's page. onUnbind
 * clears the bind flag on success. The handler reads this receiver's public context field and the
 * static retryCount, so context must be set before a retry is queued.
 */
package com.baidu.umoney.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.UserPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 *
 * 当前文件处理push绑定成功与失败的逻辑（失败时延迟重试），保存userid和channelid，
 * 接收透传消息并显示通知，以及tag相关操作的回调。
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    /** retry context  */
    public Context context = null;
    /** retry count, kept across receiver instances: each broadcast gets a new receiver */
    public static int retryCount = 0;
    /** retry handler */
    public Handler handler = new PushRetryHandler(this);

    /**
     * 调用PushManager.startWork后，绑定请求的结果通过onBind返回。
     * 绑定成功时保存user id和channel id；失败时延迟后重试。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // Kept before any retry is scheduled because PushRetryHandler passes receiver.context to
        // startWork; without it the retry would start work with a null context.
        this.context = context;

        // errorCode 0 means the bind request succeeded.
        if (errorCode == 0) {
            // A successful bind that returns no userId or channelId is still recorded as not
            // bound, and no retry is queued.
            if (userId == null || channelId == null) {
                UserPreferences.setBindFlag(context, false);
            } else {
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit();

                editor.putString("userId", userId);
                editor.putString("channelId", channelId);
                // commit writes synchronously, so the ids are on disk before the bind flag is set
                // true.
                editor.commit();

                UserPreferences.setBindFlag(context, true);
            }
        } else {
            // 绑定失败时，延迟后进行重试处理
            handler.sendEmptyMessageDelayed(PushRetryHandler.PUSH_RETRY, 10000L);
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        try {

            int version = 0;

            // The payload is read from message, not customContentString; each getInt or getString
            // throws JSONException when its key is missing or has the wrong type, and then nothing
            // is stored or shown.
            JSONObject customJson = new JSONObject(message);

            version = customJson.getInt("v");
            int userid = customJson.getInt("u");
            // userid为0时对所有用户显示；否则仅在version为0且与当前登录用户一致时显示
            boolean isTarget = userid == 0;
            // Worked cases: u=0 is always shown; u=42 with v=0 and logged-in uid "42" is shown;
            // u=42 with v=1, or with no one logged in, is skipped.
            if (!isTarget && version == 0) {
                String uid = UserSession.getUid();
                isTarget = uid != null && userid == Integer.parseInt(uid);
            }

            if (isTarget) {
                // Passing userid 0 lets insertNews attribute a broadcast message to the current
                // user.
                NewsManager.getInstance().insertNews(context, customJson.getString("t"),
                        customJson.getString("c"), customJson.getInt("p"), userid);

                String contentTitle = customJson.getString("t");
                String contentText = customJson.getString("c");
                int page = customJson.getInt("p");

                NotificationManager manager = (NotificationManager) context.
                        getSystemService(Context.NOTIFICATION_SERVICE);

                int icon = R.drawable.ic_launcher;

                // From Lollipop on, the white icon is used because the status bar draws
                // notification icons as white silhouettes from their alpha channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    icon = R.drawable.ic_icon_white;
                }

                Notification notification =
                        new Notification(icon, contentText, System.currentTimeMillis());

                // Auto-cancel removes the notification from the shade once the user taps it.
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK is required because the activity is launched from outside any activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // to_page carries the payload's "p" value so MainActivity can open that page.
                intent.putExtra("to_page", page);
                // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one
                // PendingIntent whose extras are replaced by the newest message's page.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The fixed id 789 makes each new message replace the previous notification
                // instead of adding another one.
                manager.notify(789, notification);
            }

        } catch (JSONException e) {
            // A malformed payload is only logged; the custom content below is still processed
            // independently.
            e.printStackTrace();
        }

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                // isNull is true both when "mykey" is absent and when its value is JSON null, so
                // only real values are read.
                if (!customJson.isNull("mykey")) {
                    String myvalue = customJson.getString("mykey");
                    Log.d(TAG, myvalue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;

        // Only a successful unbind clears the flag; a failed one leaves the stored bind state
        // unchanged.
        if (errorCode == 0) {
            // 解绑定成功
            UserPreferences.setBindFlag(context, false);
        }

    }
}
