/*
 * Passes a click to the back handling of the activity held by the detail fragment.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class DetailBackListener implements View.OnClickListener {

  final DetailFragment fragment;

  DetailBackListener(DetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.activity.onBackPressed();
  }
}
