package com.baidu.umoney.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.model.DialogItem;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.FileDownloadTask;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	protected MainActivity mainActivity;

	// header view
	protected TitleBar titleBar;

	protected boolean showNavigation = false;
	protected boolean popOnResume = false;

	protected ViewGroup rootView;

	private Object data;

	Dialog confirmDialog;
	Dialog loadingDialog;

	private AlertDialog alertDialog = null;

	public boolean needsRefresh;

	/**
	 * 下载安装包到外部存储，显示进度对话框
	 */
	static void downloadApk(BaseFragment fragment, DialogItem dialogItem) {
		String path = Environment.getExternalStorageDirectory() + "/umoney.apk";
		ProgressDialog dialog = new ProgressDialog(fragment.mainActivity);
		dialog.setProgressStyle(1);
		dialog.setMessage("正在下载...");
		dialog.setCancelable(false);
		dialog.show();
		new FileDownloadTask(dialogItem.downloadUrl, path,
				new ApkDownloadCallback(fragment, dialog, path))
				.execute(new Void[0]);
	}

	public final void showUpdateDialog(DialogItem dialogItem) {

		if (alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
			builder.setCancelable(true);
			builder.setMessage(dialogItem.updateHistory);
			builder.setTitle(R.string.toast);
			builder.setPositiveButton(R.string.ok,
					new PositiveClickListener(this, dialogItem));
			if (!dialogItem.mustUpdate) {
				builder.setNegativeButton(R.string.cancel,
						new NegativeClickListener(this));
			} else {
				builder.setCancelable(false);
			}

			alertDialog = builder.create();
		}

		if (!alertDialog.isShowing() && getActivity() != null
				&& !getActivity().isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * 发送验证码
	 */
	public final void sendVerifyCode(final ClearEditText editText,
			String phoneNumberString, final View button) {

		String phoneNumber = null;
		if (editText != null) {
			phoneNumber = editText.getText().toString();
		} else {
			phoneNumber = phoneNumberString;
		}

		if (TextUtils.isEmpty(phoneNumber)
				|| !ViewUtils.isValidMobile(phoneNumber)) {
			if (editText == null) {
				Toast.makeText(mainActivity, R.string.mobile_error, 1).show();
			} else {
				editText.markError();
			}
			return;
		}

		JSONObject jVerifyCode = new JSONObject();
		try {
			JSONObject jData = new JSONObject();
			jData.put("mobile", phoneNumber);
			jVerifyCode.put("methoddata", jData);
			jVerifyCode.put("method", "sendverifycode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkRequest verifyRequest = new NetworkRequest(mainActivity,
				ApiUrls.systemUrl, jVerifyCode, false);
		showLoading(true);
		verifyRequest.execute(new VerifyCodeCallback(this, button));
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final void showMessageDialog(String message) {
		showDialog(mainActivity.getString(R.string.toast), message, "", "确定",
				null);
	}

	public final void showConfirmDialog(String title, String message) {
		showDialog(title, message, "", "确认", null);
	}

	public final void showDialog(String title, String message,
			String leftButtonText, String rightButtonText,
			ConfirmCallback confirmCallback) {
		if (confirmDialog == null) {
			confirmDialog = new Dialog(mainActivity,
					R.style.transparentFrameWindowStyle);
			confirmDialog.setContentView(R.layout.dialog_confirm);

			View dialogLayoutView = confirmDialog
					.findViewById(R.id.layout_content);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayoutView
					.getLayoutParams();
			layoutParams.width = (int) (ViewUtils.getScreenWidth(mainActivity) * 0.8);
			dialogLayoutView.setLayoutParams(layoutParams);
		}

		TextView titleText = (TextView) confirmDialog
				.findViewById(R.id.title);
		TextView messageText = (TextView) confirmDialog
				.findViewById(R.id.content);
		TextView leftButton = (TextView) confirmDialog
				.findViewById(R.id.left_btn);
		TextView rightButton = (TextView) confirmDialog
				.findViewById(R.id.right_btn);

		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}

		if (TextUtils.isEmpty(message)) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		}

		if (!TextUtils.isEmpty(leftButtonText)) {
			leftButton.setText(leftButtonText);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new LeftButtonClickListener(this,
					confirmCallback));
		} else {
			leftButton.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightButtonText)) {
			rightButton.setText(rightButtonText);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new RightButtonClickListener(this,
					confirmCallback));
		} else {
			rightButton.setVisibility(View.GONE);
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	public final void showLoading(boolean show) {
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = new Dialog(mainActivity,
						R.style.transparentFrameWindowStyle);
				loadingDialog.setContentView(R.layout.dialog_loading);
			}
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			new Handler().postDelayed(new LoadingTimeoutRunnable(this), 5000);
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null) {
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(true);
				loadingDialog.dismiss();
			}
		}
	}

	public final Object getData() {
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			rootView.setOnTouchListener(new ContentTouchListener(this));

			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		needsRefresh = true;
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

		if (popOnResume) {
			popOnResume = false;
			mainActivity.onBackPressed();
		} else {
			mainActivity.getNavigator().setTabsEnabled(showNavigation);
			mainActivity.getNavigator().selectTab(1);
		}
	}

}
