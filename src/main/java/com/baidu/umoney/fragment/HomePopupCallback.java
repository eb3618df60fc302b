/*
 * Parses the home popup response and shows the update dialog only when the parsed item asks for an
 * update.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.model.DialogItem;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class HomePopupCallback implements ResponseListener {

  final HomeFragment fragment;

  HomePopupCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Errors are ignored, so no dialog appears.
   */
  @Override
  public final void onError(com.android.volley.VolleyError volleyError, boolean needShowError) {
  }

  @Override
  public final void onSuccess(JSONObject object) {
    // A null body is skipped rather than parsed.
    if (object != null) {
      DialogItem item = new DialogItem(object);
      if (item.needUpdate) {
        fragment.showUpdateDialog(item);
      }
    }
  }
}
