/*
 * Shared base for activities. On each resume it reports to StatService and then gates the screen:
 * a user who is not logged in is sent to the login screen (request 0); if both lock preferences
 * are enabled it shows LockActivity (request 1); otherwise it starts UmoneyService with flag 1.
 * Each pause starts that service with flag 0. A cancelled login or lock sends the user back to
 * MainActivity with an EXIT extra. Two dialogs are built lazily and reused: a confirm dialog and a
 * loading dialog, which sendVerifyCode shows while its request runs.
 */
package com.baidu.umoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.passport.LockActivity;
import com.baidu.umoney.passport.LoginActivity;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {

	/**
	 * Not set here; subclasses such as PwdResetActivity assign it in their onCreate.
	 */
	protected TitleBar titleBar;
	public static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Null until the first showLoadingDialog(true); after that the same instance is reused.
	 */
	Dialog loadingDialog;
	/**
	 * Built on the first showConfirmDialog call and reused; every call rewrites its title, text
	 * and buttons.
	 */
	Dialog confirmDialog;
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		// Login is checked before the lock, so a user who is not logged in never sees
		// LockActivity.
		UserSession userSession = UserSession.getInstance();
		if (!userSession.isLoggedIn()) {
			startLoginActivity();
		} else if (UserPreferences.isLockSettingEnabled(this) && UserPreferences.isGestureLockEnabled(this)) {
        	Intent i = new Intent(BaseActivity.this, LockActivity.class);
        	// Request code 1 is matched in onActivityResult below, where a cancelled unlock exits.
        	startActivityForResult(i, 1);
        } else {
    		Intent i = new Intent(this, UmoneyService.class);
    		// Flag 1 here pairs with flag 0, which onPause sends to the same service.
    		i.setFlags(1);
    		startService(i);
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		
		Intent i = new Intent(this, UmoneyService.class);
		i.setFlags(0);
		startService(i);
		i = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 0 (login) and 1 (lock) share this path. On cancel, MainActivity is brought forward
		// with CLEAR_TOP and EXIT=true, and its handleExitIntent then finishes it, so cancelling
		// closes the app instead of returning here.
		if ((1 == requestCode || 0 == requestCode) && RESULT_CANCELED == resultCode) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("EXIT", true);
			startActivity(i);
			finish();
		}
	}
	
	public final void startLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivityForResult(intent, 0);
	}
	
	public final void showConfirmDialog(String message) {
		String title = getString(R.string.toast);
		// The right text is fixed and the left text is empty, so only the right button is ever
		// shown, and it gets a DismissDialogListener.
		String rightBtnText = "确定";
		String leftBtnText = "";
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			confirmDialog.setContentView(R.layout.dialog_confirm);

			View view = confirmDialog.findViewById(R.id.layout_content);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			// The dialog body is 80% of the screen width, e.g. 720 px gives 576 px. This is set
			// only once, when the dialog is built.
			params.width = (int) (ViewUtils.getScreenWidth(this) * 0.8);
			view.setLayoutParams(params);
		}
		TextView titleTV = (TextView) confirmDialog.findViewById(R.id.title);
		TextView contentTV = (TextView) confirmDialog.findViewById(R.id.content);
		TextView leftBtn = (TextView) confirmDialog.findViewById(R.id.left_btn);
		TextView rightBtn = (TextView) confirmDialog.findViewById(R.id.right_btn);
		
		if (TextUtils.isEmpty(title)) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(title);
		}

		if (TextUtils.isEmpty(message)) {
			contentTV.setVisibility(View.GONE);
		} else {
			contentTV.setVisibility(View.VISIBLE);
			contentTV.setText(message);
		}

		if (TextUtils.isEmpty(leftBtnText)) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setText(leftBtnText);
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setOnClickListener(new DismissDialogListener(this));
		}

		if (TextUtils.isEmpty(rightBtnText)) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setText(rightBtnText);
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(new DismissDialogListener(this));
		}
		// A second call while the dialog is open only swaps its texts, so it never stacks dialogs.
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}
	
    public final void sendVerifyCode(String mobile, View view) {
    	// An empty or malformed number shows a toast and sends nothing.
    	if (TextUtils.isEmpty(mobile) || !ViewUtils.isValidMobile(mobile)) {
            Toast.makeText(this, R.string.mobile_error, Toast.LENGTH_LONG).show();
            return;
    	}
    	JSONObject data = new JSONObject();
		try {
			JSONObject methodData = new JSONObject();
			methodData.put("mobile", mobile);
			data.put("methoddata", methodData);
			data.put("method", "sendverifycode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkRequest request = new NetworkRequest(this, ApiUrls.systemUrl, data, false);
		// The loading dialog appears before the request starts. The tapped view goes to the
		// callback together with this activity.
		showLoadingDialog(true);
		request.execute(new ButtonStateCallback(this, view));
    }

    public final void showLoadingDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
                loadingDialog.setContentView(R.layout.dialog_loading);
    		}
            // While loading, back and outside taps cannot close the dialog.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            
    		// Every show call posts a new DialogCancelableRunnable to run 5 * 1000 = 5000 ms later
    		// on this thread. Repeated calls post one each, and dismissing does not remove them.
    		new Handler().postDelayed(new DialogCancelableRunnable(this), 5 * 1000);
    		if (!loadingDialog.isShowing()) {
            	loadingDialog.show();
        	}
            
        } else if (loadingDialog != null) {
            // Cancelability is restored before the dialog is dismissed, so the reused dialog
            // starts from the cancelable state.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.dismiss();
        }
    }
	
}
