package com.baidu.umoney.fragment;

import com.baidu.umoney.model.CityInfo;
import com.baidu.umoney.model.ProvinceInfo;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.h;

/**
 * Handles province change action.
 */
final class LoanAddressProvinceChangeListener implements h {
    final ApplyTuitionLoanAddressFragment fragment;
    private final NumberPicker picker;

    LoanAddressProvinceChangeListener(ApplyTuitionLoanAddressFragment fragment,
                                      NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void a(int pIndex) {
        String provinceName = fragment.provinceNames[pIndex];
        ProvinceInfo info = (ProvinceInfo) fragment.provinceMap.get(provinceName);
        fragment.cityList = info.cities;

        if (fragment.cityList != null && fragment.cityList.size() > 0) {
            fragment.cityNames = new String[fragment.cityList.size()];

            for (int i = 0; i < fragment.cityList.size(); i++) {
                fragment.cityNames[i] = ((CityInfo) fragment.cityList.get(i)).name;
            }
        }

        // reset the city picker with the new city names
        picker.a((String[]) null);
        picker.b(0);
        picker.a(fragment.cityNames);
        picker.d();

        if (fragment.cityNames.length > 1) {
            picker.b(fragment.cityNames.length - 1);
        }

        picker.a(0);
    }
}
