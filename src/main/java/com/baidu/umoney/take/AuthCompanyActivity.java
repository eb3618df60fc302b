/*
 * Company step of the verification flow: it takes a company name and address plus an emergency
 * contact's name and mobile, which can be filled from the contact picker. On submit it checks each
 * field in turn and rejects a contact whose name or mobile equals the logged-in user's. It stores
 * the contact as the fourth verification (type "44") and the company as the third (type "43"). It
 * then opens the next step class popped from VerificationFlow or, with none left, submits the
 * flow.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCompanyActivity extends AuthBaseActivity implements View.OnClickListener {
	public static final String TAG = AuthCompanyActivity.class.getSimpleName();

	private ChangeStateButton submitButton;

	private ClearEditText companyEdit;
	private ClearEditText addressEdit;
	private ClearEditText nameEdit;
	private ClearEditText mobileEdit;
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results started from btn_pick_contact are handed to ContactPicker together with
		// the name and mobile fields.
		ContactPicker.handleContactResult(this, requestCode, resultCode,data, nameEdit, mobileEdit);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Pushing this class back lets the forward path pop it again after the user goes back.
		VerificationFlow.getInstance().addStepClass(AuthCompanyActivity.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			onBackPressed();
			break;
		case R.id.btn_pick_contact:
			ContactPicker.startContactPick(this);
			break;
		case R.id.company_submit:
			StatService.onEvent(this, "AUTH", "公司提交");
			// Fields are checked in screen order; the first one that fails shows its icon and
			// stops the submit without any toast.
			if (TextUtils.isEmpty(companyEdit.getText().toString())) {// 公司
				companyEdit.showRightIcon();
				return;
			} else if (TextUtils.isEmpty(addressEdit.getText().toString())) {// 地址
				addressEdit.showRightIcon();
				return;
			}

			String nameString = "";
			String mobile = "";
			// Without user info both values stay empty, and since the fields are already checked
			// as non-empty, the same-person checks can never match.
			if (UserSession.getInstance().getUserInfo() != null) {
				nameString = UserSession.getInstance().getUserInfo().name;
				mobile = UserSession.getInstance().getUserInfo().mobile;
			}
			
			//紧急联系人
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				nameEdit.showRightIcon();
				return;
			}else{
				//判断是否是本人
				if(nameEdit.getText().toString().equals(nameString)){
					// This is an exact string comparison: for example, a name with an extra space
					// is not treated as the user's own.
					Toast.makeText(this, getString(R.string.error_same_name), Toast.LENGTH_SHORT).show();
					nameEdit.showRightIcon();
					return;
				}
			}
			
			//紧急联系人手机号码
			if(TextUtils.isEmpty(mobileEdit.getText().toString()) ||
					!ViewUtils.isValidMobile(mobileEdit.getText().toString())){
				mobileEdit.showRightIcon();
				return;
			}else{
				//判断是否和本人手机号码相同
				if(mobileEdit.getText().toString().equals(mobile)){
					// Same exact match for the mobile, made after it has passed
					// ViewUtils.isValidMobile.
					Toast.makeText(this, getString(R.string.error_same_mobile), Toast.LENGTH_SHORT).show();
					mobileEdit.showRightIcon();
					return;
				}
			}
			

			JSONObject contact = new JSONObject();
			try {
				contact.put("name",nameEdit.getText().toString());
				contact.put("mobile",mobileEdit.getText().toString());
				
				JSONObject contactVerification = new JSONObject();
				contactVerification.put("content",contact);
				contactVerification.put("type", "44");//紧急联系人
				// Both verifications are written before the next step is chosen, so going back and
				// submitting again overwrites them.
				VerificationFlow.getInstance().setFourthVerification(contactVerification.toString());
				
				JSONObject company = new JSONObject();
				company.put("company",companyEdit.getText().toString());
				company.put("corpadd",addressEdit.getText().toString());

				JSONObject companyVerification = new JSONObject();
				companyVerification.put("content", company);
				companyVerification.put("type", "43");
				VerificationFlow.getInstance().setThirdVerification(companyVerification.toString());
				
				// A null pop means this is the last step, so the flow is submitted from here.
				Class<?> c =VerificationFlow.getInstance().popStepClass();
				if(c==null){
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
		setContentView(R.layout.activity_auth_company_layout);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		
		String cardType = TakeSession.account!=null?TakeSession.account.productId:"DLQ001";
		
		if("DLQ001".equals(cardType)){
			titleBar.setTitle(R.string.take_cash);
		}else{
			titleBar.setTitle(R.string.pay_tuition);
		}

		titleBar.getLeftButton().setOnClickListener(this);
		submitButton = (ChangeStateButton) findViewById(R.id.company_submit);
		submitButton.setOnClickListener(this);
		
		companyEdit = (ClearEditText) findViewById(R.id.company_name_et);
		addressEdit = (ClearEditText) findViewById(R.id.company_address_et);
		
		nameEdit = (ClearEditText) findViewById(R.id.name_et);
		mobileEdit = (ClearEditText) findViewById(R.id.mobile_et);
		
		findViewById(R.id.btn_pick_contact).setOnClickListener(this);

		// Zero remaining steps labels the button submit, otherwise next step.
		if(VerificationFlow.getInstance().getStepCount() == 0){
			submitButton.setText(R.string.submit);
		}else{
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
