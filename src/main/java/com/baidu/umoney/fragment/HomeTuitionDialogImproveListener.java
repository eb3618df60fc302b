/*
 * Improve-limit button of the first tuition dialog. It records a statistics event, opens the limit
 * improvement screen with the "DXJ001" argument and closes the dialog.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class HomeTuitionDialogImproveListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeTuitionDialogImproveListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // This is the same flow as the take-cash dialog's improve button, differing only in the event
    // label and the screen argument.
    StatService.onEvent(fragment.activity, "HOME", "度学金额度提升");
    fragment.activity.showFragment(
        MainActivity.FRAGMENT_IMPROVE_LIMIT, true, TransitionType.NONE, "DXJ001");

    fragment.firstTakeTuitionDialog.dismiss();
  }
}
