/*
 * Shows the current credit limit of one product and the state of its email and bank card
 * verifications, and lets the user apply for a higher limit. On each resume it shows a loading
 * state and sends a "user" query, whose answer goes to ImproveLimitDataCallback. updateView
 * derives every visibility and both pending flags from the session's UserInfo and from the product
 * chosen in onCreateView. While any verification is pending, updateView posts message 1 to the
 * handler every 2.5 seconds, at most six times per run, and onPause removes that message.
 * applyImproveLimit sends only the verifications that the user side has passed but the product has
 * not yet recorded.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提升额度页面 功能包括： 邮箱验证 银行卡验证
 */
@SuppressLint("ValidFragment")
public class ImproveLimitFragment extends BaseFragment {

	public static final String TAG = ImproveLimitFragment.class
			.getSimpleName();
	public ImproveLimitFragment() {
	}

	/**
	 * The flag value is ignored. This constructor only marks the fragment as non-root, while the
	 * no-argument one leaves isRoot as inherited.
	 */
	public ImproveLimitFragment(byte flag) {
		isRoot = false;
	}
	LinearLayout showLimitLayout;
	LinearLayout showRefreshLayout;
	TextView currentLimitText;
	TextView currentLimitTitle;
	TextView waitingForImprove;
	TextView improvingTitle;
	Button emailVerifyButton;
	Button bankCardVerifyButton;
	TextView bankCardOk;
	TextView emailOk;
	private Button refreshButton;

	TextView bankCardImproving;
	TextView emailImproving;

	/**
	 * Product id supplied through getData. "DLQ001" switches the limit title, and "DXJ001" selects
	 * the first entry of UserInfo.products.
	 */
	String pid = "";
	/**
	 * The product whose limit and statuses updateView shows. It keeps its previous value when
	 * getData or the session user is null.
	 */
	BillItem currentItem = null;

	Handler handler = new ImproveLimitHandler(this);
	/**
	 * Counts the delayed polling messages in the current pending run. It is reset to 0 in
	 * onCreateView and again when the cap of six is reached.
	 */
	int retryCount = 0;

	boolean isPolling = false;

	boolean emailPending = false;
	boolean bankCardPending = false;

	/**
	 * 请求用户信息
	 */
	final void requestUserInfo() {
		// Only the method name is sent to the query URL. The reply is handled by
		// ImproveLimitDataCallback, which holds this fragment.
		JSONObject jsonRequest = new JSONObject();

		try {
			jsonRequest.put("method", "user");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkRequest request = new NetworkRequest(activity, ApiUrls.queryUrl,
				jsonRequest, false);
		request.execute(new ImproveLimitDataCallback(this));
	}

	/**
	 * 提交已通过的认证信息以申请提额
	 */
	void applyImproveLimit() {
		// userInfo and currentItem are read without null checks, so the session user and a
		// selected product must both exist before this is called.
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("method", "increasecredit");
			JSONObject jsonBasic = new JSONObject();
			// Uses the selected product's own id and falls back to the pid field only when no
			// product was chosen.
			jsonBasic.put("pid", currentItem != null ? currentItem.productId : pid);
			JSONArray jsonArray = new JSONArray();
			// An email entry is added only when the user-side state is 2 and the product's
			// pendingStatus is still -1. For example, state 2 with pendingStatus 1 adds nothing,
			// because updateView already treats that product as pending.
			if (userInfo.emailVerifyState == 2 && currentItem.pendingStatus == -1) {
				// The stored content is a JSON string that is parsed and nested as an object. If
				// it does not parse, the catch below logs the error and the request still goes out
				// with only the fields put before the failure.
				JSONObject jsonContent = new JSONObject(userInfo.emailVerifyContent);
				JSONObject jsonVerification = new JSONObject();
				jsonVerification.put("type", "30");
				jsonVerification.put("content", jsonContent);
				jsonArray.put(jsonVerification);
			}
			// The bank card entry follows the same rule but is gated by verifyStatus. It uses type
			// "8" where email uses "30", matching the verify screens.
			if (userInfo.bankCardVerifyState == 2 && currentItem.verifyStatus == -1) {
				JSONObject jsonContent = new JSONObject(userInfo.bankCardVerifyContent);
				JSONObject jsonVerification = new JSONObject();
				jsonVerification.put("type", "8");
				jsonVerification.put("content", jsonContent);
				jsonArray.put(jsonVerification);
			}
			JSONObject jsonMethodData = new JSONObject();
			jsonMethodData.put("verifications", jsonArray);
			jsonMethodData.put("basic", jsonBasic);
			jsonRequest.put("method", "increasecredit");
			jsonRequest.put("methoddata", jsonMethodData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply goes to ImproveLimitRefreshCallback rather than to the data callback used by
		// requestUserInfo.
		new NetworkRequest(activity, ApiUrls.applyUrl, jsonRequest, false)
				.execute(new ImproveLimitRefreshCallback(this));
	}

	/**
	 * 根据认证状态刷新界面，认证中时定时轮询
	 */
	void updateView() {
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		if (currentItem != null && userInfo != null) {
			// States -1 and 4 show the verify button. State 2 shows the ok label. Any other value
			// shows the in-progress label and marks the verification as pending.
			if (userInfo.emailVerifyState != -1 && userInfo.emailVerifyState != 4) {
				if (userInfo.emailVerifyState == 2) {
					emailVerifyButton.setVisibility(View.GONE);
					emailImproving.setVisibility(View.GONE);
					emailOk.setVisibility(View.VISIBLE);
					emailPending = false;
				} else {
					emailVerifyButton.setVisibility(View.GONE);
					emailImproving.setVisibility(View.VISIBLE);
					emailOk.setVisibility(View.GONE);
					emailPending = true;
				}
			} else {
				emailVerifyButton.setVisibility(View.VISIBLE);
				emailImproving.setVisibility(View.GONE);
				emailOk.setVisibility(View.GONE);
				emailPending = false;
			}
			if (userInfo.bankCardVerifyState != -1 && userInfo.bankCardVerifyState != 4) {
				if (userInfo.bankCardVerifyState == 2) {
					bankCardVerifyButton.setVisibility(View.GONE);
					bankCardImproving.setVisibility(View.GONE);
					bankCardOk.setVisibility(View.VISIBLE);
					bankCardPending = false;
				} else {
					bankCardVerifyButton.setVisibility(View.GONE);
					bankCardImproving.setVisibility(View.VISIBLE);
					bankCardOk.setVisibility(View.GONE);
					bankCardPending = true;
				}
			} else {
				bankCardVerifyButton.setVisibility(View.VISIBLE);
				bankCardImproving.setVisibility(View.GONE);
				bankCardOk.setVisibility(View.GONE);
				bankCardPending = false;
			}
			currentLimitText.setText(ViewUtils.formatAmount(currentItem.creditLimit));
			if ("DLQ001".equals(pid)) {
				currentLimitTitle.setText(activity.getString(R.string.current_ling_limit));
			} else {
				currentLimitTitle.setText(activity.getString(R.string.current_du_limit));
			}
			// Product-side status 1 marks a verification as pending even when the user-side state
			// alone would not.
			if (currentItem.pendingStatus == 1) {
				emailPending = true;
			}
			if (currentItem.verifyStatus == 1) {
				bankCardPending = true;
			}
			if (!emailPending && !bankCardPending) {
				// With nothing pending, a verification that passed on the user side but is still
				// -1 on the product shows the refresh layout instead of the limit. Both branches
				// stop polling.
				if (userInfo.emailVerifyState == 2 && currentItem.pendingStatus == -1
						|| userInfo.bankCardVerifyState == 2 && currentItem.verifyStatus == -1) {
					showLimitLayout.setVisibility(View.GONE);
					improvingTitle.setVisibility(View.GONE);
					waitingForImprove.setVisibility(View.GONE);
					showRefreshLayout.setVisibility(View.VISIBLE);
					handler.removeMessages(1);
					isPolling = false;
				} else {
					showLimitLayout.setVisibility(View.VISIBLE);
					improvingTitle.setVisibility(View.GONE);
					waitingForImprove.setVisibility(View.GONE);
					showRefreshLayout.setVisibility(View.GONE);
					handler.removeMessages(1);
					isPolling = false;
				}
			} else {
				showLimitLayout.setVisibility(View.GONE);
				improvingTitle.setVisibility(View.VISIBLE);
				waitingForImprove.setVisibility(View.VISIBLE);
				showRefreshLayout.setVisibility(View.GONE);
				// 最多轮询6次，每次间隔2.5秒
				if (retryCount < 6) {
					isPolling = true;
					handler.sendEmptyMessageDelayed(1, 2500L);
					retryCount++;
				} else {
					isPolling = false;
					retryCount = 0;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container there is nothing to attach to, so no view is built.
		if (container == null) {
			return null;
		}

		// The inflated view is kept in rootView and reused, so view lookups and listeners are set
		// up only once per fragment instance.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_improve_limit_layout, null, false);

			titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
			titleBar
					.setTitle(R.string.title_improve_limit);
			titleBar.getRightButton().setVisibility(View.GONE);
			titleBar.getLeftButton()
					.setOnClickListener(new ImproveLimitBackClickListener(this));

			currentLimitText = (TextView) rootView.findViewById(R.id.current_limit);
			currentLimitTitle = (TextView) rootView
					.findViewById(R.id.current_limit_title);
			improvingTitle = (TextView) rootView.findViewById(R.id.improving_title);
			emailVerifyButton = (Button) rootView.findViewById(R.id.btn_ver_email);
			bankCardVerifyButton = (Button) rootView
					.findViewById(R.id.btn_ver_bankcard);
			emailOk = (TextView) rootView.findViewById(R.id.ver_email_ok);
			bankCardOk = (TextView) rootView.findViewById(R.id.ver_bankcard_ok);
			bankCardImproving = (TextView) rootView
					.findViewById(R.id.ver_bankcard_improving);
			emailImproving = (TextView) rootView.findViewById(R.id.ver_email_improving);
			waitingForImprove = (TextView) rootView
					.findViewById(R.id.waiting_for_improve);
			refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
			showLimitLayout = (LinearLayout) rootView
					.findViewById(R.id.show_limit_layout);
			showRefreshLayout = (LinearLayout) rootView
					.findViewById(R.id.show_refresh_layout);
			refreshButton
					.setOnClickListener(new ImproveLimitRefreshClickListener(this));
			emailVerifyButton
					.setOnClickListener(new ImproveLimitEmailClickListener(this));
			bankCardVerifyButton
					.setOnClickListener(new ImproveLimitBankCardClickListener(this));
		}

		// The product is chosen again on every view creation. "DXJ001" with a non-empty product
		// list takes the first product; any other pid, or an empty list, takes dlqProduct.
		if (getData() != null) {
			pid = (String) getData();
			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			if (userInfo != null) {
				if ("DXJ001".equals(pid) && userInfo.products != null && userInfo.products.size() > 0) {
					currentItem = userInfo.products.get(0);
				} else {
					currentItem = userInfo.dlqProduct;
				}
			}
		}

		// Polling state starts fresh for each new view.
		retryCount = 0;
		isPolling = false;

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the delayed message stops the polling loop while the fragment is hidden.
		// onResume starts over with a fresh request.
		if (handler != null && handler.hasMessages(1)) {
			handler.removeMessages(1);
			isPolling = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showLoading(true);
		requestUserInfo();

	}

}
