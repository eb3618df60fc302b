package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.AppState;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

/**
 * 助学贷申请第二步：课程邀请码、申请金额、职业、是否学员本人，然后填写贷款信息
 */
public class ApplyTuitionCodeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ApplyTuitionCodeFragment.class.getSimpleName();

    private ClearEditText codeInput;
    private ClearEditText creditInput;
    private RadioGroup customerTypeGroup;
    private CheckBox studentBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_apply_tuition_code_layout, null, false);
            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.title_apply_dmoney);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(this);
            codeInput = (ClearEditText) rootView.findViewById(R.id.et_invitation_code);
            creditInput = (ClearEditText) rootView.findViewById(R.id.et_apply_credit);
            customerTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_customer_type);
            studentBox = (CheckBox) rootView.findViewById(R.id.cb_is_student);
            ChangeStateButton submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            submitButton.bindEditTexts(codeInput, creditInput);
            submitButton.bindRadioGroups(customerTypeGroup);
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        codeInput.setValue(AppState.invitationCode);
        creditInput.setValue(AppState.applyCredit > 0 ? ViewUtils.formatAmount(AppState.applyCredit) : "");
        if ("01".equals(AppState.customerType)) {
            customerTypeGroup.check(R.id.rb_customer_student);
        } else if ("02".equals(AppState.customerType)) {
            customerTypeGroup.check(R.id.rb_customer_employed);
        } else if ("03".equals(AppState.customerType)) {
            customerTypeGroup.check(R.id.rb_customer_other);
        } else {
            customerTypeGroup.clearCheck();
        }
        studentBox.setChecked(AppState.isStudent);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftButton()) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * The code and the amount the loan-info page sends; the server checks the code against its
     * courses and caps the amount at the course's tuition.
     */
    private void submit() {
        StatService.onEvent(activity, "APPLY_TUITION", "提交邀请码");
        String code = codeInput.getTrimmedText();
        int credit = ViewUtils.yuanToFen(creditInput.getTrimmedText());
        int checked = customerTypeGroup.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(code)) {
            codeInput.showRightIcon();
            Toast.makeText(activity, R.string.error_invitation_code, Toast.LENGTH_SHORT).show();
        } else if (credit <= 0) {
            creditInput.showRightIcon();
            Toast.makeText(activity, R.string.error_apply_credit, Toast.LENGTH_SHORT).show();
        } else if (checked < 0) {
            Toast.makeText(activity, R.string.error_customer_type, Toast.LENGTH_SHORT).show();
        } else {
            AppState.invitationCode = code.toUpperCase();
            AppState.applyCredit = credit;
            AppState.customerType = checked == R.id.rb_customer_student ? "01"
                    : checked == R.id.rb_customer_employed ? "02" : "03";
            AppState.isStudent = studentBox.isChecked();
            activity.showFragment(MainActivity.FRAGMENT_APPLY_TUITION_LOAN_INFO, true, TransitionType.NONE, null);
        }
    }
}
