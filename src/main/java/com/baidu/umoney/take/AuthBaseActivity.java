/*
 * Shared base for the verification-step screens. submitCashVerification builds a "verifyencash"
 * request from the session's tid and product id plus every verification collected in
 * VerificationFlow. It posts that request, with the two photo files when present, to the encash
 * URL. onStart reads the step title state from the launching intent, and the startActivity
 * override writes it into each intent started that way, so the title carries from one step to the
 * next.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.widget.Button;

import com.baidu.umoney.BaseActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.widget.TitleBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBaseActivity extends BaseActivity {
	private StepInfo titleState;
	/**
	 * A step screen calls this when VerificationFlow has no further step class. The button is
	 * disabled before the request runs and is handed to TakeFinishCallback.
	 */
	public final void submitCashVerification(Button submitButton) {
		JSONObject jsonData = new JSONObject();
		JSONObject jsonDataVerification = new JSONObject();
		JSONObject methodData = new JSONObject();
		HashMap<String, String> fileMap = null;
		try {
			jsonDataVerification.put("tid", TakeSession.tid);
			jsonDataVerification.put("pid", TakeSession.account.productId);

			methodData.put("basic", jsonDataVerification);
			methodData.put("verifications", VerificationFlow.getInstance()
					.toJsonArray());

			jsonData.put("method", "verifyencash");
			jsonData.put("methoddata", methodData);
			
			// The first verification, present only when the flow held the photo step, holds
			// "content" with "img1" and "img2" paths; those files go in the multipart map under the
			// same keys.
			fileMap = new HashMap<String, String>();
			if (VerificationFlow.getInstance().getFirstVerification() != null) {
				JSONObject jo = new JSONObject(VerificationFlow.getInstance()
						.getFirstVerification());
				JSONObject temp = jo.getJSONObject("content");
				fileMap.put("img1", temp.getString("img1"));
				fileMap.put("img2", temp.getString("img2"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoadingDialog(true);
		submitButton.setEnabled(false);
		NetworkRequest request = new NetworkRequest(this, ApiUrls.encashUrl,
				jsonData, fileMap);
		request.execute(new TakeFinishCallback(this, submitButton));
	}
	/*--------生命周期函数-------*/
	@Override
	protected void onStart() {
		super.onStart();
		//恢复标题
		titleState = StepNavigator.restoreStep((TitleBar) findViewById(R.id.title_bar), getIntent());
	}
	@Override
	public void startActivity(Intent intent){
		// titleState is only set in onStart, so it is still null if an activity is started before
		// that.
		StepNavigator.putNextStep(intent, titleState);
		super.startActivity(intent);
	}
}
