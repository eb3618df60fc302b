/*
 * Asks for confirmation before user data is deleted. The dialog's confirm button runs
 * DevelopersDeleteConfirmListener, and the other button only closes the dialog.
 */
package com.baidu.umoney.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DevelopersDeleteClickListener implements View.OnClickListener {

  final DevelopersFragment fragment;

  DevelopersDeleteClickListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
    // The delete listener sits on the negative button and the null listener, which just dismisses,
    // on the positive one. setCancelable lets Back close the dialog too.
    builder.setTitle("\u786e\u5b9a\u5220\u9664\u6570\u636e\uff1f")
        .setNegativeButton("确定", new DevelopersDeleteConfirmListener(this))
        .setPositiveButton("取消", null)
        .setCancelable(true);
    builder.create();
    builder.show();
  }
}
