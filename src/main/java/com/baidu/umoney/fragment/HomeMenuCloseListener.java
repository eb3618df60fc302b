package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Closes the first-tuition dialog and does nothing more.
 */
final class HomeMenuCloseListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeMenuCloseListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.firstTakeTuitionDialog.dismiss();
  }
}
