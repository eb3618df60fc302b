/*
 * Applies the environment picked in the developer spinner. It toasts the environment's name, and
 * copies its base URL and description into the fragment's text views and fields along with the
 * spinner index.
 */
package com.baidu.umoney.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class DevelopersNameSelectedListener implements AdapterView.OnItemSelectedListener {

  final DevelopersFragment fragment;

  DevelopersNameSelectedListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position,
                                   long id) {
    // environmentNames, baseUrls and environmentDetails are all read at the same index, so they
    // must stay aligned and hold an entry for every spinner item.
    Toast.makeText(fragment.activity, DevelopersFragment.environmentNames[position], Toast.LENGTH_SHORT).show();
    fragment.ipText.setText(DevelopersFragment.baseUrls[position]);
    fragment.baseUrl = DevelopersFragment.baseUrls[position];
    fragment.ipSelectDetailedText.setText(DevelopersFragment.environmentDetails[position]);
    fragment.baseUrlDetailed = DevelopersFragment.environmentDetails[position];
    fragment.spinnerIndex = position;
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {

  }
}
