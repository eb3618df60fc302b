/*
 * Confirm button of the first tuition dialog: it opens the tuition flow for the bill given at
 * construction, then closes the dialog.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.model.BillItem;

final class HomeTuitionDialogOkListener implements View.OnClickListener {

  final HomeFragment fragment;
  /**
   * Bill fixed when the listener is created and passed unchanged to openTakeTuition.
   */
  private final BillItem item;

  HomeTuitionDialogOkListener(HomeFragment fragment, BillItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    HomeFragment.openTakeTuition(fragment, item);
    fragment.firstTakeTuitionDialog.dismiss();
  }
}
