/*
 * Content observer that refreshes the home fragment's message icon whenever the observed data
 * changes.
 */
package com.baidu.umoney.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class HomeDataObserver extends ContentObserver {

  final HomeFragment fragment;

  HomeDataObserver(HomeFragment fragment, Handler handler) {
    // When a handler is given, change callbacks are delivered on its thread.
    super(handler);
    this.fragment = fragment;
  }

  @Override
  public final void onChange(boolean selfChange) {
    // selfChange is ignored, so every notification refreshes the icon.
    fragment.updateMessageIcon();
  }
}
