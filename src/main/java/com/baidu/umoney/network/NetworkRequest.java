/*
 * Builds and sends one logged-in JSON API call and turns the reply into ResponseListener
 * callbacks. A constructor stores the parameters and at once merges fixed channel fields and
 * device data into them. execute then checks the parameters and the login state, wraps the JSON as
 * a single data form field, and sends it through Volley or, when files are given, through
 * FormRequester. Both paths report back to handleResponse, which reads the status field of the
 * body, or to handleError, which maps Volley error types to toasts. Listeners get needShowError
 * false when a toast was already shown here or nothing is to be shown.
 */
package com.baidu.umoney.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.baidu.android.common.util.CommonParam;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetworkRequest {

    public static final String TAG = NetworkRequest.class.getSimpleName();

    private Context context;
    /**
     * Form fields for the request; execute fills only the data key, with params serialized as a
     * string.
     */
    private Map formData = new HashMap();
    /**
     * Null selects the Volley path in execute; a non-null map of form key to file path selects the
     * multipart upload.
     */
    private Map files = null;
    private String url;
    private JSONObject params;
    /**
     * Set to POST only by the shouldCache constructor; the files constructor leaves it at 0, which
     * Volley's Request.Method reads as GET, and that value reaches Volley only when files is null.
     */
    private int method;
    private boolean shouldCache = false;
    
    private JsonObjectRequest volleyRequest;

    private NetworkRequest() {
    }

    public NetworkRequest(final Context context, final String url, final JSONObject params, final Map files) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.files = files;
        // Runs at construction, so the caller's params object itself gains the extra fields even
        // if execute is never called.
        addCommonParams();
    }
    
    public NetworkRequest(final Context context, final String url, final JSONObject params, boolean shouldCache) {
        this.context = context;
        this.url = url;
        method = Request.Method.POST;
        this.params = params;
        this.shouldCache = shouldCache;
        addCommonParams();
    }

    /**
     * 参数最外层添加额外参数
     */
    private void addCommonParams() {
        if(params != null) {
            try {
                // These keys and channeldata sit at the top level of params beside the caller's
                // own keys, and a caller key with the same name is overwritten.
                params.put("channel", "ZCP001");
                params.put("logintype", "AND001");
                JSONObject channeldata = new JSONObject();
                channeldata.put("clouduserid", UserPreferences.getUserId(context));
                channeldata.put("cloudchannelid", UserPreferences.getChannelId(context));
                channeldata.put("appversionname", context.getString(R.string.version_name));
                channeldata.put("uuid", CommonParam.getCUID(context));
                channeldata.put("bduss", UserSession.getInstance().getBduss());
                channeldata.put("imei", ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
                channeldata.put("os",Build.VERSION.RELEASE);
                channeldata.put("osversion",String.valueOf(Build.VERSION.SDK_INT));
                channeldata.put("brand",Build.BRAND);
                channeldata.put("model",Build.MODEL);
                channeldata.put("appversioncode", ViewUtils.getVersionCode(context));
                params.put("channeldata",channeldata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送网络请求
     */
    public final void execute(final ResponseListener respListener) {
        // A null params shows a toast of its own and then reports a null error with needShowError
        // false.
        if (params == null) {
            Toast.makeText(context, "参数信息有误", Toast.LENGTH_SHORT).show();
            respListener.onError(null, false);
            return;
        }

        // A logged-out session ends the call with a null error and no toast, so listeners must
        // handle a null error.
        if (!UserSession.getInstance().isLoggedIn()) {// 未登录
            respListener.onError(null, false);
            return;
        }

        // The whole parameter object travels as one string field named data, not as separate form
        // fields.
        formData.put("data", this.params.toString());

        if (files == null) {
            // The timeout is 30000 ms with zero retries and no backoff, so one slow reply becomes
            // a TimeoutError. The request is cached only when shouldCache was set, and adding it
            // to the shared queue starts it.
            volleyRequest = new JsonObjectRequest(method, url, formData, new ResponseSuccessListener(this, respListener), new ResponseErrorListener(this, respListener));
            // 超时间
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 0.0F));
            // 设置缓存策略
            volleyRequest.setShouldCache(shouldCache);
            // 加入网络请求队列
            RequestQueueHolder.getInstance(context).getRequestQueue().add(volleyRequest);
        } else {
            formData.put("data", this.params.toString());
            // The upload path always posts through loopj, ignores method and shouldCache, and
            // reports back through JsonCallback to the same handlers.
            new FormRequester().sendWithFiles(context, url, formData, files, new JsonCallback(this, respListener));
        }
    }


    /**
     * Error types are tested in order; in Volley, NoConnectionError is a subclass of NetworkError,
     * so it is caught by its own branch first, though both show the same toast. A ParseError from
     * JsonObjectRequest and the plain VolleyError from JsonCallback fall to the last branch: no
     * toast, and needShowError true.
     */
    public final void handleError(final ResponseListener respListener, VolleyError error) {
        // A null listener skips both the toast and the callback.
        if (respListener == null) {
            return;
        }
        if (error instanceof TimeoutError) {
            Toast.makeText(context, R.string.time_out, Toast.LENGTH_LONG).show();
            respListener.onError(error, false);
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(context, R.string.time_out, Toast.LENGTH_LONG).show();
            respListener.onError(error, false);
        } else if (error instanceof ServerError) {
            Toast.makeText(context, R.string.server_error_toast, Toast.LENGTH_LONG).show();
            respListener.onError(error, false);
        } else if (error instanceof NetworkError) {
            Toast.makeText(context, R.string.time_out, Toast.LENGTH_LONG).show();
            respListener.onError(error, false);
        } else {
            respListener.onError(error, true);
        }
    }

    /**
     * Success is decided by the status field in the body, not by the HTTP status. Example: status
     * 0 with result {a:1} calls onSuccess with {a:1}; status 0 without result calls onSuccess with
     * an empty object; status 12 shows msg and passes false; status 1200 passes true with no
     * toast.
     */
    public final void handleResponse(final ResponseListener respListener, final JSONObject json) {
        try {
            if (respListener != null) {
                int status = ViewUtils.getIntOrMinusOne(json, "status");
                if (status == 0) {
                    // A result that is present but is not an object makes getJSONObject throw,
                    // which lands in the catch as onError with needShowError true.
                    if (!json.isNull("result")) {
                        respListener.onSuccess(json.getJSONObject("result"));
                    } else {// 没有返回result时，让当前request回调onSuccess
                        respListener.onSuccess(new JSONObject());
                    }
                } else if(status == 49) {
                    respListener.onError(null, false);
                    UserSession.getInstance().logout();
                    Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (status < 1000) {// 错误信息小于1000，处理提示
                    respListener.onError(new VolleyError(json.toString()), false);
                    Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {// 1000及以上，不提示
                    respListener.onError(new VolleyError(json.toString()), true);
                }
            }
        } catch (JSONException e) {
            // 出错
            respListener.onError(new VolleyError(e.toString()), true);
            e.printStackTrace();
        }
    }

}
