package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;

/**
 * Saves the settings, asks the server to delete the user's data and then ends the session.
 */
final class DevelopersClearClickListener implements View.OnClickListener {

  final DevelopersFragment fragment;

  DevelopersClearClickListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // The delete request is sent before logout: a logged-out request is never sent.
    fragment.saveSettings();
    fragment.deleteUserData();
    UserSession session = UserSession.getInstance();
    session.logout();
  }
}
