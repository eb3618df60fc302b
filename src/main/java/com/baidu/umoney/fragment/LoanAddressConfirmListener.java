/*
 * Applies the province and city chosen in a popup's two pickers to the fragment. It looks up the
 * province by name and records its code, then finds the city code. Finally it stores both names,
 * shows them in the city view and closes the popup.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.model.CityInfo;
import com.baidu.umoney.model.ProvinceInfo;
import com.baidu.umoney.util.PopupDialog;

import java.util.List;

import android.widget.NumberPicker;

/**
 * Handle confirm click event.
 */
final class LoanAddressConfirmListener implements View.OnClickListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final PopupDialog dialog;

    LoanAddressConfirmListener(ApplyTuitionLoanAddressFragment fragment,
                               NumberPicker provincePicker,
                               NumberPicker cityPicker,
                               PopupDialog dialog) {
        this.fragment = fragment;
        this.provincePicker = provincePicker;
        this.cityPicker = cityPicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Picker values are indexes into provinceNames and cityNames, so both arrays must match
        // the pickers' current ranges when the user confirms.
        int index = provincePicker.getValue();
        String provinceName = fragment.provinceNames[index];
        ProvinceInfo info = (ProvinceInfo) fragment.provinceMap.get(provinceName);
        fragment.provinceCode = info.code;
        index = cityPicker.getValue();
        String cityName = fragment.cityNames[index];
        List<CityInfo> list = info.cities;

        // Cities are matched by name. If none matches, cityCode keeps its previous value; if a
        // name appears twice, the last match wins.
        for (CityInfo city : list) {
            if (cityName.equals(city.name)) {
                fragment.cityCode = city.code;
            }
        }

        fragment.provinceName = provinceName;
        fragment.cityName = cityName;
        // For example, province "A" and city "B" are shown as "A-B".
        fragment.cityView.setText(provinceName + "-" + cityName);
        dialog.dismiss();
    }
}
