/*
 * Collects a cash withdrawal request (amount, repayment periods and fund purpose), checks the
 * amount against the account's available limit and fixed bounds, then builds a JSON "basic" block
 * and routes it by whether the user has a transaction password and by the account type.
 * TakeSession is the shared state: onCreate reads its account to prefill the amount and a default
 * plan, and the submit branch writes number, money and cashCard for the screens that follow.
 * onResume sets the step count, which password views show and pageState, and starts location
 * updates that onPause stops, so the last known fix can go into the request.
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
import com.baidu.umoney.fragment.MapCallback;
import com.baidu.umoney.model.BankCard;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.LocationHelper;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeCashActivity extends TakeBaseActivity implements View.OnClickListener {

    public static final String TAG = TakeCashActivity.class.getSimpleName();

    private TextView loanLabelText; //贷款协议label
    private RelativeLayout selectNumberLayout;//选择分期相关view
    TextView fundsUseText;//选择资金用途
    TextView periodsText;//选择期数text
    private RelativeLayout fundsUseLayout;//资金用途layout

    private RelativeLayout headLayout;//头部
    private TextView identifyConfirmText;


    private RelativeLayout forgetPasswordLayout;
    private TextView forgetPasswordText;
    private RelativeLayout pwdLayout;

    ChangeStateButton submitButton;
    private ClearEditText moneyEdit;//输入提现金额
    ClearEditText passwordEdit;
    private TextView questionMoneyText; //金额问号
    private TextView questionFeeText; //手续费问号
    private TextView agreeText;
    private TextView monthDateText;
    private CheckBox agreeCheck;
    private TextView cashCardText;

    /**
     * Assigned only in onResume, as step 1 of a total that depends on password state and account
     * type; it stays null if no user info is present.
     */
    StepInfo pageState; //当前步骤状态
    /**
     * Sent to the family screen when present and replaced by whatever that screen returns under
     * request code 10.
     */
    CashInfo loanData;
    /**
     * Sent as "periods" and stored in TakeSession.number; onCreate presets it from the first plan,
     * but only when that plan has a number, money and fee.
     */
    String selectedPeriods; //选择期数
    /**
     * One callback instance, reused each time the purpose picker opens.
     */
    private MapCallback resultListener = new PurposeSelectCallback(this);

    //跳转到家庭信息页面，带上提现信息和密码
    static void startFamilyActivity(TakeCashActivity activity, JSONObject basic) {
        Intent intent = new Intent(activity, FamilyActivity.class);
        intent.putExtra("basic", basic.toString());
        intent.putExtra("password", activity.passwordEdit.getText().toString());
        if (activity.loanData != null) {
            intent.putExtra("data", activity.loanData);
        }
        // Carries the current step forward so the next screen can continue the step progress.
        StepNavigator.putNextStep(intent, activity.pageState);
        // Request code 10 is the one onActivityResult checks to pick up the updated loan data.
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for code 10 replaces loanData; a cancelled return keeps the
        // earlier value.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            loanData = (CashInfo) data.getSerializableExtra("data");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left: { //返回
                onBackPressed();
                break;
            }
            case R.id.question_of_money: { //提现金额问号
                // availableMoney is in fen, so integer division gives whole yuan. For example,
                // 1234567 shows as 12345 and any leftover fen is dropped; a null or non-positive
                // account shows 0.
                if (TakeSession.account != null && TakeSession.account.availableMoney > 0) {
                    showConfirmDialog(String.format(getString(R.string.question_1),
                            (TakeSession.account.availableMoney / 100), 10000));
                } else {
                    showConfirmDialog(String.format(getString(R.string.question_1), 0, 10000));
                }
                StatService.onEvent(this, "TAKE_CASH", "提现金额问号");
                break;
            }
            case R.id.question_fee: { //手续费问号
                showConfirmDialog(getString(R.string.question_3));
                StatService.onEvent(this, "TAKE_CASH", "手续费问号");
                break;
            }
            case R.id.select_number_rlly: { //期数
                StatService.onEvent(this, "TAKE_CASH", "还款期数");
                // The period picker needs a valid amount because the plans it lists are computed
                // from that amount.
                String moneyStr = moneyEdit.getText().toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    moneyEdit.showRightIcon();
                    break;
                }
                if (TakeSession.account == null) {
                    break;
                }
                // Amounts are compared in fen, where 10000 equals the 100 yuan in the messages.
                // For example, "250" becomes 25000, passes the limit and the 10000 to 1000000
                // bounds, then fails because 25000 % 10000 = 5000.
                int totalMoney = ViewUtils.yuanToFen(moneyStr);
                if (totalMoney > TakeSession.account.availableMoney) {
                    moneyEdit.showRightIcon();
                    Toast.makeText(TakeCashActivity.this,
                            "提现金额不可高于可用额度", Toast.LENGTH_SHORT).show();
                } else if (totalMoney < 10000) {
                    Toast.makeText(TakeCashActivity.this,
                            "提现金额不可小于100元", Toast.LENGTH_SHORT).show();
                    moneyEdit.showRightIcon();
                } else if (totalMoney > 1000000) {
                    Toast.makeText(TakeCashActivity.this,
                            "单笔提现最高为10000元", Toast.LENGTH_SHORT).show();
                    moneyEdit.showRightIcon();
                } else if (totalMoney % 10000 != 0) {
                    Toast.makeText(TakeCashActivity.this,
                            "提现金额必须为100的整数倍", Toast.LENGTH_SHORT).show();
                    moneyEdit.showRightIcon();
                } else {
                    // Reached only for a whole multiple of 10000 between 10000 and 1000000 that is
                    // within the available limit.
                    showPeriodPicker(TakeSession.account.periodOptions, totalMoney,
                            new NumberSelectCallback(this));
                }
                break;
            }
            case R.id.funds_use_rlly: { //资金用途
                if (TakeSession.account != null) {
                    // With no account loaded, the picker does not open, but the analytics event
                    // below still fires.
                    showPurposePicker(TakeSession.account.usableFor, resultListener);
                }
                StatService.onEvent(this, "TAKE_CASH", "资金用途");
                break;
            }
            case R.id.agree_text: { //同意
                // Tapping the label toggles the same checkbox that onCreate binds to the submit
                // button.
                agreeCheck.setChecked(!agreeCheck.isChecked());
                break;
            }
            case R.id.label_loan: { //贷款协议
                StatService.onEvent(this, "TAKE_CASH", "协议点击");
                String uid = UserSession.getUid();
                // Without user info the agreement opens with an empty name and ID number.
                UserInfo info = UserSession.getInstance().getUserInfo();
                String name = info != null ? info.getName() : "";
                // The ID number is masked with ViewUtils.mask using 3 and 15 before it goes
                // into the agreement URL query.
                String prcid = ViewUtils.mask(info != null ? info.getIdCardNumber() : null,
                        3, 15);
                Intent intent = new Intent(this, WebViewActivity.class);
                // Only the name is URL-encoded; uid and the masked ID are appended as they are.
                intent.putExtra("url", ApiUrls.loanAgreementUrl
                        + "?uid=" + uid
                        + "&username=" + Uri.encode(name)
                        + "&idcard=" + prcid);
                intent.putExtra("title", R.string.apply_agreed_loan);
                startActivity(intent);
                break;
            }
            case R.id.forget_password_tv: { //忘记密码
                Intent intent = new Intent(TakeCashActivity.this,
                        PwdResetActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_submit: { //下一步
                StatService.onEvent(this, "TAKE_CASH", "提交");
                // The three empty checks run before any amount parsing, so a missing period or
                // purpose shows its own message even when the amount is also wrong.
                if (TextUtils.isEmpty(moneyEdit.getText())) { //输入金额为空
                    moneyEdit.showRightIcon();
                    break;
                }
                if (TextUtils.isEmpty(periodsText.getText())) {
                    Toast.makeText(TakeCashActivity.this, "请选择还款期数", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(fundsUseText.getText())) {
                    Toast.makeText(TakeCashActivity.this, "请选择资金用途", Toast.LENGTH_SHORT).show();
                    break;
                }

                // These are the same bounds as the period picker, but the multiple-of-100 check
                // runs before the maximum check. So 1010000 gets the maximum message, and 1005000
                // gets the multiple message.
                int money = ViewUtils.yuanToFen(moneyEdit.getText().toString());
                // With no account loaded, submit does nothing after the empty checks and shows no
                // message.
                if (TakeSession.account != null) {
                    if (money > TakeSession.account.availableMoney) { //提现金额大于可用额度
                        moneyEdit.showRightIcon();
                        Toast.makeText(TakeCashActivity.this,
                                "提现金额不可高于可用额度",
                                Toast.LENGTH_SHORT).show();
                    } else if (money < 10000) { //提现少于100元
                        Toast.makeText(TakeCashActivity.this,
                                "提现金额不可小于100元",
                                Toast.LENGTH_SHORT).show();
                        moneyEdit.showRightIcon();
                    } else if (money % 10000 != 0) {
                        Toast.makeText(TakeCashActivity.this,
                                "提现金额必须为100的整数倍",
                                Toast.LENGTH_SHORT).show();
                        moneyEdit.showRightIcon();
                    } else if (money > 1000000) { //提现多于10000元
                        Toast.makeText(TakeCashActivity.this,
                                "单笔提现最高为10000元",
                                Toast.LENGTH_SHORT).show();
                        moneyEdit.showRightIcon();
                    } else {
                        try {
                            JSONObject basic = new JSONObject();
                            basic.put("usedfor", fundsUseText.getText().toString());
                            basic.put("pid", TakeSession.account.productId);
                            basic.put("cashcard", cashCardText.getText().toString());
                            basic.put("money", money);
                            basic.put("periods", selectedPeriods);
                            // When there is no location fix, both coordinates are sent as empty
                            // strings rather than being left out.
                            if (LocationHelper.getInstance().getLastLocation() != null) {
                                basic.put("latitude", LocationHelper.getInstance().getLastLocation().getLatitude());
                                basic.put("longitude", LocationHelper.getInstance().getLastLocation().getLongitude());
                            } else {
                                basic.put("latitude", "");
                                basic.put("longitude", "");
                            }
                            basic.put("clouduserid", UserPreferences.getUserId(TakeCashActivity.this));
                            basic.put("cloudchannelid", UserPreferences.getChannelId(TakeCashActivity.this));

                            // Written before the password branch, so every route, including the
                            // password setup route, leaves the chosen periods, amount in fen and
                            // card in TakeSession for the finish screen.
                            TakeSession.number = selectedPeriods;
                            TakeSession.money = money;
                            TakeSession.cashCard = cashCardText.getText().toString();

                            UserInfo info = UserSession.getInstance().getUserInfo();

                            // Three routes. With no user info or no password, the user is sent to
                            // set a password. With a password and account type "2", the password
                            // is checked first and basic is handed on to CashCheckCallback. Any
                            // other type submits the withdrawal directly.
                            if (info != null && info.hasPassword) {
                                if ("2".equals(TakeSession.account.type)) {
                                    JSONObject pwd = new JSONObject();
                                    pwd.put("password", passwordEdit.getText());
                                    JSONObject params = new JSONObject();
                                    params.put("method", "checkpassword");
                                    params.put("methoddata", pwd);
                                    // The button is disabled while the request is pending so a
                                    // second tap cannot send a duplicate request.
                                    showLoadingDialog(true);
                                    submitButton.setEnabled(false);
                                    new NetworkRequest(TakeCashActivity.this,
                                            ApiUrls.encashUrl, params, false)
                                            .execute(new CashCheckCallback(TakeCashActivity.this, basic));
                                } else {
                                    JSONObject pwd = new JSONObject();
                                    pwd.put("password", passwordEdit.getText());

                                    JSONObject verification = new JSONObject();
                                    verification.put("type", "14");
                                    // The verification content is the password object serialized
                                    // as a string and nested inside the JSON, not a nested object.
                                    verification.put("content", pwd.toString());
                                    JSONArray ver = new JSONArray();
                                    ver.put(verification);
                                    JSONObject methoddata = new JSONObject();
                                    methoddata.put("basic", basic);
                                    methoddata.put("verifications", ver);
                                    JSONObject params = new JSONObject();
                                    params.put("method", "encash");
                                    params.put("methoddata", methoddata);

                                    showLoadingDialog(true);
                                    submitButton.setEnabled(false);
                                    new NetworkRequest(TakeCashActivity.this, ApiUrls.encashUrl, params, false)
                                            .execute(new TidResultCallback(TakeCashActivity.this));
                                }
                            } else {
                                //未设置交易密码，跳转到设置密码页面
                                Intent intent = new Intent(TakeCashActivity.this, InitPwdActivity.class);
                                // The basic block and the next step go to the password setup
                                // screen, which is started without a result, so nothing here
                                // depends on its return.
                                intent.putExtra("basic", basic.toString());
                                StepNavigator.putNextStep(intent, pageState);
                                startActivity(intent);

                            }
                        } catch (JSONException ex) {
                            // A JSON failure is only printed; no request is sent and no message is
                            // shown.
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_cash_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.pocket_money);
        titleBar.getLeftButton().setOnClickListener(this);

        // Touches on the scroll area go to a listener built with this activity, used to dismiss
        // the keyboard.
        findViewById(R.id.scrollview).setOnTouchListener(
                new HideKeyboardTouchListener(TakeCashActivity.this));

        moneyEdit = (ClearEditText) findViewById(R.id.encash_money);
        // The amount is prefilled with the limit capped at 1000000 fen and converted to whole
        // yuan. For example, 1500000 shows "10000" and 356789 shows "3567".
        if (TakeSession.account != null) {
            int encashMoney = TakeSession.account.availableMoney;
            if (encashMoney > 1000000) { //可用额度大于10000元
                encashMoney = 1000000;
            }
            encashMoney = encashMoney / 100;
            moneyEdit.setText(String.valueOf(encashMoney));
            moneyEdit.moveCursorToEnd();
            moneyEdit.clearFocus();
        }
        // Added after the prefill, so setting the initial text does not trigger the watcher.
        moneyEdit.addTextChangedListener(new ResetErrorTextWatcher(this));

        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        identifyConfirmText = (TextView) findViewById(R.id.identify_conform_text);
        monthDateText = (TextView) findViewById(R.id.pocket_7);

        cashCardText = (TextView) findViewById(R.id.encashNo);
        pwdLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
        passwordEdit = (ClearEditText) findViewById(R.id.password);

        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_password_layout);
        forgetPasswordText = (TextView) findViewById(R.id.forget_password_tv);
        forgetPasswordText.setOnClickListener(this);

        questionFeeText = (TextView) findViewById(R.id.question_fee);
        questionFeeText.setOnClickListener(this);
        questionMoneyText = (TextView) findViewById(R.id.question_of_money);
        questionMoneyText.setOnClickListener(this);
        agreeCheck = (CheckBox) findViewById(R.id.agree);
        agreeText = (TextView) findViewById(R.id.agree_text);
        agreeText.setOnClickListener(this);

        fundsUseText = (TextView) findViewById(R.id.funds_use_first_tv);
        fundsUseLayout = (RelativeLayout) findViewById(R.id.funds_use_rlly);
        fundsUseLayout.setOnClickListener(this);

        selectNumberLayout = (RelativeLayout) findViewById(R.id.select_number_rlly);
        selectNumberLayout.setOnClickListener(this);
        periodsText = (TextView) findViewById(R.id.input_fenqi);
        if (TakeSession.account != null) {
            // Plans are built from the prefilled amount. The first plan becomes the default only
            // if it has a number, money and fee; otherwise periodsText stays empty and submit asks
            // for periods.
            List<Map<String, String>> plans = buildPlanItems(TakeSession.account.periodOptions,
                    ViewUtils.yuanToFen(moneyEdit.getText().toString()));
            if (!(plans.isEmpty()) && !TextUtils.isEmpty(plans.get(0).get("number")) &&
                    !TextUtils.isEmpty(plans.get(0).get("money")) &&
                    !TextUtils.isEmpty(plans.get(0).get("fee"))) {
                selectedPeriods = plans.get(0).get("number");
                periodsText.setText(getString(R.string.select_number_item,
                        plans.get(0).get("number"),
                        plans.get(0).get("money"),
                        plans.get(0).get("fee")));
            }
        }

        loanLabelText = (TextView) findViewById(R.id.label_loan);
        loanLabelText.setOnClickListener(this);

        submitButton = (ChangeStateButton) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // This binding covers only the amount field; onResume rebinds the button to include the
        // password field when the user has one.
        submitButton.bindEditTexts(new EditText[]{moneyEdit});
        submitButton.bindCheckBox(agreeCheck);

        if (TakeSession.account != null) {
            monthDateText.setText(String.format(getString(R.string.month_date),
                    TakeSession.account.repaymentDay));
        }

        // Only initializes location here; tracking itself starts in onResume.
        LocationHelper.getInstance().initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        // Stopping here pairs with startLocating in onResume, so updates run only while the screen
        // is in the foreground.
        LocationHelper.getInstance().stopLocating();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo info = UserSession.getInstance().getUserInfo();
        if (info != null) {
            // Step totals: 3 without a password, 2 with a password and account type "2", and 1
            // otherwise, where submit sends the withdrawal directly.
            int totalSteps;
            if (!info.hasPassword) {
                totalSteps = 3;
                submitButton.bindEditTexts(new EditText[]{moneyEdit});
                submitButton.setText(R.string.next_step);
                pwdLayout.setVisibility(View.GONE);
                forgetPasswordLayout.setVisibility(View.GONE);
                headLayout.setVisibility(View.VISIBLE);
            } else {
                headLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
                forgetPasswordLayout.setVisibility(View.VISIBLE);
                submitButton.bindEditTexts(new EditText[]{moneyEdit, passwordEdit});
                // The button starts disabled because the password field is cleared at the end of
                // this method.
                submitButton.setEnabled(false);
                if (TakeSession.account != null && "2".equals(TakeSession.account.type)) {
                    submitButton.setText(R.string.next_step);
                    totalSteps = 2;
                } else {
                    submitButton.setText(R.string.submit);
                    totalSteps = 1;
                }
            }
            pageState = new StepInfo(1, totalSteps);
            StepNavigator.showStepProgress(titleBar, pageState);

            if (!info.cashCards.isEmpty()) {
                // Only the first cash card is shown, and it becomes the "cashcard" value on
                // submit; with no cards, the text keeps its layout value.
                cashCardText.setText(((BankCard) info.cashCards.get(0)).cardNumber);
            }
            // substring(14) keeps the ID from index 14 to the end; an 18-character ID shows its
            // last 4 characters.
            identifyConfirmText.setText(String.format(getString(R.string.head_toast), info.name,
                    info.prcId.substring(14)));
        }
        active = true;
        // The password is cleared on every resume, including after returning from another step, so
        // it must be typed again.
        passwordEdit.setText("");
        LocationHelper.getInstance().startLocating();
    }
}
