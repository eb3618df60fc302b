/*
 * Reacts to the passport spinner by toasting the chosen environment's name, storing its index as
 * passPortEnvironment and showing the name in passportText.
 */
package com.baidu.umoney.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Picking an entry sets the passport environment to the spinner position.
 */
final class DevelopersPassportSelectedListener implements AdapterView.OnItemSelectedListener {

  final DevelopersFragment fragment;

  DevelopersPassportSelectedListener(DevelopersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Toast.makeText(fragment.activity, DevelopersFragment.passportEnvironments[position], Toast.LENGTH_SHORT).show();
    // Only positions 0, 1 and 2 are stored. Any other position still updates the toast and text
    // but leaves passPortEnvironment as it was.
    switch (position) {
      case 0:
        fragment.passPortEnvironment = 0;
        break;
      case 1:
        fragment.passPortEnvironment = 1;
        break;
      case 2:
        fragment.passPortEnvironment = 2;
        break;
    }
    fragment.passportText.setText(DevelopersFragment.passportEnvironments[position]);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {

  }
}
