/*
 * Handles the school list reply for the education screen, hiding the loading dialog first in every
 * case. On success each string in "universitynames" becomes a one-entry map under "school_name",
 * the form SchoolItemClickListener reads, and the list opens in a dialog.
 */
package com.baidu.umoney.take;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SchoolListCallback implements ResponseListener{

    final AuthEducationActivity activity;

    SchoolListCallback(AuthEducationActivity authEducationActivity) {
        activity = authEducationActivity;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isNetworkError) {
        activity.showLoadingDialog(false);

        // Only a network error shows the "school info unavailable" toast; other errors just end
        // the loading.
        if (isNetworkError) {
            Toast.makeText(activity, "暂时无法获取学校信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.showLoadingDialog(false);
        try {
            JSONArray array = response.getJSONArray("universitynames");
            final List<Map<String, String>> schools = new ArrayList<>();
            for (int i=0;i<array.length();i++) {
                Map<String, String> map = new HashMap<>();

                map.put("school_name", array.getString(i));

                schools.add(map);
            }

            // An empty array gets the same toast as a missing or malformed one, so an empty dialog
            // never opens.
            if (!schools.isEmpty()) {
                AuthEducationActivity.showSchoolDialog(activity, schools);
            }else {
                Toast.makeText(activity, "暂时无法获取学校信息", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "暂时无法获取学校信息", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
