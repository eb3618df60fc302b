/*
 * Reports the outcome of the user data delete request with a long toast on the fragment's
 * activity.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class DevelopersDeleteCallback implements ResponseListener {

  final DevelopersFragment fragment;

  DevelopersDeleteCallback(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onError(com.android.volley.VolleyError volleyError, boolean needShowError) {
    // Shown on every error whatever needShowError says; the error details are not used.
    Toast.makeText(fragment.activity, R.string.delete_failed, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onSuccess(JSONObject object) {
    // The response body is not read, so any success counts.
    Toast.makeText(fragment.activity, R.string.delete_success, Toast.LENGTH_LONG).show();
  }
}
