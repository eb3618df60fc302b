/*
 * Passes a click to the back handling of the activity held by the developers fragment.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class DevelopersBackListener implements View.OnClickListener {

  final DevelopersFragment fragment;

  DevelopersBackListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.activity.onBackPressed();
  }
}
