/*
 * Reads a JSON reply and, when its result field is "true", clears the shared preferences file
 * com_weibo_sdk_android through the fragment's activity.
 */
package com.baidu.umoney.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清空微博Token
 */
final class WeiboSessionClearCallback {
    final HomeFragment fragment;

    private WeiboSessionClearCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    WeiboSessionClearCallback(HomeFragment homeFragment, byte byte0) {
        this(homeFragment);
    }

    final void onComplete(String response) {
        // A null or empty reply is ignored.
        if (TextUtils.isEmpty(response))
            return;
        try {
            // The match ignores case, so "TRUE" also clears. A reply without a result string
            // throws JSONException, which is printed and ignored.
            if ("true".equalsIgnoreCase((new JSONObject(response)).getString("result"))) {
                Context context = fragment.activity;
                if (context != null) {
                    SharedPreferences.Editor editor = context
                            .getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND)
                            .edit();
                    editor.clear();
                    editor.commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
