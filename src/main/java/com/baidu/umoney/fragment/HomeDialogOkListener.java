/*
 * Confirm button of the take-cash dialog: it opens the take-cash flow, then closes the dialog.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class HomeDialogOkListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeDialogOkListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.openTakeCash();
    fragment.takeCashDialog.dismiss();
  }
}
