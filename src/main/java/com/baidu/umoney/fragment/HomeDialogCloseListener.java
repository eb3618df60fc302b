/*
 * Close button handler that dismisses the take-cash dialog with no other action.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class HomeDialogCloseListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeDialogCloseListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.takeCashDialog.dismiss();
  }
}
