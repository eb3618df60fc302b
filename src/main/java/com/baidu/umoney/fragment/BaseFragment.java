/*
 * Common base for the app's pages, which run inside MainActivity. It caches each page's root view
 * across view re-creation, owns reusable loading, confirm and update dialogs, sends
 * verification-code requests and starts an in-app APK download. Subclasses inflate rootView
 * themselves and then call super.onCreateView, which detaches the cached view from any old parent
 * and sets needsRefresh. onResume either pops the page at once when popOnResume is set or applies
 * showNavigation to the sliding menu, and both lifecycle callbacks report to StatService.
 */
package com.baidu.umoney.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	protected MainActivity activity;

	// header view
	protected TitleBar titleBar;

	/**
	 * Read in onResume; while it is false, the sliding menu cannot be dragged open on this page.
	 */
	protected boolean showNavigation = false;
	/**
	 * When set, the next onResume clears it and pops the page instead of showing it.
	 */
	protected boolean popOnResume = false;

	protected ViewGroup rootView;

	/**
	 * An arbitrary payload set through setData and read through getData; this class never
	 * interprets it.
	 */
	private Object data;

	Dialog confirmDialog;
	Dialog loadingDialog;

	private AlertDialog alertDialog = null;

	public boolean needsRefresh;

	// Flags the page constructors set; a root page is one shown with no back stack entry.
	boolean isRoot;
	boolean restored;
	boolean cacheViews;

	/**
	 * 下载安装包到应用内部存储，显示进度对话框
	 */
	static void downloadApk(BaseFragment fragment, DialogItem dialogItem) {
		// The APK is written to the app's internal files directory as umoney.apk. The progress
		// dialog cannot be cancelled and is handed to the download listener together with the
		// path.
		String path = fragment.activity.getFilesDir() + "/umoney.apk";
		ProgressDialog dialog = new ProgressDialog(fragment.activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载...");
		dialog.setCancelable(false);
		dialog.show();
		new FileDownloadTask(dialogItem.downloadUrl, path,
				new BaseFragmentDownloadListener(fragment, dialog, path))
				.execute(new Void[0]);
	}

	public final void showUpdateDialog(DialogItem dialogItem) {

		// The dialog is built once from the first dialogItem. Later calls reuse it, so its message
		// and buttons come from that first item.
		if (alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(true);
			builder.setMessage(dialogItem.updateHistory);
			builder.setTitle(R.string.toast);
			builder.setPositiveButton(R.string.ok,
					new BaseFragmentDialogItemListener(this, dialogItem));
			// A mandatory update gets no cancel button and cannot be dismissed with back.
			if (!dialogItem.mustUpdate) {
				builder.setNegativeButton(R.string.cancel,
						new BaseFragmentDialogNoopListener(this));
			} else {
				builder.setCancelable(false);
			}

			alertDialog = builder.create();
		}

		// Showing is skipped when the dialog is already visible or the host activity is gone or
		// finishing.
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
		// When an edit is passed, its text is used instead of phoneNumberString.
		if (editText != null) {
			phoneNumber = editText.getText().toString();
		} else {
			phoneNumber = phoneNumberString;
		}

		if (TextUtils.isEmpty(phoneNumber)
				|| !ViewUtils.isValidMobile(phoneNumber)) {
			// An invalid number is flagged on the edit when there is one, and otherwise shown as a
			// toast.
			if (editText == null) {
				Toast.makeText(activity, R.string.mobile_error, Toast.LENGTH_LONG).show();
			} else {
				editText.showRightIcon();
			}
			return;
		}

		// The request body is {"method":"sendverifycode","methoddata":{"mobile":...}}. A
		// JSONException only prints a trace.
		JSONObject jVerifyCode = new JSONObject();
		try {
			JSONObject jData = new JSONObject();
			jData.put("mobile", phoneNumber);
			jVerifyCode.put("methoddata", jData);
			jVerifyCode.put("method", "sendverifycode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkRequest verifyRequest = new NetworkRequest(activity,
				ApiUrls.systemUrl, jVerifyCode, false);
		// Loading shows before the request starts, and the button is passed on to the callback.
		showLoading(true);
		verifyRequest.execute(new BaseFragmentRequestCallback(this, button));
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final void showMessageDialog(String message) {
		showDialog(activity.getString(R.string.toast), message, "", "确定",
				null);
	}

	public final void showConfirmDialog(String title, String message) {
		showDialog(title, message, "", "确认", null);
	}

	public final void showDialog(String title, String message,
			String leftButtonText, String rightButtonText,
			ConfirmCallback confirmCallback) {
		// The dialog and its width are set up once. The width is 80% of the screen width, e.g.
		// 1080 px gives 864.
		if (confirmDialog == null) {
			confirmDialog = new Dialog(activity,
					R.style.transparentFrameWindowStyle);
			confirmDialog.setContentView(R.layout.dialog_confirm);

			View dialogLayoutView = confirmDialog
					.findViewById(R.id.layout_content);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayoutView
					.getLayoutParams();
			layoutParams.width = (int) (ViewUtils.getScreenWidth(activity) * 0.8);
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

		// Every call resets all four views because the dialog is shared, and empty text hides a
		// view. showMessageDialog and showConfirmDialog pass "" as the left text, so they show
		// only the right button.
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
			// Each call creates new listeners bound to the current confirmCallback, which may be
			// null.
			leftButton.setOnClickListener(new BaseFragmentDismissListener(this,
					confirmCallback));
		} else {
			leftButton.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightButtonText)) {
			rightButton.setText(rightButtonText);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new BaseFragmentConfirmListener(this,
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
				loadingDialog = new Dialog(activity,
						R.style.transparentFrameWindowStyle);
				loadingDialog.setContentView(R.layout.dialog_loading);
			}
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			// Each show posts a BaseFragmentDialogRunnable to run 5000 ms later on the current
			// thread's looper. Hiding the dialog does not remove that post.
			new Handler().postDelayed(new BaseFragmentDialogRunnable(this), 5000);
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null) {
				// The dialog is made cancelable again before it is dismissed. A later show sets
				// both flags back to false.
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(true);
				loadingDialog.dismiss();
			}
		}
	}

	public final Object getData() {
		return data;
	}

	public final void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		activity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// rootView is null unless a subclass inflated it before calling super. A cached view still
		// attached to an earlier container is removed from it, because a view may have only one
		// parent.
		if (rootView != null) {
			rootView.setOnTouchListener(new BaseFragmentTouchListener(this));

			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		// Signals to the subclass's onResume that the view was created again and should be
		// refilled from state.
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

		// The page is popped as soon as it resumes, and the sliding menu settings are left
		// untouched.
		if (popOnResume) {
			popOnResume = false;
			activity.onBackPressed();
		} else {
			// Only pages that show the navigation may be slid open by a drag; any page can open
			// the menu from its buttons.
			activity.getSlidingMenu().setSlidingEnabled(showNavigation);
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
	}

}
