/*
 * Education step of the verification flow: the user picks a province, a school, a degree and an
 * enrollment year, each from a list dialog. The province, degree and year lists come from
 * string-array resources. The school list is requested from the server with a
 * "universityfuzzyquery" call built from the chosen province and handed to SchoolListCallback.
 * Submit needs all four values, stores them as the second verification with type "41", then opens
 * the next step class popped from VerificationFlow or, if none is left, submits the flow.
 */
package com.baidu.umoney.take;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEducationActivity extends AuthBaseActivity implements
		View.OnClickListener {
	public static final String TAG = AuthEducationActivity.class
			.getSimpleName();
	private ChangeStateButton submitButton;

	TextView schoolView;
	TextView provinceView;

	TextView educationView;

	TextView enrollTimeView;

	/**
	 * 显示学校名称
	 */
	static void showSchoolDialog(AuthEducationActivity activity, List list) {
		StatService.onEvent(activity, "AUTH", "学校");
		Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(R.layout.dialog_select_school);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		SimpleAdapter simAdapter = new SimpleAdapter(activity, list,
				R.layout.dialog_select_school_item,
				new String[] { "school_name" }, new int[] { R.id.school_name_tv });
		listView.setAdapter(simAdapter);
		// The click listener gets the same list the adapter shows and the dialog it belongs to.
		listView.setOnItemClickListener(new SchoolItemClickListener(activity,
				list, dialog));
		dialog.show();
	}

	/**
	 * 显示入学年份
	 */
	private void showEnrollYearDialog() {
		StatService.onEvent(this, "AUTH", "入学时间");
		Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(R.layout.dialog_select_school);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		// Each year string is wrapped in a one-entry map under "year" because SimpleAdapter takes
		// a list of maps; the key must match the from-array below.
		String[] years = getResources().getStringArray(R.array.years);
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < years.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("year", years[i]);
			mData.add(map);
		}
		SimpleAdapter simAdapter = new SimpleAdapter(this, mData,
				R.layout.dialog_select_school_item, new String[] { "year" },
				new int[] { R.id.school_name_tv });
		listView.setAdapter(simAdapter);
		listView.setOnItemClickListener(new YearItemClickListener(this, mData,
				dialog));
		dialog.show();
	}

	/**
	 * 显示学历
	 */
	private void showEducationDialog() {
		StatService.onEvent(this, "AUTH", "学历");
		Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(R.layout.dialog_select_school);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		// Same one-entry map pattern as the year dialog, keyed "educational".
		String[] degrees = getResources().getStringArray(R.array.education);
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < degrees.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("educational", degrees[i]);
			mData.add(map);
		}
		SimpleAdapter simAdapter = new SimpleAdapter(this, mData,
				R.layout.dialog_select_school_item,
				new String[] { "educational" }, new int[] { R.id.school_name_tv });
		listView.setAdapter(simAdapter);
		listView.setOnItemClickListener(new EducationItemClickListener(this,
				mData, dialog));
		dialog.show();
	}

	/**
	 * 显示省份
	 */
	private void showProvinceDialog() {
		StatService.onEvent(this, "AUTH", "省份");
		Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(R.layout.dialog_select_school);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		// Same pattern again, keyed "area"; the four dialogs share one layout and item view and
		// differ only in key and listener.
		String[] areas = getResources().getStringArray(R.array.area);
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < areas.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("area", areas[i]);
			mData.add(map);
		}
		SimpleAdapter simAdapter = new SimpleAdapter(this, mData,
				R.layout.dialog_select_school_item, new String[] { "area" },
				new int[] { R.id.school_name_tv });
		listView.setAdapter(simAdapter);
		listView.setOnItemClickListener(new AreaItemClickListener(this, mData,
				dialog));
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pushing this class back lets the forward path pop it again after the user goes back.
		VerificationFlow.getInstance().addStepClass(AuthEducationActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			onBackPressed();
			break;
		case R.id.select_province_tv:// 选择省
			showProvinceDialog();
			break;
		case R.id.select_school_tv:// 选择学校
			// The school lookup is keyed on the province text, so it is refused with a toast until
			// a province is shown.
			String province = provinceView.getText().toString();
			if (TextUtils.isEmpty(province)) {
				Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
			} else {
				JSONObject params = new JSONObject();
				try {
					JSONObject methodData = new JSONObject();
					// The province text is what goes under "universityname" in the query.
					methodData.put("universityname", province);

					params.put("method", "universityfuzzyquery");
					params.put("methoddata", methodData);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				NetworkRequest request = new NetworkRequest(this,
						ApiUrls.systemUrl, params, false);
				// The loading dialog is raised before the request; SchoolListCallback is given
				// this activity.
				showLoadingDialog(true);
				request.execute(new SchoolListCallback(this));
			}
			break;
		case R.id.select_education_tv:// 学历

			showEducationDialog();
			break;
		case R.id.select_time_tv:// 入学时间

			showEnrollYearDialog();
			break;
		// 提交学历信息
		case R.id.education_submit:
			// The province is read again here rather than kept from the school lookup, so the
			// value sent is whatever the view shows at submit time.
			String completeName = schoolView.getText().toString();
			province = provinceView.getText().toString();
			String education = educationView.getText().toString();
			String enrollTime = enrollTimeView.getText().toString();
			// All four selections must be non-empty; a missing one shows a single toast that does
			// not say which field it is.
			if (TextUtils.isEmpty(completeName)
					|| TextUtils.isEmpty(province)
					|| TextUtils.isEmpty(education)
					|| TextUtils.isEmpty(enrollTime)) {
				Toast.makeText(this, R.string.complete_letter_information,
						Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject schoolRecord = new JSONObject();
			try {
				schoolRecord.put("university", completeName);
				schoolRecord.put("enrollyear", enrollTime);
				// The screen has no major field, so major is always sent as an empty string.
				schoolRecord.put("major", "");
				schoolRecord.put("degree", education);
				JSONObject educationVerification = new JSONObject();
				educationVerification.put("content", schoolRecord);
				educationVerification.put("type", "41");
				VerificationFlow.getInstance().setSecondVerification(
						educationVerification.toString());
				// A null pop means no step follows, so this screen submits the flow.
				Class<?> c = VerificationFlow.getInstance().popStepClass();
				if (c == null) {
					submitCashVerification(submitButton);
					return;
				}
				Intent i = new Intent(this, c);
				startActivity(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_education_layout);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		// The right title button is hidden here; the title text follows the same product-id rule
		// as the other steps.
		titleBar.getRightButton().setVisibility(View.GONE);
		titleBar.getLeftButton().setOnClickListener(this);
		
		String cardType = TakeSession.account != null ? TakeSession.account.productId
				: "DLQ001";

		if ("DLQ001".equals(cardType)) {
			titleBar.setTitle(R.string.take_cash);
		} else {
			titleBar.setTitle(R.string.pay_tuition);
		}

		submitButton = (ChangeStateButton) findViewById(R.id.education_submit);
		submitButton.setOnClickListener(this);
		provinceView = (TextView) findViewById(R.id.select_province_tv);
		schoolView = (TextView) findViewById(R.id.select_school_tv);
		educationView = (TextView) findViewById(R.id.select_education_tv);
		enrollTimeView = (TextView) findViewById(R.id.select_time_tv);

		provinceView.setOnClickListener(this);
		schoolView.setOnClickListener(this);
		educationView.setOnClickListener(this);
		enrollTimeView.setOnClickListener(this);

		// Zero remaining steps labels the button submit, otherwise next step.
		if (VerificationFlow.getInstance().getStepCount() == 0) {
			submitButton.setText(R.string.submit);
		} else {
			submitButton.setText(R.string.next_step);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
