/*
 * Passes a click straight to the back handling of the activity held by the given About fragment.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {

  final AboutFragment fragment;

  AboutBackListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.activity.onBackPressed();
  }
}
