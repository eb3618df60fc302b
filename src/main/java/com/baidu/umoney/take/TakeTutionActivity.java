/*
 * Tuition installment screen that shows school, course, amount and due day from
 * TakeSession.account, lets the user pick an installment count, accept the agreement and submit.
 * onCreate preselects the first plan row, and onResume chooses between a two-step flow with a
 * password field and a three-step flow without one, depending on the user's password. Submit
 * builds one JSON object of request data: users without a password take it to InitPwdActivity,
 * while others have the password checked by the server and continue through passWordSuccess to
 * FamilyActivity. Location runs from onResume to onPause.
 */
package com.baidu.umoney.take;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.PwdResetActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.WebViewActivity;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.LocationHelper;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择分期数页面
 *
 */
public class TakeTutionActivity extends TakeBaseActivity implements View.OnClickListener {

    public static final String TAG = TakeTutionActivity.class.getSimpleName();

    private RelativeLayout passwordLayout;
    ClearEditText passwordEdit;
    /**
     * Package-private because TuitionCheckCallback re-enables it.
     */
    ChangeStateButton submitButton;
    private RelativeLayout selectNumberLayout;
    /**
     * Package-private because TuitionNumberCallback rewrites it when the user picks a plan.
     */
    TextView installmentText;

    private TextView schoolText;
    private TextView courseText;
    private TextView moneyText;
    private TextView dueDateText;
    /**
     * Sent as "periods"; set from the first plan row in onCreate or by TuitionNumberCallback, and
     * null if neither set it.
     */
    String selectedNumber;

    private TextView forgetPasswordText;
    private RelativeLayout forgetPasswordLayout;

    private TextView feeQuestionText;

    private TextView loanLabel;

    private CheckBox agreeCheckBox;
    private TextView agreeText;
    /**
     * Rebuilt on each onResume that finds user info, as step 1 of 2 or 3, and handed to whichever
     * screen comes next.
     */
    StepInfo stepInfo;

    /**
     * CashInfo returned by FamilyActivity for request code 10; passed back to it on the next
     * passWordSuccess.
     */
    CashInfo takeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_tuition_layout);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.pay_tuition);
        // The left title button goes to onClick, whose title_button_left case calls onBackPressed.
        titleBar.getLeftButton().setOnClickListener(this);

        passwordLayout = findViewById(R.id.pwd_layout);
        passwordEdit = findViewById(R.id.password);

        forgetPasswordLayout = findViewById(R.id.forget_password_layout);
        forgetPasswordText = findViewById(R.id.forget_password_tv);
        forgetPasswordText.setOnClickListener(this);

        agreeCheckBox = findViewById(R.id.agree);
        agreeText = findViewById(R.id.agree_text);
        agreeText.setOnClickListener(this);

        feeQuestionText = findViewById(R.id.question_fee);
        feeQuestionText.setOnClickListener(this);

        loanLabel = findViewById(R.id.label_loan_tv);
        loanLabel.setOnClickListener(this);

        schoolText = findViewById(R.id.school_tv);
        courseText = findViewById(R.id.course_tv);
        moneyText = findViewById(R.id.money_tv);
        installmentText = findViewById(R.id.fenqi_tv);
        dueDateText = findViewById(R.id.duedate_tv);

        selectNumberLayout = findViewById(R.id.select_number_rlly);
        selectNumberLayout.setOnClickListener(this);
        // The first plan row is preselected only if it has number, money and fee; otherwise
        // selectedNumber stays null and the installment text keeps its layout value.
        if (TakeSession.account != null) {
            List<Map<String, String>> periodsData = buildPlanItems(TakeSession.account.periodOptions, TakeSession.account.availableMoney);
            if (!periodsData.isEmpty() && !TextUtils.isEmpty(periodsData.get(0).get("number")) && !TextUtils.isEmpty
                    (periodsData.get(0).get("money")) && !TextUtils.isEmpty(periodsData.get(0).get("fee"))) {
                selectedNumber = periodsData.get(0).get("number");
                installmentText.setText(getString(R.string.select_number_item, periodsData.get(0).get("number"),
                        periodsData.get(0).get("money"), periodsData.get(0).get("fee")));
            }
        }

        submitButton = findViewById(R.id.btn_submit);
        submitButton.bindCheckBox(agreeCheckBox);
        submitButton.setOnClickListener(this);

        if (TakeSession.account != null) {
            // An empty or null school, course or due day sets the view to "" instead of leaving
            // the layout's text.
            if (!TextUtils.isEmpty(TakeSession.account.schoolName)) {
                schoolText.setText(TakeSession.account.schoolName);
            }else {
                schoolText.setText("");
            }

            if (!TextUtils.isEmpty(TakeSession.account.courseName)) {
                courseText.setText(TakeSession.account.courseName);
            }else {
                courseText.setText("");
            }

            if (!TextUtils.isEmpty(TakeSession.account.repaymentDay)){
                // The due day is placed into the month_date format string, so a repaymentDay of
                // "15" fills that string's placeholder with 15.
                dueDateText.setText(getString(R.string.month_date, TakeSession.account.repaymentDay));
            }else {
                dueDateText.setText("");
            }

            moneyText.setText(ViewUtils.formatAmount(TakeSession.account.availableMoney));
        }

        // The helper is only set up here; locating starts in onResume and stops in onPause.
        LocationHelper.getInstance().initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // Without user info, visibility, button state and stepInfo are left as they were, so
        // stepInfo is null on a first resume.
        if (userInfo != null) {
            int totalSteps = 0;

            if (userInfo.hasPassword) {
                passwordLayout.setVisibility(View.VISIBLE);
                forgetPasswordLayout.setVisibility(View.VISIBLE);

                totalSteps = 2;

                submitButton.bindEditTexts(new EditText[]{passwordEdit});
                submitButton.setEnabled(false);
            } else {
                passwordLayout.setVisibility(View.GONE);
                forgetPasswordLayout.setVisibility(View.GONE);

                // Without a password, submit goes through InitPwdActivity first, which accounts
                // for the third step.
                totalSteps = 3;
            }

            submitButton.setText(R.string.next_step);

            stepInfo = new StepInfo(1, totalSteps);
            StepNavigator.showStepProgress(titleBar, stepInfo);
        }

        LocationHelper.getInstance().startLocating();

        // active is true only between onResume and onPause.
        active = true;
        // The password is cleared on every resume, so coming back from a later step requires
        // typing it again.
        passwordEdit.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_button_left:
                onBackPressed();
                break;
            case R.id.select_number_rlly:
                StatService.onEvent(this, "TAKE_TUTION", "还款期数");
                if (TakeSession.account != null) {
                    showPeriodPicker(TakeSession.account.periodOptions, TakeSession.account.availableMoney, new TuitionNumberCallback(this));
                }
                break;
            case R.id.question_fee:
                StatService.onEvent(this, "TAKE_TUTION", "手续费问号");
                showConfirmDialog(getString(R.string.question_2));
                break;
            case R.id.btn_submit:
                StatService.onEvent(this, "TAKE_TUTION", "提交");
                // The agreement is checked here too, so a tap with the box unchecked only shows a
                // toast.
                if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(this, "请选择协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                final JSONObject jsonObject = new JSONObject();
                try {
                    // Without an account, dueday, pid and money are left out, and
                    // TakeSession.money becomes 0 below.
                    if (TakeSession.account != null) {
                        jsonObject.put("dueday", TakeSession.account.repaymentDay);
                        jsonObject.put("pid", TakeSession.account.productId);

                        jsonObject.put("money", TakeSession.account.availableMoney);
                    }
                    jsonObject.put("periods", selectedNumber);
                    jsonObject.put("type", "DXJ001");

                    // With no location fix, latitude and longitude are sent as empty strings
                    // rather than omitted.
                    if (LocationHelper.getInstance().getLastLocation() != null) {
                        jsonObject.put("latitude", LocationHelper.getInstance().getLastLocation().getLatitude());
                        jsonObject.put("longitude", LocationHelper.getInstance().getLastLocation().getLongitude());
                    } else {
                        jsonObject.put("latitude", "");
                        jsonObject.put("longitude", "");
                    }

                    jsonObject.put("clouduserid", UserPreferences.getUserId(this));
                    jsonObject.put("cloudchannelid", UserPreferences.getChannelId(this));

                    // Session values are stored before the branch, so both the InitPwdActivity
                    // path and the password-check path see them.
                    TakeSession.number = selectedNumber;

                    TakeSession.money = TakeSession.account != null ? TakeSession.account.availableMoney : 0;
                    TakeSession.cashCard = "";

                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    // Missing user info is handled the same as having no password.
                    if (userInfo == null || !userInfo.hasPassword) {
                        Intent intent = new Intent(this, InitPwdActivity.class);
                        intent.putExtra("basic", jsonObject.toString());
                        StepNavigator.putNextStep(intent, stepInfo);
                        startActivity(intent);
                        return;
                    }

                    // Only the checkpassword wrapper is sent; jsonObject rides in
                    // TuitionCheckCallback and reaches passWordSuccess if the check passes.
                    final JSONObject methodData = new JSONObject();
                    methodData.put("password", passwordEdit.getText());
                    JSONObject obj = new JSONObject();
                    obj.put("method", "checkpassword");
                    obj.put("methoddata", methodData);

                    // The dialog and disabled button stay until TuitionCheckCallback restores
                    // both, on success or error.
                    showLoadingDialog(true);
                    submitButton.setEnabled(false);

                    NetworkRequest request = new NetworkRequest(this, ApiUrls.encashUrl, obj, false);
                    request.execute(new TuitionCheckCallback(this, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, PwdResetActivity.class));
                break;
            case R.id.agree_text:
                // Tapping the agreement text toggles the box just as tapping the box does.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case R.id.label_loan_tv:
                StatService.onEvent(this, "TAKE_TUTION", "协议点击");
                UserSession userSession = UserSession.getInstance();
                String displayName = userSession.getDisplayName();
                // Without user info the agreement opens with an empty name and ID number.
                UserInfo info = UserSession.getInstance().getUserInfo();
                String username = info != null ? info.getName() : "";
                // The agreement URL carries the display name and user name URL-encoded, and the ID
                // number passed through ViewUtils.mask with 3 and 15.
                String idcard = ViewUtils.mask(info != null ? info.getIdCardNumber() : null, 3, 15);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.loanAgreementUrl + "?" +
                        "uid=" + Uri.encode(displayName) + "&" +
                        "username=" + Uri.encode(username) + "&" +
                        "idcard=" + idcard);
                // The title extra is a string resource id, not text.
                intent.putExtra("title", R.string.apply_agreed_loan);
                startActivity(intent);
                break;
        }
    }

    /**
     * 密码校验通过后跳转 FamilyActivity
     */
    void passWordSuccess(JSONObject basic) {
        // Called by TuitionCheckCallback once the server accepts the password, with the request
        // data built in onClick.
        Intent intent = new Intent(this, FamilyActivity.class);
        intent.putExtra("basic", basic.toString());
        intent.putExtra("password", passwordEdit.getText().toString());
        if (takeData != null) {
            intent.putExtra("data", takeData);
        }
        StepNavigator.putNextStep(intent, stepInfo);
        // Request code 10 pairs this launch with onActivityResult, which keeps the CashInfo
        // FamilyActivity returns.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 10 with RESULT_OK replaces takeData; a cancel keeps the previous value.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            takeData = (CashInfo)data.getSerializableExtra("data");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here matches the start in onResume, so location runs only while the screen is
        // in front.
        LocationHelper.getInstance().stopLocating();
        active = false;
    }
}
