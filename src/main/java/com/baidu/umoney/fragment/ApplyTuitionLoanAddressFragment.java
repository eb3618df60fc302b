/*
 * Collects a loan address of province and city, an area within that city, and a street, then saves
 * it into AppState and goes back. Tapping the city row sends a locationquery request with both
 * parameters set to "0", and tapping the area row sends one with the chosen province and city
 * codes; each request shows loading and passes its result to a callback built with this fragment.
 * onProvincesLoaded and onCountriesLoaded turn a loaded list into a picker dialog, and the
 * listeners of each dialog also receive this fragment. The chosen codes and names live in
 * package-visible fields that onResume seeds from AppState and submit copies back.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.AppState;
import com.baidu.umoney.model.CityInfo;
import com.baidu.umoney.model.ProvinceInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.PopupDialog;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the extra byte constructor, which the system does not use when it
 * recreates fragments.
 */
@SuppressLint("ValidFragment")
public class ApplyTuitionLoanAddressFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = ApplyTuitionLoanAddressFragment.class.getSimpleName();

	/**
	 * Both text views are bound to the submit button and are public for other classes to read.
	 */
	public TextView cityView, countryView;
    private ClearEditText streetInput;
    private ChangeStateButton submitButton;
	/**
	 * Codes and names start empty, and the area list can be requested only once provinceCode and
	 * cityCode are non-empty.
	 */
	String provinceCode = "", cityCode = "", provinceName = "", cityName = "", countryName = "";
	/**
	 * These arrays feed NumberPicker.setDisplayedValues; cityNames is replaced only when the first
	 * loaded province has cities.
	 */
	String[] provinceNames = null, cityNames = null, countryNames = null;
	/**
	 * provinceMap is keyed by province name, and cityList holds the cities of one province.
	 */
	Map provinceMap;
	List cityList;

	public ApplyTuitionLoanAddressFragment() {
	}

	/**
	 * @param dummy
	 *            无意义，仅用于区分构造函数签名
	 */
	public ApplyTuitionLoanAddressFragment(byte dummy) {
		// Only this constructor clears the inherited restored flag.
		restored = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		// The layout is inflated once, and later calls reuse rootView, so typed text and picked
		// values survive a return to this screen.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_apply_tuition_loan_address_layout, null,
					false);

			View scrollView = rootView.findViewById(R.id.scrollview);
			scrollView.setOnTouchListener(new LoanAddressTouchListener(this));

			titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
			titleBar.setTitle(R.string.apply_title_loan);
			titleBar.getRightButton().setVisibility(View.GONE);
			titleBar.getLeftButton().setOnClickListener(new LoanAddressBackListener(this));

			cityView = (TextView) rootView.findViewById(R.id.tv_city);
			cityView.setOnClickListener(this);
			rootView.findViewById(R.id.city_iv).setOnClickListener(this);

			countryView = (TextView) rootView.findViewById(R.id.tv_country);
			countryView.setOnClickListener(this);
			rootView.findViewById(R.id.country_iv).setOnClickListener(this);

			streetInput = (ClearEditText) rootView.findViewById(R.id.et_street);

			submitButton = (ChangeStateButton) rootView
					.findViewById(R.id.btn_submit);

			// The submit button is bound to both text views and the street field, and it starts
			// disabled.
			submitButton.bindTextViews(cityView, countryView);

			EditText[] edits = { streetInput };
			submitButton.bindEditTexts(edits);

			submitButton.setEnabled(false);
			submitButton.setOnClickListener(this);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fields are refilled from AppState only when needsRefresh is set, so a plain resume
		// keeps whatever the user has typed.
		if (needsRefresh) {
			// The flag is reset at once so that later resumes do not overwrite the user's edits.
			needsRefresh = false;

			// Both names must be non-empty to show the row; for example "A" and "B" give "A-B",
			// and otherwise the row is blanked.
			if (!TextUtils.isEmpty(AppState.provinceName)
					&& !TextUtils.isEmpty(AppState.cityName)) {
				cityView.setText(new StringBuilder(AppState.provinceName).append("-")
						.append(AppState.cityName).toString());
			} else {
				cityView.setText("");
			}

			countryView.setText(AppState.countryName);
			streetInput.setValue(AppState.street);

			// The fields are seeded from AppState so that a submit without new picks writes back
			// the same values.
			provinceCode = AppState.provinceCode;
			cityCode = AppState.cityCode;
			provinceName = AppState.provinceName;
			cityName = AppState.cityName;
			countryName = AppState.countryName;
		}

	}

	/**
	 * Builds {"method":"locationquery","methoddata":{"province":…,"city":…}}; if a JSONException
	 * occurs it is logged and the partly built object is returned.
	 */
	private static JSONObject buildLocationQuery(String province, String city) {
		JSONObject json = new JSONObject();

		try {
			JSONObject body = new JSONObject();
			body.put("province", province);
			body.put("city", city);
			json.put("method", "locationquery");
			json.put("methoddata", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public final void onProvincesLoaded(List provinces) {
		// The map and city list are recreated on each load, so an earlier load leaves no entries
		// behind.
		provinceMap = new HashMap<String, ProvinceInfo>();
		cityList = new ArrayList<CityInfo>();
		provinceNames = new String[provinces.size()];
		try {
			for (int i = 0; i < provinces.size(); i++) {
				ProvinceInfo info = (ProvinceInfo) provinces.get(i);
				provinceMap.put(info.name, info);
				provinceNames[i] = info.name;
			}
			// The city column starts with the first province's cities because the province picker
			// opens at index 0; an empty province list throws here, the exception is caught, and
			// the empty-list toast follows.
			cityList = ((ProvinceInfo) provinceMap.get(provinceNames[0])).cities;
			if (cityList != null && cityList.size() > 0) {
				cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					CityInfo info = (CityInfo) cityList.get(j);
					cityNames[j] = info.name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When either list is empty, only a toast appears and no dialog opens.
		if (provinceNames == null || provinceNames.length == 0
				|| cityNames == null || cityNames.length == 0) {
			Toast.makeText(activity,
					activity.getString(R.string.error_no_province),
					Toast.LENGTH_SHORT).show();
			return;
		}

		PopupDialog dialogUtil = new PopupDialog(activity);

		Dialog dialog = dialogUtil
				.createDialog(R.layout.dialog_select_provinces_picker);
		// Zero padding on the decor view lets the picker layout fill the dialog window.
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		dialogUtil.show();

		View view = dialogUtil.contentView;

		NumberPicker provinceNumberPicker = (NumberPicker) view
				.findViewById(R.id.numberPicker1);
		provinceNumberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		provinceNumberPicker.setDisplayedValues(provinceNames);
		provinceNumberPicker.setMinValue(0);

        // The maximum is the last index only when more than one name exists, and this is
        // skipped for a single entry.
        if (provinceNames.length > 1)
            provinceNumberPicker.setMaxValue(provinceNames.length - 1);

		NumberPicker cityNumberPicker = (NumberPicker) view
				.findViewById(R.id.numberPicker2);
		cityNumberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		cityNumberPicker.setDisplayedValues(cityNames);
		cityNumberPicker.setMinValue(0);

        if (cityNames.length > 1)
            cityNumberPicker.setMaxValue(cityNames.length - 1);

		// The province listener gets the city picker so it can act on the city column when the
		// province changes.
		provinceNumberPicker
				.setOnValueChangedListener(new LoanAddressProvinceChangeListener(this, cityNumberPicker));

		cityNumberPicker
				.setOnValueChangedListener(new LoanAddressPickerRedrawListener(this, view));

		// The done listener gets both pickers and the dialog so it can read the chosen indexes and
		// close the dialog.
		view.findViewById(R.id.done).setOnClickListener(
				new LoanAddressConfirmListener(this, provinceNumberPicker, cityNumberPicker,
						dialogUtil));

		view.findViewById(R.id.cancel).setOnClickListener(
				new LoanAddressCancelListener(this, dialogUtil));
	}

	public final void onCountriesLoaded(List countries) {
		try {
			// A fresh array replaces any earlier one, and if an exception occurs it stays partly
			// filled.
			countryNames = new String[countries.size()];
			for (int i = 0; i < countries.size(); i++) {
				CityInfo country = (CityInfo) countries.get(i);
				countryNames[i] = country.name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (countryNames == null || countryNames.length == 0) {
			Toast.makeText(activity,
					activity.getString(R.string.error_no_country),
					Toast.LENGTH_SHORT).show();
			return;
		}

		PopupDialog dialog = new PopupDialog(activity);
		Dialog dis = dialog.createDialog(R.layout.dialog_select_area_picker);
		dialog.show();
		View contentView = dialog.contentView;

		dis.getWindow().getDecorView().setPadding(0, 0, 0, 0);

		NumberPicker area_number_picker = (NumberPicker) contentView
				.findViewById(R.id.numberPicker5);
		area_number_picker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Unlike the province picker, here the maximum is set before the displayed values, and
        // then the value is set to 0.
        area_number_picker.setMinValue(0);

        if (countryNames.length > 1)
            area_number_picker.setMaxValue(countryNames.length - 1);

		area_number_picker.setDisplayedValues(countryNames);
		// The area picker always opens on the first entry.
		area_number_picker.setValue(0);

		contentView.findViewById(R.id.done).setOnClickListener(
				new LoanAddressSelectListener(this, area_number_picker, dialog));

		contentView.findViewById(R.id.cancel).setOnClickListener(
				new LoanAddressDialogDismissListener(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
		case R.id.city_iv:
			showLoading(true);
			// Passing "0" for both province and city is the request used to load the province
			// list.
			JSONObject json = buildLocationQuery("0", "0");
			new NetworkRequest(activity, ApiUrls.systemUrl,
					json, false).execute(new LoanAddressProvinceCallback(this));
			break;
		case R.id.btn_submit:
			// Checks run in order, and only the first failure shows a toast: city row, area row,
			// empty street, then street format.
			if (TextUtils.isEmpty(cityView.getText())) {
				Toast.makeText(activity,
						activity.getString(R.string.error_choose_city),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(countryView.getText())) {
				Toast.makeText(activity,
						activity.getString(R.string.error_choose_country),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(streetInput.getText())) {
				Toast.makeText(activity,
						activity.getString(R.string.error_input_street),
						Toast.LENGTH_SHORT).show();
                streetInput.showRightIcon();
			} else if (streetInput.getText().toString().trim().length() <= 5
					|| !streetInput
							.getText()
							.toString()
							.trim()
							.matches("^([\u4e00-\u9fa5]+(?=.*[0-9a-zA-Z]).+)+$")) {
				Toast.makeText(activity,
						activity.getString(R.string.error_input_street_format),
                        Toast.LENGTH_SHORT).show();
                streetInput.showRightIcon();
			} else {
				// Every selection is saved together only after all checks pass, and onBackPressed
				// returns to the earlier screen, which reads AppState.
				AppState.provinceName = provinceName;
				AppState.cityName = cityName;
				AppState.countryName = countryName;
				AppState.provinceCode = provinceCode;
				AppState.cityCode = cityCode;
				AppState.street = streetInput.getText().toString().trim();
				activity.onBackPressed();
			}
			break;
		case R.id.tv_country:
		case R.id.country_iv:
			if (TextUtils.isEmpty(provinceCode)
					|| TextUtils.isEmpty(cityCode)) {
				// 请先选择省市信息。
				Toast.makeText(activity,
						activity.getString(R.string.nitification_choose_province),
						Toast.LENGTH_SHORT).show();

				// This return leaves onClick before showLoading, so no loading indicator appears
				// when no city has been chosen.
				return;
			}

			// The area query sends the chosen province and city codes in place of the "0"
			// placeholders.
			showLoading(true);
			json = buildLocationQuery(provinceCode, cityCode);
			new NetworkRequest(
					activity,
					ApiUrls.systemUrl, json, false)
					.execute(new LoanAddressCountryCallback(this));
			break;
		}
	}
}
