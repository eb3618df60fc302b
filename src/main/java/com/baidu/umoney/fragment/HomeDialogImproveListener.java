/*
 * Improve-limit button of the take-cash dialog. It logs a statistics event, opens the limit
 * improvement screen with the "DLQ001" argument, then closes the dialog.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class HomeDialogImproveListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeDialogImproveListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    StatService.onEvent(fragment.activity, "HOME", "度零钱额度提升");
    fragment.activity.showFragment(
        MainActivity.FRAGMENT_IMPROVE_LIMIT, true, TransitionType.NONE, "DLQ001");

    // The dialog is dismissed only after navigation has been requested.
    fragment.takeCashDialog.dismiss();
  }
}
