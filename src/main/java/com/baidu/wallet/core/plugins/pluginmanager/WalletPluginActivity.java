/*
 * Entry activity that starts a plugin component, first downloading or upgrading the plugin when
 * needed. With load flag 2 the component is created by reflection in onCreate. Otherwise
 * onAttachedToWindow asks PluginFacade for the plugin; when it is missing, it registers for
 * upgrade events on EventBus and triggers a refresh. onModuleEvent then drives the progress view,
 * the upgrade dialogs and, on load success, launchComponent. launchComponent retargets the
 * incoming intent to a proxy activity or service. When started for a result, this activity stays
 * alive to pass that result back.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.download.DownloadProgress;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeIntentService;
import com.baidu.wallet.core.plugins.pluginfake.PluginProxyContext;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity2;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyIntentService;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginGradeEvent;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginGradeEventStatusEnum;
import com.baidu.wallet.core.plugins.pluginupgrade.widgets.UpdatePluginDialog;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 钱包启动新版插件化入口类
 * 
 */
public class WalletPluginActivity extends BaseActivity {

	/**
	 * Intent key for the request code. The key ends with a space, so callers must use this
	 * constant rather than retyping the text.
	 */
	public static final String INTENT_ACTIVITY_REQUEST_ID = "start activity request id ";

	private static final String TAG = WalletPluginActivity.class
			.getSimpleName();

	/**
	 * Plugin package used for every PluginFacade lookup, the reflective class name and the
	 * EventBus event key.
	 */
	String pluginPackageName;

	private ProgressBar progressBar;

	private RelativeLayout progressLayout;

	private NetImageView pluginImage;

	private TextView pluginNameView;

	private TextView downloadInfoView;

	private TextView downloadSpeedView;

	private RelativeLayout downloadLayout;

	/**
	 * Created lazily by createUpgradeInfoDialog and reused, so showing the success or failure
	 * dialog again reconfigures the same instance.
	 */
	UpdatePluginDialog updateDialog;

	private String componentName;

	/**
	 * Stays -1 when the intent has no request id; launchComponent then uses startActivity instead
	 * of startActivityForResult.
	 */
	private int requestCode = -1;

	private Plugin plugin = null;

	/**
	 * A value of 1 selects WalletProxyActivity2 as the proxy; any other value selects
	 * WalletProxyActivity.
	 */
	private int componentTheme = 0;

	/**
	 * A value of 2 means the component class is created by reflection, which skips the download
	 * layout, the plugin lookup and the EventBus registration.
	 */
	private int pluginLoadFlag = 0;

	/**
	 * When true, this activity is not finished on launch and survives recreation, so
	 * onActivityResult can relay the result.
	 */
	private boolean isForResult = false;

	/**
	 * Always prints two decimals and at least one integer digit, for example 0.5 as "0.50" and
	 * 1234.567 as "1234.57".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("######0.00");

	/**
	 * Non-null only when the activity is recreated. onCreate and onAttachedToWindow then skip all
	 * loading.
	 */
	private Bundle savedState = null;

	/**
	 * Only its runtime type matters in launchComponent: a PluginFakeActivity leads to a proxy
	 * activity, a PluginFakeIntentService to the proxy service.
	 */
	private PluginProxyContext proxyContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		componentName = getIntent().getStringExtra(
				"com.baidu.paysdk.core.plugins.COMPONENT_NAME");
		pluginPackageName = getIntent().getStringExtra(
				"com.baidu.paysdk.core.plugins.PACKAGE_NAME");
		pluginLoadFlag = getIntent().getIntExtra(
				"com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
		componentTheme = getIntent().getIntExtra(
				"com.baidu.paysdk.core.plugins.COMPONENT_THEME", 0);
		requestCode = getIntent().getIntExtra(
				INTENT_ACTIVITY_REQUEST_ID, -1);
		isForResult = getIntent().getBooleanExtra(
				"com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT",
				false);
		savedState = savedInstanceState;
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A recreated activity that is not waiting for a result, or an intent without a component
		// name, has nothing to launch, so it closes at once.
		if (TextUtils.isEmpty(componentName)
				|| (savedState != null && !isForResult)) { // activity重启或者componentName没有赋值的时候
			super.onCreate(savedInstanceState);
			finish();
		} else {
			super.onCreate(savedInstanceState);
			// A recreated for-result activity sets no layout and loads nothing; it only waits in
			// onActivityResult to forward the result.
			if (savedState == null) {
				if (pluginLoadFlag == 2) {
					instantiateProxyContext();
				} else {
					setContentView(ResUtils.layout(this,
							"wallet_base_pluginl_detail"));
					initActionBar("bd_wallet_plugin_title");
					bindViews();
				}
			}
		}

	}

	/**
	 * 绑定视图控件
	 */
	private void bindViews() {
		progressBar = (ProgressBar) findViewById(ResUtils.id(getActivity(),
				"progress"));
		progressLayout = (RelativeLayout) findViewById(ResUtils.id(
				getActivity(), "progress_layout"));
		pluginImage = (NetImageView) findViewById(ResUtils.id(getActivity(),
				"plugin_image"));
		pluginNameView = (TextView) findViewById(ResUtils.id(getActivity(),
				"plugin_name"));
		downloadInfoView = (TextView) findViewById(ResUtils.id(getActivity(),
				"download_info"));
		downloadSpeedView = (TextView) findViewById(ResUtils.id(getActivity(),
				"download_speed"));
		downloadLayout = (RelativeLayout) findViewById(ResUtils.id(
				getActivity(), "layout"));
	}

	/**
	 * 处理插件升级事件
	 * 
	 * @param msg
	 */
	public void onModuleEvent(EventBus.Event msg) {
		Log.d(TAG, "onModuleEvent");
		// Only PluginGradeEvent payloads are handled, and an event without a status is ignored.
		if (msg != null && msg.mEventObj instanceof PluginGradeEvent) {
			PluginGradeEvent msgData = (PluginGradeEvent) msg.mEventObj;
			if (msgData == null || msgData.status == null) {
				return;
			}
			if ((msgData.status == PluginGradeEventStatusEnum.ONDOWNLOADSTART)) {// 下载插件开始
				onDownloadStart(msgData.packageName, msgData.isHiddenInstall);
			} else if ((msgData.status == PluginGradeEventStatusEnum.ONDOWNLOADONGOING)) {// 下载过程
				updateDownloadProgress(msgData.packageName, msgData.downloadProgress, msgData.isHiddenInstall);
			} else if ((msgData.status == PluginGradeEventStatusEnum.ONDOWNLOADFAILURE)) {// 下载失败
				onDownloadFailure(msgData.packageName);
			} else if (msgData.status == PluginGradeEventStatusEnum.ONLOADONGOING) {// 下载成功加载开始
				// 加载进行中，不做处理
			} else if ((msgData.status == PluginGradeEventStatusEnum.ONLOADSUCCESS)) {// 下载并加载插件成功
				onLoadSuccess(msgData.packageName);
			} else if ((msgData.status == PluginGradeEventStatusEnum.ONLOADFAILURE)) {// 加载插件失败
				onLoadFailure(msgData.packageName);
			} else if ((msgData.status == PluginGradeEventStatusEnum.ONINITCONDITION)) {// 进入升级流程插件的初始化条件
				onInitCondition(msgData.pluginName, msgData.isSuccess, msgData.isHiddenInstall);
			}
		}
	}

	/**
	 * 下载开始
	 * 
	 * @param packageName
	 * @param isHiddenInstall
	 */
	private void onDownloadStart(final String packageName,
			boolean isHiddenInstall) {
		// Progress is shown only for hidden installs; otherwise the download start is ignored and
		// the wait dialog stays.
		if (isHiddenInstall) {
			GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
			downloadLayout.setVisibility(View.VISIBLE);
			loadPluginInfo();
		} else {
			return;
		}
	}

	/**
	 * 更新下载进度条
	 * 
	 * @param packageName
	 * @param downloadProgress
	 * @param isHiddenInstall
	 */
	private void updateDownloadProgress(final String packageName,
			final DownloadProgress downloadProgress, boolean isHiddenInstall) {
		// Events for other packages or non-hidden installs are ignored. The layout is made visible
		// here as well, since progress can arrive without a start event.
		if (pluginPackageName.equalsIgnoreCase(packageName) && isHiddenInstall) { // 后台下载的插件和正在安装的插件是同一个
			if (downloadLayout.getVisibility() != View.VISIBLE) {
				downloadLayout.setVisibility(View.VISIBLE);
			}

			long totalSize = downloadProgress.getTotalSize();
			int progress = 0;
			// The guard avoids division by zero when the total is unknown. For example, 3145728 of
			// 10485760 bytes gives 314572800 / 10485760 = 30 percent.
			if (totalSize > 0) {
				progress = (int) (downloadProgress.getDownloadedSize() * 100 / totalSize);
			} else {
				progress = 0;
			}
			progressBar.setProgress(progress);
			try {
				// The speed is divided by 1024 and shown as KB/S, so 51200 prints as "50.00KB/S".
				// Sizes are divided by 1048576, so 3145728 of 10485760 shows as "3.00MB/10.00MB"
				// in two colours.
				downloadSpeedView.setText(decimalFormat.format(downloadProgress.getSpeed() / 1024f)
						+ "KB/S");
				downloadInfoView
						.setText(Html.fromHtml("<font color='#3593dc'>"
								+ decimalFormat.format(downloadProgress.getDownloadedSize() / 1048576f)
								+ "MB</font><font color='#555555'>/"
								+ decimalFormat.format((downloadProgress.getTotalSize() > 0 ? downloadProgress.getTotalSize()
										: 0) / 1048576f) + "MB</font>"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 下载失败
	 * 
	 * @param packageName
	 */
	private void onDownloadFailure(String packageName) {
		// The plugin state is reset in PluginFacade before closing, so a later launch starts the
		// download anew.
		PluginFacade.getInstance().resetPlugin(packageName);

		GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
		finishWithoutAnim();
	}

	/**
	 * 插件加载失败
	 * 
	 * @param packageName
	 */
	private void onLoadFailure(String packageName) {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}

		GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
		finishWithoutAnim();
	}

	/**
	 * 插件加载成功
	 * 
	 * @param packageName
	 */
	private void onLoadSuccess(final String packageName) {
		// remove dialog
		GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
		startPluginProxy();
	}

	private void startPluginProxy() {
		// The cast requires PluginFacade to return a PluginProxyContext; any other type throws
		// ClassCastException here.
		proxyContext = (PluginProxyContext) PluginFacade.getInstance()
				.getComponentContext(pluginPackageName, componentName);
		launchComponent();
	}

	private void instantiateProxyContext() {
		try {
			// The class name is the package and component joined by a dot, for example "a.b" and
			// "Pay" give "a.b.Pay". The class needs an accessible no-argument constructor for
			// newInstance.
			Class<?> cls = Class.forName(pluginPackageName + "."
					+ componentName);
			if (cls != null) {
				Object instance = cls.newInstance();
				if (instance instanceof PluginProxyContext) {
					this.proxyContext = (PluginProxyContext) instance;
					launchComponent();
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			finish();
		} catch (InstantiationException e) {
			e.printStackTrace();
			finish();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			finish();
		}
	}

	private void launchComponent() {
		// Without a result to wait for, this activity finishes before the proxy starts. With one,
		// it stays open for onActivityResult.
		if (!isForResult) {
		    finishWithoutAnim();
		}
		// The incoming intent is reused, so every extra read in onCreate travels on to the proxy.
		Intent intent = getIntent();
		if (proxyContext instanceof PluginFakeActivity) {

			// The two branches differ only in the proxy class chosen by componentTheme.
			if (componentTheme == 1) {
				intent.setClass(this, WalletProxyActivity2.class);
				// A request code of -1 means no result was asked for, so a plain start is used.
				if (requestCode != -1) {
					startActivityForResult(intent, requestCode);
				}else {
					startActivity(intent);
				}
			} else {
				intent.setClass(this, WalletProxyActivity.class);
				if (requestCode != -1) {
					startActivityForResult(intent, requestCode);
				}else {
					startActivity(intent);
				}
			}
		} else if (proxyContext instanceof PluginFakeIntentService) {
			// A service component gets no request code or theme; the intent is simply sent to
			// WalletProxyIntentService.
			intent.setClass(this, WalletProxyIntentService.class);
			startService(intent);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// The key must match the one used in loadPlugin. Load flag 2 never reaches loadPlugin, so
		// it is skipped here.
		if (pluginLoadFlag != 2) {
			EventBus.getInstance().unregister(this,
					"ev_plugin_grade_notify_prefix"
							+ pluginPackageName);
		}
	}

	/**
	 * Shows the upgrade offer, or after a failed download the retry, in place of the progress.
	 */
	private void onInitCondition(String pluginName, boolean isSuccess, boolean isForeground) {
		GlobalUtils.safeDismissDialog(this, DIALOG_WAIT_S1);
		showUpgradeResultDialog(isSuccess, isForeground);
	}

	/**
	 * @param isSuccess
	 * @param isDurationExceed
	 */
	private void showUpgradeResultDialog(boolean isSuccess,
			boolean isDurationExceed) {
		// isDurationExceed comes from the event's isHiddenInstall value, passed through
		// onInitCondition.
		if (isSuccess) {
			showUpgradeInfoDialog(isDurationExceed);
		} else {
			showUpgradeFailInfoDialog(isDurationExceed);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result for the stored request code is copied to this activity's caller. Any
		// result then ends this intermediate activity.
		if (requestCode == this.requestCode) {
			setResult(resultCode, data);
		}
		//退出打开的插件界面
		finishWithoutAnim();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow()");
		// Runs only on first creation and only outside load flag 2, which already launched from
		// onCreate.
		if (pluginLoadFlag != 2 && savedState == null) {
			loadPlugin();
		}
		super.onAttachedToWindow();
	}

	/**
	 * 加载插件，未加载时注册升级事件并刷新插件
	 */
	private void loadPlugin() {
		plugin = PluginFacade.getInstance().getPlugin(getApplicationContext(),
				pluginPackageName);

		if (plugin == null) {
			// Registration comes before refreshPlugin, so events posted during the refresh reach
			// onModuleEvent on the main thread.
			EventBus.getInstance().register(
					this,
					"ev_plugin_grade_notify_prefix"
							+ pluginPackageName,
					0,
					EventBus.ThreadMode.MainThread);
			GlobalUtils.safeShowDialog(this, DIALOG_WAIT_S1, "");// 显示progress
			PluginFacade.getInstance().refreshPlugin(false,
					getApplicationContext(), pluginPackageName);
		} else {
			proxyContext = (PluginProxyContext) PluginFacade.getInstance()
					.getComponentContext(pluginPackageName, componentName);
			if (proxyContext != null) {
				launchComponent();
			}
		}
	}

	/**
	 * 显示插件图标和名称
	 */
	private void loadPluginInfo() {
		Map<?, ?> updateDatas = PluginFacade.getInstance()
				.getUpdatePluginDatas();
		// Map of upgrade data keyed by package name; with no entry, the default icon and name
		// stay.
		PluginData data = (PluginData) updateDatas.get(pluginPackageName);
		if (data != null) {
			if (!TextUtils.isEmpty(data.icon_url)) {
				pluginImage.setImageUrl(data.icon_url);
			}
			if (!TextUtils.isEmpty(data.name)) {
				pluginNameView.setText(data.name);
			}
		}
	}

	/**
	 * 创建升级信息对话框
	 */
	public void createUpgradeInfoDialog() {
		updateDialog = new UpdatePluginDialog(this);
		Map<?, ?> updateDatas = PluginFacade.getInstance()
				.getUpdatePluginDatas();
		PluginData data = (PluginData) updateDatas.get(pluginPackageName);
		if (data != null) {
			if (!TextUtils.isEmpty(data.info)) {
				// Each "&" in the upgrade notes starts a new line, so "fix a&fix b" shows as two
				// lines.
				String content = data.info.replaceAll("&", "\n");
				updateDialog.setContentText(content);
			}
			// The version and size fill the format string, for example version "2.1" and size 3
			// give "2.1/3M".
			updateDialog.setRightTitleText(String.format(
			        ResUtils.getString(this, "ebpay_update_version_tips"),
					data.version + "/" + data.size + "M"));
		} else {
			updateDialog.setContentText("");
			updateDialog.setRightTitleText("");
		}

		// The key listener is bound once, when the dialog is created, because the dialog is reused
		// afterwards.
		bindKeyListener();
	}

	/**
	 * 发送EventBus事件
	 */
	final void postEvent(String event) {
		EventBus.getInstance().post(
				new EventBus.Event(EventBus.getInstance(), event, null));
	}

	/**
	 * 绑定返回键事件
	 */
	private void bindKeyListener() {
		if (updateDialog != null) {
			updateDialog
					.setOnKeyListener(new UpgradeDialogKeyListener(this));
		}
	}

	/**
	 * @return 插件包名
	 */
	public String getPluginName() {
		return pluginPackageName;
	}

	/**
	 * 显示升级信息对话框
	 * 
	 * @param isDurationExceed
	 */
	public void showUpgradeInfoDialog(boolean isDurationExceed) {
		if (updateDialog == null) {
			createUpgradeInfoDialog();
		}

		downloadLayout.setVisibility(View.VISIBLE);
		boolean isWifiNetwork = NetworkUtils
				.isWifiNetworkAvailable(this);
		// On a network other than Wi-Fi, a notice line is shown in the dialog; on Wi-Fi it is
		// hidden.
		if (!isWifiNetwork) {
			updateDialog.setNetworkTyptViewVisibility(View.VISIBLE);
			String info = ResUtils.getString(this,
							"bd_wallet_non_wifi_info");
			updateDialog.setNetworkTypeText(info);
		} else {
			updateDialog.setNetworkTyptViewVisibility(View.GONE);
		}

		updateDialog.setPositiveBtn(ResUtils.getString(this, "bd_wallet_update_btn"),
				new UpgradeConfirmListener(this, isDurationExceed));
		updateDialog.setLeftTitleText(ResUtils.getString(this,
				"ebpay_update_info_tips"));

		// When true, the negative button returns to the home page and the progress stays visible.
		// Otherwise it postpones the upgrade and the progress is hidden.
		if (isDurationExceed) {
			updateDialog.setNegativeBtn(
					ResUtils.string(this, "bd_wallet_update_ret_home_index_btn"),
					new UpgradeReturnHomeListener(this));
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_next_update_tips"),
					new UpgradeLaterListener(this));
			progressLayout.setVisibility(View.GONE);
		}
		updateDialog.show();
	}

	/**
	 * 安装失败时，显示dialog
	 */
	public void showUpgradeFailInfoDialog(boolean isDurationExceed) {
		if (updateDialog == null) {
			createUpgradeInfoDialog();
		}

		downloadLayout.setVisibility(View.VISIBLE);
		boolean isWifiNetwork = NetworkUtils
				.isWifiNetworkAvailable(getActivity());
		if (!isWifiNetwork) {
			updateDialog.setNetworkTyptViewVisibility(View.VISIBLE);
			String info = ResUtils.getString(getActivity(),
			        "bd_wallet_non_wifi_info");
			updateDialog.setNetworkTypeText(info);
		} else {
			updateDialog.setNetworkTyptViewVisibility(View.GONE);
		}

		// Same layout as showUpgradeInfoDialog, but the positive text offers a retry and the left
		// title reports the failure.
		updateDialog.setPositiveBtn(ResUtils.getString(getActivity(),
				"bd_wallet_update_again_btn"), new UpgradeConfirmListener(this, isDurationExceed));

		if (isDurationExceed) {
			updateDialog.setNegativeBtn(
					ResUtils.string(getActivity(), "bd_wallet_update_ret_home_index_btn"),
					new UpgradeReturnHomeListener(this));
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			updateDialog.setNegativeBtn(ResUtils.string(this,
					"bd_wallet_next_update_tips"), new UpgradeLaterListener(this));
			progressLayout.setVisibility(View.GONE);
		}
		updateDialog.setLeftTitleText(ResUtils.getString(getActivity(),
				"bd_wallet_fail_tips"));

		updateDialog.show();
	}

	/**
	 * 设置标题及默认底层返回按钮
	 * 
	 * @param name
	 */
	public void initActionBar(String name) {
		BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(
				getActivity(), "bdactionbar"));
		if (actionBar != null) {
			actionBar.setTitle(ResUtils.string(this, name));
			// The back zone of the action bar is handled by TitleBackListener.
			actionBar.setLeftZoneOnClickListener(new TitleBackListener(this));
		}
	}

}
