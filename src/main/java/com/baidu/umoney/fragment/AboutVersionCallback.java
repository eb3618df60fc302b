/*
 * Handles the reply to a version request made for AboutFragment. A non-null reply is parsed into a
 * DialogItem and stored in the fragment's info field. That item's needUpdate flag then picks the
 * text and colour of the fragment's latest-version label. onError is empty, so a failed request
 * leaves both info and the label as they were.
 */
package com.baidu.umoney.fragment;

import com.android.volley.VolleyError;
import com.baidu.umoney.R;
import com.baidu.umoney.model.DialogItem;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class AboutVersionCallback implements ResponseListener {
    final AboutFragment fragment;

    AboutVersionCallback(AboutFragment aboutFragment)
    {
        fragment = aboutFragment;
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError)
    {
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        // A null reply changes nothing, the same as an error.
        if(response != null)
        {
            fragment.info = new DialogItem(response);
            if(fragment.info.needUpdate)
            {
                fragment.latestVersionNotification.setText(fragment.activity.getString(R.string.please_update));
                fragment.latestVersionNotification.setTextColor(fragment.activity.getResources().getColor(R.color.color_f75a));
            } else
            {
                fragment.latestVersionNotification.setText(fragment.activity.getString(R.string.press_to_update));
                fragment.latestVersionNotification.setTextColor(fragment.activity.getResources().getColor(R.color.color_cc));
                return;
            }
        }
    }
}
