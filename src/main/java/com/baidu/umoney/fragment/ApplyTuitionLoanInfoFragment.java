/*
 * Collects the tuition loan application's contact details (email, home address and, depending on
 * shared AppState, employer and student fields), checks them on submit, and posts the whole
 * application as one JSON request. onCreateView inflates and caches the layout once, then on every
 * call decides from AppState which blocks to show and which inputs the submit button tracks. Field
 * values round-trip through static AppState: onPause and a successful submit write them and
 * onResume reads them back, so they survive leaving for the address and more-student-info pages.
 * Location updates start in onResume and stop in onPause, and onDestroy clears AppState and
 * releases the location helper.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.AppState;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.LocationHelper;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款信息
 */
@SuppressLint("ValidFragment")
public class ApplyTuitionLoanInfoFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = ApplyTuitionLoanInfoFragment.class
			.getSimpleName();

	/**
	 * These view fields are assigned only on the first onCreateView and are then reused together
	 * with the cached rootView.
	 */
	private LinearLayout companyInfoLayout;
	private ClearEditText companyNameEdit;
	private ClearEditText companyPositionEdit;
	private ClearEditText companyTelephoneEdit;

	private LinearLayout selfInfoLayout;
	private ClearEditText emailEdit;
	private TextView addressText;

	private LinearLayout studentInfoLayout;
	private ClearEditText studentNameEdit;
	private ClearEditText studentMobileEdit;
	private TextView moreStudentInfoText;

	private ChangeStateButton submitButton;

	/**
	 * Constructor used for this page; it keeps showNavigation false, so BaseFragment.onResume
	 * disables drag-opening the sliding menu while this page is shown.
	 */
	public ApplyTuitionLoanInfoFragment(byte arg) {
		showNavigation = false;
	};

	public ApplyTuitionLoanInfoFragment() {

	}

	/**
	 * 保存输入内容
	 */
	private void saveInputs() {
		// Only visible blocks are copied into AppState, so a hidden block never overwrites stored
		// values. Email is always copied because its block is always shown.
		if (companyInfoLayout.getVisibility() == View.VISIBLE) {
			AppState.companyName = companyNameEdit.getText().toString().trim();
			AppState.companyPosition = companyPositionEdit.getText().toString().trim();
			AppState.companyTelephone = companyTelephoneEdit.getText().toString().trim();
		}

		if (studentInfoLayout.getVisibility() == View.VISIBLE) {
			AppState.studentName = studentNameEdit.getText().toString().trim();
			AppState.studentMobile = studentMobileEdit.getText().toString().trim();
		}

		AppState.email = emailEdit.getText().toString().trim();
	}

	/**
	 * The company block shows for customer type "03" or "02" and is hidden for any other value.
	 */
	private static boolean isCompanyVisible() {
		return AppState.customerType.equals("03") || AppState.customerType.equals("02");
	}

	/**
	 * The student block shows only when the applicant is not flagged as a student.
	 */
	private static boolean isStudentVisible() {
		return !AppState.isStudent;
	}

	/**
	 * 提交申请
	 */
	final void submitApply() {
		// The loading dialog goes up before the request is built, and nothing in this method hides
		// it again.
		showLoading(true);

		// 组装数据
		JSONObject data = buildRequestData();
		Map<String, String> extras = new HashMap<String, String>();
		// The contact extra is sent only when AppState.count is positive and a contact is set.
		// With count 0 the extras map stays empty.
		if (AppState.count > 0 && !TextUtils.isEmpty(AppState.contact)) {
			extras.put("contact", AppState.contact);
		}
		NetworkRequest request = new NetworkRequest(activity,
				ApiUrls.applyUrl, data, extras);
		request.execute(new LoanInfoSubmitCallback(this));
	}

	/**
	 * Builds {"method":"applycredit","methoddata":{"basic":{...},"verifications":[...]}}. Each
	 * verifications entry pairs a type code with a content string that is itself serialized JSON,
	 * not a nested object. If a put throws JSONException, the trace is printed and the partly
	 * filled object is returned, so the request still goes out.
	 */
	private JSONObject buildRequestData() {
		JSONObject jData = new JSONObject();
		try {
			JSONObject jBasicsData = new JSONObject();

			// 基本信息
			jBasicsData.put("name", AppState.name);
			jBasicsData.put("prcid", AppState.idNumber);
			jBasicsData.put("bankcard", AppState.bankCard);
			jBasicsData.put("mobile", AppState.phone);
			// Coordinates come from the last known fix. When there is none, both keys are given
			// null.
			if (LocationHelper.getInstance().getLastLocation() == null) {
				jBasicsData.put("longitude", null);
				jBasicsData.put("latitude", null);
			} else {
				jBasicsData.put("longitude", LocationHelper.getInstance()
						.getLastLocation().getLongitude());
				jBasicsData.put("latitude", LocationHelper.getInstance()
						.getLastLocation().getLatitude());
			}
			jBasicsData.put("clouduserid",
					UserPreferences.getUserId(getActivity()));
			jBasicsData.put("cloudchannelid",
					UserPreferences.getChannelId(getActivity()));

			jBasicsData.put("pid", "DXJ001");

			// 验证信息
			JSONArray jVerifyArray = new JSONArray();

			// 验证码
			JSONObject jVerifyCodeData = new JSONObject();
			jVerifyCodeData.put("mobile", AppState.phone);
			jVerifyCodeData.put("code", AppState.verifyCode);
			JSONObject jVerifyCode = new JSONObject();
			jVerifyCode.put("type", "13");
			// content holds the inner object's string form, e.g. {"mobile":"...","code":"..."}, so
			// the server receives escaped JSON inside JSON.
			jVerifyCode.put("content", jVerifyCodeData.toString());
			jVerifyArray.put(jVerifyCode);

			// 邀请码
			JSONObject jInvitationCodeData = new JSONObject();
			jInvitationCodeData.put("invitationcode", AppState.invitationCode);
			jInvitationCodeData.put("applycredit",
					ViewUtils.formatAmount(AppState.applyCredit));
			JSONObject jInvitationCode = new JSONObject();
			jInvitationCode.put("type", "15");
			jInvitationCode.put("content", jInvitationCodeData.toString());
			jVerifyArray.put(jInvitationCode);

			JSONObject jCount = new JSONObject();
			// count is sent as a string, e.g. 3 becomes "3".
			jCount.put("count", String.valueOf(AppState.count));
			JSONObject jCountData = new JSONObject();
			jCountData.put("type", "16");
			jCountData.put("content", jCount.toString());
			jVerifyArray.put(jCountData);

			// 自身信息
			JSONObject jCompanyData = new JSONObject();
			// Company fields are read straight from the edits whether or not the company block is
			// visible, so a hidden block contributes whatever text its edits hold.
			jCompanyData.put("customertype", AppState.customerType);
			jCompanyData.put("company", companyNameEdit.getText().toString()
					.trim());
			jCompanyData.put("position", companyPositionEdit.getText()
					.toString().trim());
			jCompanyData.put("telephone", companyTelephoneEdit.getText()
					.toString().trim());
			jCompanyData.put("email", emailEdit.getText().toString().trim());
			// homeadd joins provinceName, cityName, countryName and street with no separator,
			// unlike the "province-city" text shown in onResume.
			jCompanyData
					.put("homeadd", new StringBuilder().append(AppState.provinceName)
							.append(AppState.cityName).append(AppState.countryName)
							.append(AppState.street).toString());
			JSONObject jCompany = new JSONObject();
			jCompany.put("type", "51");
			jCompany.put("content", jCompanyData.toString());
			jVerifyArray.put(jCompany);

			// The student entry is added under the same condition that shows the student block.
			// Its ID number and relation come from AppState, which the more-student-info page
			// fills.
			if (isStudentVisible()) {
				// 学生信息
				JSONObject jStudentData = new JSONObject();
				jStudentData.put("name", studentNameEdit.getText().toString()
						.trim());
				jStudentData.put("prcid", AppState.studentIdCard);
				jStudentData.put("mobile", studentMobileEdit.getText()
						.toString().trim());
				jStudentData.put("relation", AppState.relation);
				JSONObject jStudent = new JSONObject();
				jStudent.put("type", "52");
				jStudent.put("content", jStudentData.toString());
				jVerifyArray.put(jStudent);
			}

			JSONObject jMethodData = new JSONObject();
			jMethodData.put("basic", jBasicsData);
			jMethodData.put("verifications", jVerifyArray);

			jData.put("method", "applycredit");
			jData.put("methoddata", jMethodData);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jData;
	}

	@Override
	public void onClick(View v) {
		// The address text and its icon open the same address page.
		switch (v.getId()) {
		case R.id.tv_address:
		case R.id.address_iv: // 省市区
			activity.showFragment(
					MainActivity.FRAGMENT_APPLY_TUITION_LOAN_ADDRESS, true,
					null, null);
			break;
		case R.id.btn_submit:
			StatService.onEvent(activity, "APPLY_TUITION", "点击提交");
			// Validation runs in two stages. The first chain stops at the first failing field
			// (email, then address, then company fields when shown), and the student chain runs
			// only if that chain passed. Each failure marks the field and shows one toast, so one
			// tap reports one error.
			boolean canSubmit = true;
			if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
				emailEdit.showRightIcon();
				Toast.makeText(activity,
						activity.getString(R.string.error_email),
						Toast.LENGTH_SHORT).show();
				canSubmit = false;
			} else if (!ViewUtils.isValidEmail(emailEdit.getText().toString()
					.trim())) {
				emailEdit.showRightIcon();
				Toast.makeText(activity,
						activity.getString(R.string.error_email_format),
						Toast.LENGTH_SHORT).show();
				canSubmit = false;
			} else if (TextUtils.isEmpty(AppState.provinceName)
					|| TextUtils.isEmpty(AppState.cityName)
					|| TextUtils.isEmpty(AppState.countryName)
					|| TextUtils.isEmpty(AppState.street)) {
				// The address counts as complete only when all four AppState parts are non-empty;
				// onResume uses the same test for the address text.
				Toast.makeText(activity,
						activity.getString(R.string.error_address),
						Toast.LENGTH_SHORT).show();
				canSubmit = false;
			} else if (companyInfoLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(companyNameEdit.getText().toString()
						.trim())) {
					companyNameEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity
									.getString(R.string.error_company_name),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (TextUtils.isEmpty(companyPositionEdit.getText()
						.toString().trim())) {
					companyPositionEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity
									.getString(R.string.error_company_position),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (TextUtils.isEmpty(companyTelephoneEdit.getText()
						.toString().trim())) {
					companyTelephoneEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity
									.getString(R.string.error_company_telephone),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (!ViewUtils.isValidMobile(companyTelephoneEdit
						.getText().toString().trim())) {
					// The company telephone must pass the mobile-number check, not just be
					// non-empty.
					companyTelephoneEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity
									.getString(R.string.error_company_telephone_format),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				}
			}

			if (!canSubmit) {
				break;
			}

			// Student checks run only when the student block is shown.
			if (studentInfoLayout.getVisibility() == View.VISIBLE) {
				// The name must have at least two characters after trimming: "A" fails, while "AB"
				// goes on to the isValidName check.
				if (TextUtils.isEmpty(studentNameEdit.getText().toString()
						.trim())
						|| studentNameEdit.getTrimmedText().length() < 2) {
					studentNameEdit.showRightIcon();
					Toast.makeText(activity,
							activity.getString(R.string.error_name),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (!ViewUtils.isValidName(studentNameEdit.getText()
						.toString())) {
					studentNameEdit.showRightIcon();
					Toast.makeText(activity,
							activity.getString(R.string.error_name),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (!TextUtils.isEmpty(AppState.name)
						&& AppState.name.equals(studentNameEdit.getText()
								.toString().trim())) {
					// The student name must differ from the applicant's AppState.name. This test
					// is skipped when that name is empty.
					studentNameEdit.showRightIcon();
					Toast.makeText(activity,
							activity.getString(R.string.error_name_repeat),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (TextUtils.isEmpty(studentMobileEdit.getTrimmedText())
						|| !ViewUtils.isValidMobile(studentMobileEdit.getText()
								.toString())) {
					studentMobileEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity.getString(R.string.error_telephone),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				} else if (!TextUtils.isEmpty(AppState.phone)
						&& AppState.phone.equals(studentMobileEdit.getText()
								.toString().trim())) {
					// Likewise, the student mobile must not equal the applicant's phone.
					studentMobileEdit.showRightIcon();
					Toast.makeText(
							activity,
							activity
									.getString(R.string.error_telephone_student_repeat),
							Toast.LENGTH_SHORT).show();
					canSubmit = false;
				}
			}

			if (canSubmit) {
				// saveInputs runs first so that AppState holds the submitted values.
				// buildRequestData still reads the company, email and student name and mobile
				// fields from the edits directly.
				saveInputs();
				submitApply();
			}
			break;
		case R.id.tv_more_student_info:
			activity.showFragment(
					MainActivity.FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO,
					true, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The location helper is initialized here so it is ready before onResume first calls
		// startLocating.
		LocationHelper.getInstance().initialize(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is returned and the cached
		// rootView is left as is.
		if (container == null) {
			return null;
		}

		// Views are looked up and listeners wired only on first creation; later calls reuse the
		// cached rootView and its fields.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_apply_tuition_loan_info_layout, null,
					false);
			rootView.findViewById(R.id.scrollview).setOnTouchListener(
					new LoanInfoTouchListener(this));

			titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
			titleBar.setTitle(R.string.apply_title_loan);
			titleBar.getRightButton().setVisibility(View.GONE);
			titleBar.getLeftButton().setOnClickListener(
					new LoanInfoBackListener(this));

			companyInfoLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_company_info);
			companyNameEdit = (ClearEditText) rootView
					.findViewById(R.id.et_company_name);
			companyPositionEdit = (ClearEditText) rootView
					.findViewById(R.id.et_company_position);
			companyTelephoneEdit = (ClearEditText) rootView
					.findViewById(R.id.et_company_telephone);

			selfInfoLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_self_info);
			emailEdit = (ClearEditText) rootView.findViewById(R.id.et_email);

			addressText = (TextView) rootView.findViewById(R.id.tv_address);
			addressText.setOnClickListener(this);
			rootView.findViewById(R.id.address_iv).setOnClickListener(this);

			studentInfoLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_student_info);
			studentNameEdit = (ClearEditText) rootView
					.findViewById(R.id.et_student_name);
			studentMobileEdit = (ClearEditText) rootView
					.findViewById(R.id.et_student_mobile);

			moreStudentInfoText = (TextView) rootView
					.findViewById(R.id.tv_more_student_info);
			moreStudentInfoText.setOnClickListener(this);

			submitButton = (ChangeStateButton) rootView
					.findViewById(R.id.btn_submit);
			submitButton.setOnClickListener(this);
			submitButton.setEnabled(false);
		}

		// The steps from here run on every onCreateView, because AppState may have changed since
		// the view was cached.
		selfInfoLayout.setVisibility(View.VISIBLE);

		if (isCompanyVisible()) {
			companyInfoLayout.setVisibility(View.VISIBLE);
		} else {
			companyInfoLayout.setVisibility(View.GONE);
		}
		if (isStudentVisible()) {
			studentInfoLayout.setVisibility(View.VISIBLE);
		} else {
			studentInfoLayout.setVisibility(View.GONE);
		}

		// The four cases bind exactly the edits of the visible blocks. For example, a non-student
		// of type "02" binds email, the three company edits and the two student edits. The address
		// text is bound in every case.
		if (isStudentVisible() && isCompanyVisible()) {
			submitButton.bindEditTexts(new EditText[] { emailEdit, companyNameEdit,
					companyPositionEdit, companyTelephoneEdit,
					studentNameEdit, studentMobileEdit });
			submitButton.bindTextViews(addressText);
		} else if (isStudentVisible()) {
			submitButton.bindEditTexts(new EditText[] { emailEdit, studentNameEdit,
					studentMobileEdit });
			submitButton.bindTextViews(addressText);
		} else if (isCompanyVisible()) {
			submitButton.bindEditTexts(new EditText[] { emailEdit, companyNameEdit,
					companyPositionEdit, companyTelephoneEdit });
			submitButton.bindTextViews(addressText);
		} else {
			submitButton.bindEditTexts(new EditText[] { emailEdit });
			submitButton.bindTextViews(addressText);
		}
		submitButton.setEnabled(false);
		// The base call detaches the cached rootView from any old parent and sets needsRefresh
		// before returning it.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs after super. Once this page is destroyed, AppState is cleared, and a new instance
		// must initialize the location helper again in its onCreate.
		AppState.clear();
		LocationHelper.getInstance().release();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on pause keeps typed values when the user opens the address or more-student-info
		// page, which pauses this one.
		saveInputs();
		LocationHelper.getInstance().stopLocating();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Relies on onCreateView having set block visibility first; values are restored only into
		// blocks that are shown.
		if (companyInfoLayout.getVisibility() == View.VISIBLE) {
			companyNameEdit.setValue(AppState.companyName);
			companyPositionEdit.setValue(AppState.companyPosition);
			companyTelephoneEdit.setValue(AppState.companyTelephone);
		}

		if (studentInfoLayout.getVisibility() == View.VISIBLE) {
			studentNameEdit.setValue(AppState.studentName);
			studentMobileEdit.setValue(AppState.studentMobile);
		}

		emailEdit.setValue(AppState.email);
		// The address text shows only province and city, e.g. "A" and "B" give "A-B". It stays
		// empty unless all four parts are set.
		if (TextUtils.isEmpty(AppState.provinceName) || TextUtils.isEmpty(AppState.cityName)
				|| TextUtils.isEmpty(AppState.countryName)
				|| TextUtils.isEmpty(AppState.street)) {
			addressText.setText("");
		} else {
			addressText.setText(new StringBuilder().append(AppState.provinceName)
					.append("-").append(AppState.cityName).toString());
		}

		// Location updates run only while the page is resumed.
		LocationHelper.getInstance().startLocating();
	}
}
