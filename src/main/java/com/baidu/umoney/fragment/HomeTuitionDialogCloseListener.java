/*
 * Close button handler that dismisses the first tuition dialog with no other action.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class HomeTuitionDialogCloseListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeTuitionDialogCloseListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.firstTakeTuitionDialog.dismiss();
  }
}
