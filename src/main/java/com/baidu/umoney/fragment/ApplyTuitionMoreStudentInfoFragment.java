/*
 * Step of the tuition loan flow where the user picks a relation to the student and enters the
 * student's ID number. Both are checked and written into static AppState before returning to the
 * previous page. The relation is stored both as its label text and as an index 0–2, which onResume
 * turns back into a checked radio button. onResume restores values only when needsRefresh is set,
 * which BaseFragment.onCreateView does, so a resume without a new view keeps what is on screen.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.AppState;
import com.baidu.umoney.R;
import com.baidu.umoney.util.IdCardValidator;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

/**
 * 更多学生信息
 */
@SuppressLint("ValidFragment")
public class ApplyTuitionMoreStudentInfoFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = ApplyTuitionMoreStudentInfoFragment.class
			.getSimpleName();

	private RadioGroup relationGroup;
	private ClearEditText idCardEdit;
	private ChangeStateButton submitButton;

	/**
	 * Constructor used for this page; showNavigation stays false, so the sliding menu cannot be
	 * dragged open here.
	 */
	public ApplyTuitionMoreStudentInfoFragment(byte arg) {
		showNavigation = false;
	};

	public ApplyTuitionMoreStudentInfoFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// With no relation chosen, the tap is ignored and no message is shown.
			if (relationGroup.getCheckedRadioButtonId() < 0) {
				break;
			} else if (TextUtils.isEmpty(idCardEdit.getText())
					|| !IdCardValidator.isValid(idCardEdit.getText().toString())) {
				// An empty number or one that IdCardValidator rejects logs a stat event, marks the
				// field and shows a toast; nothing is saved.
				StatService.onEvent(activity, "APPLY_TUITION", "身份证号输入错误");
				idCardEdit.showRightIcon();
				Toast.makeText(activity,
						activity.getString(R.string.error_identity),
						Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(AppState.idNumber)
					&& AppState.idNumber.equals(idCardEdit.getText().toString().trim())) {
				// The student's ID must not equal the applicant's AppState.idNumber, when that
				// number is set.
				idCardEdit.showRightIcon();
				Toast.makeText(
						activity,
						activity
								.getString(R.string.error_student_identity_repeat),
						Toast.LENGTH_SHORT).show();
			} else {
				// This index mapping must match the one in onResume: children 0, partner 1, other
				// 2.
				int resId = relationGroup.getCheckedRadioButtonId();
				RadioButton radioBtn = (RadioButton) rootView
						.findViewById(resId);
				if (radioBtn != null) {
					AppState.relation = radioBtn.getText().toString();
					if (resId == R.id.rb_relation_children) {
						AppState.relationIndex = 0;
					} else if (resId == R.id.rb_relation_partner) {
						AppState.relationIndex = 1;
					} else if (resId == R.id.rb_relation_other) {
						AppState.relationIndex = 2;
					}
				} else {
					// If the checked id has no view, the relation is reset to index -1 and an
					// empty label.
					AppState.relationIndex = -1;
					AppState.relation = "";
				}

				AppState.studentIdCard = idCardEdit.getText().toString().trim();
				// Values are saved before going back, so the loan info page can read them when it
				// builds the request.
				activity.onBackPressed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		// Layout and bindings are set up once; the submit button is bound to both the relation
		// group and the ID edit.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_apply_tuition_more_student_info_layout,
					null, false);
			rootView.findViewById(R.id.scrollview).setOnTouchListener(
					new MoreStudentInfoTouchListener(this));

			titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
			titleBar.setTitle(R.string.more_info);
			titleBar.getRightButton().setVisibility(View.GONE);
			titleBar.getLeftButton().setOnClickListener(
					new MoreStudentInfoBackListener(this));

			relationGroup = (RadioGroup) rootView.findViewById(R.id.rg_relation);
			idCardEdit = (ClearEditText) rootView.findViewById(R.id.et_idcard);

			submitButton = (ChangeStateButton) rootView
					.findViewById(R.id.btn_submit);
			submitButton.bindRadioGroups(relationGroup);
			submitButton.bindEditTexts(new EditText[] { idCardEdit });
			submitButton.setEnabled(false);
			submitButton.setOnClickListener(this);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// needsRefresh is cleared after one restore, so later resumes keep edits the user made.
		if (!needsRefresh) {
			return;
		}
		needsRefresh = false;

		if (AppState.relationIndex == 0) {
			relationGroup.check(R.id.rb_relation_children);
		} else if (AppState.relationIndex == 1) {
			relationGroup.check(R.id.rb_relation_partner);
		} else if (AppState.relationIndex == 2) {
			relationGroup.check(R.id.rb_relation_other);
		} else {
			// check(-1) clears the group, so index -1 shows no relation selected.
			relationGroup.check(-1);
		}
		idCardEdit.setValue(AppState.studentIdCard);
	}
}
