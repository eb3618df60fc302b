/*
 * Dialog button handler that calls deleteUserData on the fragment, reached through the click
 * listener that built the dialog.
 */
package com.baidu.umoney.fragment;

import android.content.DialogInterface;

final class DevelopersDeleteConfirmListener implements DialogInterface.OnClickListener {

  final DevelopersDeleteClickListener owner;

  DevelopersDeleteConfirmListener(DevelopersDeleteClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog and clicked button index are ignored.
    owner.fragment.deleteUserData();
  }
}
