/*
 * Confirmation action that opens a mail composer addressed to the support address.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;
import android.net.Uri;

final class HomeMailAction implements ConfirmCallback {

  final HomeFragment fragment;

  HomeMailAction(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    Uri uri = Uri.parse("mailto:support@mail.example");
    // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    fragment.startActivity(intent);
  }
}
