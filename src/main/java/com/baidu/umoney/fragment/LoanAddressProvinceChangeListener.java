/*
 * Keeps the city picker in step with the province picker. On a province change it reads that
 * province's cities from the fragment's province map and rebuilds the fragment's city name array.
 * It then resets the given city picker to those names, starting at the first entry.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.model.CityInfo;
import com.baidu.umoney.model.ProvinceInfo;

import android.widget.NumberPicker;

/**
 * Handles province change action.
 */
final class LoanAddressProvinceChangeListener implements android.widget.NumberPicker.OnValueChangeListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final NumberPicker picker;

    LoanAddressProvinceChangeListener(ApplyTuitionLoanAddressFragment fragment,
                                      NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onValueChange(android.widget.NumberPicker numberPicker, int oldIndex, int newIndex) {
        // newIndex indexes provinceNames, the array behind the province picker's displayed values.
        String provinceName = fragment.provinceNames[newIndex];
        ProvinceInfo info = (ProvinceInfo) fragment.provinceMap.get(provinceName);
        fragment.cityList = info.cities;

        // If the new province has no cities, cityNames keeps the previous province's names.
        if (fragment.cityList != null && fragment.cityList.size() > 0) {
            fragment.cityNames = new String[fragment.cityList.size()];

            for (int i = 0; i < fragment.cityList.size(); i++) {
                fragment.cityNames[i] = ((CityInfo) fragment.cityList.get(i)).name;
            }
        }

        // reset the city picker with the new city names
        picker.setDisplayedValues(null);
        // With the displayed values cleared and the range collapsed to 0..0, the picker never
        // pairs the old maximum with a shorter new array.
        picker.setMaxValue(0);
        picker.setDisplayedValues(fragment.cityNames);
        picker.setMinValue(0);

        // For example, three cities give a range of 0..2, while a single city keeps the maximum at
        // 0.
        if (fragment.cityNames.length > 1) {
            picker.setMaxValue(fragment.cityNames.length - 1);
        }

        // The selection always returns to the first city after a province change.
        picker.setValue(0);
    }
}
