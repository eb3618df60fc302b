package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;

/**
 * Saves the settings, ends the session and then fetches config again, in that order.
 */
final class DevelopersClearClickListener implements View.OnClickListener {

  final DevelopersFragment fragment;

  DevelopersClearClickListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Settings are saved before logout so the fetch uses the new values.
    fragment.saveSettings();
    UserSession session = UserSession.getInstance();
    session.logout();
    fragment.fetchConfig();
  }
}
