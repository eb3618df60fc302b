/*
 * Drives the home screen: a pull-to-refresh bill list whose header holds a banner carousel, the
 * credit limit and available amount, and buttons to take cash, raise the limit, apply or repay.
 * onCreateView builds the views once and reuses rootView on later calls. onResume starts banner
 * scrolling, sends the one-time banner and version requests, reloads the user info and redraws
 * through refreshViews, which reads UserInfo from the UserSession singleton. Timed work goes
 * through the handler by message code: 1 is queued for banner scrolling, 2 after a pending refresh
 * flag, and 3 and 4 for the cash and tuition guide bubbles. Cash and tuition takes store the bill
 * in the static TakeSession before starting their activity, since the intents carry no extras.
 */
package com.baidu.umoney.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.AppState;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.push.NewsManager;
import com.baidu.umoney.push.NewsUris;
import com.baidu.umoney.take.TakeCashActivity;
import com.baidu.umoney.take.TakeSession;
import com.baidu.umoney.take.TakeTutionActivity;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.BannerViewPager;
import com.baidu.umoney.widget.BannerViewPagerAdapter;
import com.baidu.umoney.widget.CirclePageIndicator;
import com.baidu.umoney.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener
{
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Rebuilt each time the take-cash button is tapped while the product canEncash; the field
     * holds only the latest dialog.
     */
    Dialog takeCashDialog;
    /**
     * Replaced with a new dialog on every showFirstTakeTuitionDialog call.
     */
    Dialog firstTakeTuitionDialog;
    BannerViewPager bannerViewPager;
    CirclePageIndicator bannerIndicator;
    BannerViewPagerAdapter bannerAdapter;
    private ImageView messageIcon;
    private LinearLayout headerView;
    PullToRefreshListView billListView;
    private TextView createdAmountText;
    private TextView availableAmountText;
    RelativeLayout updateButton;
    private TextView updateText;
    private RelativeLayout takeCashButton;
    private RelativeLayout noPayLayout;
    private ImageView overdueImage;
    private RelativeLayout applyDegreeLayout;
    private RelativeLayout applyZeroLayout;
    private TextView takeCashText;

    /**
     * Both bubble flags start true; the static disable methods turn them off, and no path here
     * turns them back on.
     */
    boolean showCashBubble = true;
    boolean showTuitionBubble = true;
    /** Whether the banners and the version check have been asked for; they need a session. */
    private boolean startRequestsSent;

    /**
     * Counter for the timed reloads; onResume sets it to 0 before queueing message 2 when the
     * pending flag is set.
     */
    int userInfoReloads = 6;

    /**
     * Registered on NewsUris.MESSAGE_URI in onCreate and unregistered in onDestroy, so it lives as
     * long as the fragment, not as long as its views.
     */
    private ContentObserver contentObserver = new HomeDataObserver(this, new Handler());

    /**
     * Public so helper classes can post to it; this code uses message codes 1 to 4.
     */
    public Handler handler = new HomeFragmentHandler(this);

    private WeiboSessionClearCallback dataReceiver = new WeiboSessionClearCallback(this, (byte) 0);

    /**
     * Backs the bill rows under the header; refreshViews calls notifyDataSetChanged on it after
     * each redraw.
     */
    private BaseAdapter billAdapter = new HomeListAdapter(this);

    /**
     * The byte argument only selects this overload; only needsRefresh is set, and showNavigation
     * is left untouched, unlike in the no-argument constructor.
     */
    public HomeFragment(byte refreshMode)
    {
        this.needsRefresh = true;
    }

    /**
     * Asks the base class to show navigation; needsRefresh is not set.
     */
    public HomeFragment()
    {
        showNavigation = true;
    }

    /**
     * Redraws the header from the cached UserInfo without a network call. With no user info or no
     * dlqProduct it shows zero amounts and the apply entry and hides the cash buttons. It then
     * shows the tuition apply entry, the repay row for unpaidBills > 0 and the overdue mark, and
     * refreshes both adapters.
     */
    final void refreshViews()
    {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && userInfo.dlqProduct != null)
        {
            createdAmountText.setText(ViewUtils.formatAmount(userInfo.dlqProduct.creditLimit));
            availableAmountText.setText(ViewUtils.formatAmount(userInfo.dlqProduct.availableMoney));

            // payStatus 0 hides take-cash and update and shows the apply entry instead; any other
            // value shows both buttons.
            if (userInfo.dlqProduct.payStatus == 0)
            {
                takeCashButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                applyZeroLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                takeCashButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                applyZeroLayout.setVisibility(View.GONE);
            }

            // canEncash governs the update button's look and click handler, while allowEncash
            // below governs take-cash on its own, so one button can be active while the other is
            // grey.
            if (userInfo.dlqProduct.canEncash())
            {
                updateButton.setBackgroundResource(R.drawable.button_limit_selector);
                updateText.setTextColor(activity.getResources().getColor(R.color.color_e846));
                updateButton.setOnClickListener(this);
            }
            else
            {
                // Removing the listener is what makes the grey button inert; the view itself stays
                // enabled.
                updateButton.setOnClickListener(null);
                updateButton.setBackgroundResource(R.drawable.button_withdraw_grey);
                updateText.setTextColor(activity.getResources().getColor(R.color.white));
            }
            if (userInfo.dlqProduct.allowEncash)
            {
                takeCashButton.setBackgroundResource(R.drawable.btn_red_selector);
                takeCashButton.setOnClickListener(this);
            }
            else
            {
                takeCashButton.setBackgroundResource(R.drawable.button_withdraw_grey);
                takeCashButton.setOnClickListener(null);
            }

            // A null or empty payStatusDesc falls back to the default take-cash label.
            if (TextUtils.isEmpty(userInfo.dlqProduct.payStatusDesc))
                takeCashText.setText(activity.getString(R.string.take_cash));
            else
                takeCashText.setText(userInfo.dlqProduct.payStatusDesc);
        }
        else
        {
            applyZeroLayout.setVisibility(View.VISIBLE);
            // Without product data both amounts show as a formatted zero.
            createdAmountText.setText(ViewUtils.formatAmount(0));
            availableAmountText.setText(ViewUtils.formatAmount(0));
            takeCashButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            noPayLayout.setVisibility(View.GONE);
        }

        // The tuition application is offered when there is no user info, no products list, an
        // empty list, or a first product with payStatus 0; only the first product is checked.
        if (userInfo == null
                || userInfo.products == null
                || userInfo.products.size() == 0
                || userInfo.products.get(0).payStatus == 0)
        {
            applyDegreeLayout.setVisibility(View.VISIBLE);
            applyDegreeLayout.setOnClickListener(this);// 用户点击才能申请
        }
        else
        {
            applyDegreeLayout.setVisibility(View.GONE);
        }
        if (userInfo != null && userInfo.unpaidBills > 0)
        {
            noPayLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            noPayLayout.setVisibility(View.GONE);
        }

        // status 3: overdue
        if (userInfo != null && userInfo.status == 3)
        {
            overdueImage.setVisibility(View.VISIBLE);
        }
        else
        {
            overdueImage.setVisibility(View.GONE);
        }
        // Both adapters are told to re-query on every call, whether or not the user info changed.
        bannerAdapter.notifyDataSetChanged();
        billAdapter.notifyDataSetChanged();

        // Each path above sets updateButton's visibility, and it is visible only in the branch
        // where dlqProduct is non-null, so the dereference below holds. If the product can encash
        // and UserPreferences.isCashBubbleEnabled returns false, message 3 queues the cash bubble
        // after 500 ms.
        if (updateButton.getVisibility() == View.VISIBLE)
        {
            if (userInfo.dlqProduct.canEncash()
                    && !UserPreferences.isCashBubbleEnabled(activity))
            {
                handler.sendEmptyMessageDelayed(3, 500);
            }
        }
    }

    /**
     * Shows the tuition guide bubble next to the given view and remembers it for the current user.
     */
    static void showTuitionCover(HomeFragment fragment, View view)
    {
        // Does nothing unless the anchor exists and is visible.
        if (view != null && view.getVisibility() == View.VISIBLE)
        {
            Dialog dialog = new Dialog(fragment.activity, R.style.transparentFrameWindowStyle);
            dialog.setContentView(R.layout.dialog_tuition_cover);
            RelativeLayout bubbleLayout = (RelativeLayout) dialog.findViewById(R.id.bubble_layout);
            ((ImageView) dialog.findViewById(R.id.iv_bubble_close))
                    .setOnTouchListener(new HomeDialogDismissTouchListener(fragment, dialog));

            // The bubble is a square twice 70 dp wide, 16 dp from the right screen edge, with its
            // bottom on the anchor's bottom. The visible frame's top is taken as the status bar
            // height. E.g. anchor at y=900 px, height 120, status bar 50, size 420: topMargin =
            // 900+120-50-420 = 550.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect rect = new Rect();
            fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            int size = ViewUtils.dpToPx(fragment.activity, 70.0F) * 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleLayout
                    .getLayoutParams();
            params.width = size;
            params.height = size;
            params.leftMargin = ViewUtils.getScreenWidth(fragment.activity)
                    - ViewUtils.dpToPx(fragment.activity, 16.0F) - size;
            params.topMargin = location[1] + view.getMeasuredHeight() - statusBarHeight - size;
            bubbleLayout.setLayoutParams(params);

            // Zero padding and MATCH_PARENT width and height make the dialog cover the whole
            // window, so the margins above map to screen positions.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);

            // Once shown, a per-user flag keyed by "tuitionbubble" plus the SAPI session uid is
            // written and committed synchronously.
            if (!dialog.isShowing())
            {
                dialog.show();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                        fragment.activity).edit();
                editor.putBoolean("tuitionbubble"
                        + SapiAccountManager.getInstance().getSession("uid"), true);
                editor.commit();
            }
        }
    }

    /**
     * Builds the tuition take dialog with three actions: continue to the tuition take for the
     * given bill, go raise the limit, or close. Only the continue listener receives the bill.
     */
    static void showFirstTakeTuitionDialog(HomeFragment fragment, BillItem bill)
    {
        fragment.firstTakeTuitionDialog = new Dialog(fragment.activity,
                R.style.transparentFrameWindowStyle);
        fragment.firstTakeTuitionDialog.setContentView(R.layout.dialog_first_take_tuition);

        View layoutContent = fragment.firstTakeTuitionDialog.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContent
                .getLayoutParams();
        // The content is 80% of the screen width, truncated to an int; e.g. a 1080 px screen gives
        // 864 px.
        params.width = (int) (ViewUtils.getScreenWidth(fragment.activity) * 0.8);
        layoutContent.setLayoutParams(params);

        TextView tvContinueTake = (TextView) fragment.firstTakeTuitionDialog
                .findViewById(R.id.tv_continue_take);
        TextView tvImprovement = (TextView) fragment.firstTakeTuitionDialog
                .findViewById(R.id.tv_improve_limit);
        TextView tvClose = (TextView) fragment.firstTakeTuitionDialog.findViewById(R.id.tv_cancel);

        tvContinueTake.setOnClickListener(new HomeTuitionDialogOkListener(fragment, bill));
        tvImprovement.setOnClickListener(new HomeTuitionDialogImproveListener(fragment));
        tvClose.setOnClickListener(new HomeTuitionDialogCloseListener(fragment));

        if (!fragment.firstTakeTuitionDialog.isShowing())
        {
            fragment.firstTakeTuitionDialog.show();
        }
    }

    // status 2: frozen account, status 3: overdue account
    static void showAccountStatusDialog(HomeFragment fragment, int status)
    {
        // Frozen offers a hot-line button wired to HomeMailAction, overdue shows only a confirm
        // dialog, and any other status shows nothing.
        if (status == 2)
        {
            fragment.showDialog(fragment.activity.getString(R.string.access_dongjie_title),
                    fragment.activity.getString(R.string.access_dongjie_content), "",
                    fragment.activity.getString(R.string.contact_hot_line),
                    new HomeMailAction(fragment));
        }
        else if (status == 3)
        {
            fragment.showConfirmDialog(fragment.activity.getString(R.string.access_yuqi_title),
                    fragment.activity.getString(R.string.access_yuqi_content));
        }
    }

    /**
     * TakeSession is reset before the bill is stored, so nothing from an earlier take flow carries
     * over. The static field is how the bill reaches the activity, since the intent has no extras.
     * With CLEAR_TOP, an existing TakeTutionActivity in the task has the activities above it
     * cleared.
     */
    static void openTakeTuition(HomeFragment fragment, BillItem bill)
    {
        TakeSession.reset();
        TakeSession.account = bill;
        Intent intent = new Intent(fragment.activity, TakeTutionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }

    /**
     * Logged out always shows the plain icon; logged in, the unread icon appears only when
     * NewsManager reports unread news for this context.
     */
    final void updateMessageIcon()
    {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLoggedIn())
        {
            messageIcon.setImageResource(R.drawable.titlebar_right_selector);
            return;
        }
        NewsManager manager = NewsManager.getInstance();
        if (manager.hasUnreadNews(activity))
        {
            messageIcon.setImageResource(R.drawable.msg_unread_selector);
        }
        else
        {
            messageIcon.setImageResource(R.drawable.titlebar_right_selector);
        }
    }

    /**
     * Cancels any queued message 1; runs only when both the handler and the pager exist.
     */
    final void pauseBannerScroll()
    {
        if (handler != null)
        {
            if (bannerViewPager != null)
            {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Returns early while the sliding menu is open. Removing message 1 first keeps at most one
     * scroll message queued. With fewer than two banners nothing is queued, so a single banner
     * stays still.
     */
    final void startBannerScroll()
    {
        if (activity.getSlidingMenu().isMenuShowing())
            return;
        if (handler != null && bannerAdapter != null)
        {
            handler.removeMessages(1);
            if (bannerAdapter.getCount() >= 2)
            {
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    /**
     * Needs user info in the session; onClick checks this before its own call. When availableMoney
     * is 0 a toast is shown first. Then, for any amount, TakeSession is reset and given the bill,
     * and TakeCashActivity starts. A null dlqProduct does nothing.
     */
    final void openTakeCash()
    {
        UserSession session = UserSession.getInstance();
        UserInfo userInfo = session.getUserInfo();
        BillItem dlqBill = userInfo.dlqProduct;
        if (dlqBill != null)
        {
            if (dlqBill.availableMoney == 0)
            {
                Toast.makeText(activity, "提现金额需要大于100元", Toast.LENGTH_LONG).show();
            }
            TakeSession.reset();
            TakeSession.account = dlqBill;
            Intent intent = new Intent(activity, TakeCashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shows the cash guide bubble over the update button and remembers it for the current user.
     */
    static void showCashCover(HomeFragment fragment)
    {
        // Runs only while updateButton is visible.
        if (fragment.updateButton.getVisibility() == View.VISIBLE)
        {
            Dialog dialog = new Dialog(fragment.activity, R.style.transparentFrameWindowStyle);
            dialog.setContentView(R.layout.dialog_cash_cover);
            RelativeLayout bubbleLayout = (RelativeLayout) dialog.findViewById(R.id.bubble_layout);
            ((ImageView) dialog.findViewById(R.id.iv_bubble_close))
                    .setOnTouchListener(new HomeDialogTouchListener(fragment, dialog));

            int[] location = new int[2];
            fragment.updateButton.getLocationOnScreen(location);
            Rect rect = new Rect();
            fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            // Width is half the screen minus 24 dp and height is 5 dp more. The left edge sits 5
            // dp left of the button, and the bottom lines up with the button's bottom. E.g. a 1080
            // px screen at density 3 gives width 540-72 = 468 and height 483. A button at y=700,
            // 150 tall, with a 60 px status bar gives topMargin 700+150-60-483 = 307.
            int width = ViewUtils.getScreenWidth(fragment.activity) / 2
                    - ViewUtils.dpToPx(fragment.activity, 24.0F);
            int height = width + ViewUtils.dpToPx(fragment.activity, 5.0F);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleLayout
                    .getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = location[0] - ViewUtils.dpToPx(fragment.activity, 5.0F);
            params.topMargin = location[1] + fragment.updateButton.getMeasuredHeight()
                    - statusBarHeight - height;
            bubbleLayout.setLayoutParams(params);

            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);

            // Once shown, the flag "cashbubble" plus the session uid is stored and committed
            // synchronously.
            if (!dialog.isShowing())
            {
                dialog.show();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                        fragment.activity).edit();
                editor.putBoolean("cashbubble"
                        + SapiAccountManager.getInstance().getSession("uid"), true);
                editor.commit();
            }
        }
    }

    /**
     * Posts {"method":"banner"} to the query URL and lets HomeBannerCallback handle the reply; the
     * flag is true here but false in loadUserInfo.
     */
    static void loadBanner(HomeFragment fragment)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("method", "banner");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        NetworkRequest request = new NetworkRequest(fragment.activity, ApiUrls.queryUrl,
                jsonObject, true);
        request.execute(new HomeBannerCallback(fragment));
    }

    /**
     * Queues the cash bubble over the header's update button.
     */
    final void showCashBubbleTop()
    {
        // Uses the same message 3 and 500 ms delay as refreshViews, but without its visibility and
        // preference checks.
        handler.sendEmptyMessageDelayed(3, 500);
    }

    /**
     * Queues the tuition bubble over the first row's limit button.
     */
    final void showTuitionBubbleBottom()
    {
        // The target is looked up in rootView and passed as the message's obj; showTuitionCover
        // does nothing for a null or hidden view.
        handler.sendMessageDelayed(handler.obtainMessage(4, rootView.findViewById(R.id.d_update)), 500);
    }

    static void disableTuitionBubble(HomeFragment fragment)
    {
        // Only clears the flag; it neither dismisses a shown bubble nor changes the stored
        // preference.
        fragment.showTuitionBubble = false;
    }

    static void disableCashBubble(HomeFragment fragment)
    {
        fragment.showCashBubble = false;
    }

    /**
     * Sends the version code, the version name and the BaiduMobAd_CHANNEL manifest meta-data under
     * methoddata; HomePopupCallback handles the reply. A JSONException is only printed, and the
     * request still goes out with whatever fields were set.
     */
    static void checkUpdate(HomeFragment fragment)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("method", "updateversion");
            JSONObject methodData = new JSONObject();
            methodData.put("versioncode", ViewUtils.getVersionCode(fragment.activity));
            methodData.put("versionname", fragment.activity.getString(R.string.version_name));
            methodData.put("appchannel",
                    ViewUtils.getMetaDataValue(fragment.getActivity(), "BaiduMobAd_CHANNEL"));
            jsonObject.put("methoddata", methodData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        NetworkRequest request = new NetworkRequest(fragment.activity, ApiUrls.updateUrl,
                jsonObject, true);
        request.execute(new HomePopupCallback(fragment));
    }

    /**
     * Logged out, it only ends any refresh animation and sends nothing. Otherwise isShowDialog
     * starts the list's refresh indicator, which also makes onClick ignore taps until the refresh
     * completes. Then {"method":"user"} is posted and handled by HomeDataCallback.
     */
    public final void loadUserInfo(boolean isShowDialog)
    {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLoggedIn())
        {
            billListView.onRefreshComplete();
            return;
        }
        if (isShowDialog)
            billListView.setRefreshing();
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("method", "user");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        NetworkRequest request = new NetworkRequest(activity, ApiUrls.queryUrl, jsonObject, false);
        request.execute(new HomeDataCallback(this));
    }

    /**
     * The gate order matters: taps during a refresh are dropped, a logged-out user is sent to
     * login for any button, and missing user info stops with a toast, so each case below can read
     * userInfo.
     */
    @Override
    public void onClick(View view)
    {
        if (billListView.isRefreshing())
            return;

        if (!UserSession.getInstance().isLoggedIn())
        {
            activity.startLoginActivity();
            return;
        }

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null)
        {
            Toast.makeText(activity, R.string.get_user_info_failed, Toast.LENGTH_LONG).show();
            return;
        }

        switch (view.getId())
        {
        case R.id.no_pay_layout:// go to each month billing fragment
        {
            StatService.onEvent(activity, "HOME", "点击还款");
            activity.showFragment(MainActivity.FRAGMENT_BILLING_EACH_MONTH, false,
                    TransitionType.NONE, "all");
            break;
        }
        case R.id.l_apply_layout:
        {
            // AppState is cleared before both apply entries open.
            AppState.clear();
            StatService.onEvent(activity, "HOME", "点击零用钱申请");
            activity.showFragment(MainActivity.FRAGMENT_APPLY_CASH, true, TransitionType.NONE, null);
            break;
        }
        case R.id.d_apply_layout:
        {
            AppState.clear();
            StatService.onEvent(activity, "HOME", "点击度学金申请");
            activity.showFragment(MainActivity.FRAGMENT_APPLY_TUITION, true, TransitionType.NONE,
                    null);
            break;
        }
        // This case is reached only while updateButton has a listener: from onCreateView, and
        // after refreshViews only when the product canEncash.
        case R.id.l_update_btn:
        {
            // 提升额度
            StatService.onEvent(activity, "HOME", "度零钱额度提升");
            activity.showFragment(MainActivity.FRAGMENT_IMPROVE_LIMIT, true, TransitionType.NONE,
                    "DLQ001");
            break;
        }
        case R.id.l_take_cash_btn:
        {
            StatService.onEvent(activity, "HOME", "度零钱提现");
            BillItem dlqBill = UserSession.getInstance().getUserInfo().dlqProduct;
            // A product that can encash gets the intermediary dialog instead of going straight to
            // the take; otherwise openTakeCash runs at once. A null dlqProduct does nothing.
            if (dlqBill != null)
            {
                if (dlqBill.canEncash())
                {
                    // A new dialog replaces takeCashDialog on every tap. Its buttons continue the
                    // take, go to raise the limit, or close, through listeners given this
                    // fragment.
                    takeCashDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                    takeCashDialog.setContentView(R.layout.dialog_first_take_cash);

                    final View layout_content = takeCashDialog.findViewById(R.id.layout_content);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_content
                            .getLayoutParams();
                    params.width = (int) (ViewUtils.getScreenWidth(activity) * 0.8);
                    layout_content.setLayoutParams(params);

                    TextView tvContinueTake = (TextView) takeCashDialog
                            .findViewById(R.id.tv_continue_take);
                    TextView tvImprovement = (TextView) takeCashDialog
                            .findViewById(R.id.tv_improve_limit);
                    TextView tvClose = (TextView) takeCashDialog.findViewById(R.id.tv_cancel);

                    tvContinueTake.setOnClickListener(new HomeDialogOkListener(this));
                    tvImprovement.setOnClickListener(new HomeDialogImproveListener(this));
                    tvClose.setOnClickListener(new HomeDialogCloseListener(this));

                    if (!takeCashDialog.isShowing())
                    {
                        takeCashDialog.show();
                    }
                }
                else
                {
                    openTakeCash();
                    break;
                }
            }
        }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // notifyForDescendants is true, so changes under any child of the message URI also reach
        // the observer.
        getActivity().getContentResolver().registerContentObserver(NewsUris.MESSAGE_URI, true,
                contentObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A null container means the fragment has no view to attach to, so nothing is built.
        if (container == null)
        {
            return null;
        }
        // Views are inflated only while rootView is null, so later calls reuse the same views,
        // listeners and banner position. The value returned comes from the base class's
        // onCreateView.
        if (rootView == null)
        {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home_layout, null, false);
            headerView = (LinearLayout) inflater.inflate(R.layout.fragment_home_head, null, false);

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.app_name);
            messageIcon = titleBar.getRightButton();
            messageIcon.setVisibility(View.VISIBLE);
            messageIcon.setOnClickListener(new HomeMessageClickListener(this));
            titleBar.getLeftButton().setImageResource(R.drawable.home_menu);
            titleBar.getLeftButton().setOnClickListener(new HomeBackClickListener(this));

            billListView = (PullToRefreshListView) rootView.findViewById(R.id.bill_item_lv);
            billListView.setOnRefreshListener(new HomePullRefreshListener(this));
            billListView.addHeaderView(headerView);
            billListView.setAdapter(billAdapter);
            overdueImage = (ImageView) headerView.findViewById(R.id.over_due_img);
            noPayLayout = (RelativeLayout) headerView.findViewById(R.id.no_pay_layout);
            noPayLayout.setOnClickListener(this);

            bannerViewPager = (BannerViewPager) headerView.findViewById(R.id.banner);
            int width = ViewUtils.getScreenWidth(activity);
            // The banner keeps a 720:268 width-to-height ratio; e.g. width 1080 gives 1080*268/720
            // = 402 px after integer division.
            int height = width * 268 / 720;
            RelativeLayout rl = (RelativeLayout) headerView.findViewById(R.id.banner_layout);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            rl.setLayoutParams(llp);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width, height);
            bannerViewPager.setLayoutParams(rllp);
            bannerViewPager.attachSlidingMenu(activity.getSlidingMenu(), headerView);
            bannerAdapter = new BannerViewPagerAdapter(activity, null);
            bannerViewPager.setAdapter(bannerAdapter);
            // Starts on a large middle index, which shows the first banner; the indicator below
            // starts on its first dot, so the pager and dots begin in sync.
            bannerViewPager.setCurrentItem(672, true);

            bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
            bannerIndicator.setViewPager(bannerViewPager);
            bannerIndicator.enableSnap();
            bannerIndicator.setCurrentPage(0);
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerAdapter.notifyDataSetChanged();
            bannerIndicator.invalidateIndicator();

            // 度零钱
            createdAmountText = (TextView) headerView.findViewById(R.id.l_crated_tv);
            availableAmountText = (TextView) headerView.findViewById(R.id.l_avail_tv);
            updateButton = (RelativeLayout) headerView.findViewById(R.id.l_update_btn);
            updateText = (TextView) headerView.findViewById(R.id.l_update_tv);
            // The update listener is set once here, and refreshViews later removes or restores it;
            // take-cash gets no listener until refreshViews allows it.
            updateButton.setOnClickListener(this);
            takeCashButton = (RelativeLayout) headerView.findViewById(R.id.l_take_cash_btn);
            takeCashText = (TextView) headerView.findViewById(R.id.l_take_cash_text);

            // 度学金
            applyDegreeLayout = (RelativeLayout) headerView.findViewById(R.id.d_apply_layout);
            applyZeroLayout = (RelativeLayout) headerView.findViewById(R.id.l_apply_layout);
            applyDegreeLayout.setOnClickListener(this);
            applyZeroLayout.setOnClickListener(this);

            // Sets the icon for the current login and unread state before the first resume.
            updateMessageIcon();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the resolver stops holding the observer.
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops queued banner scrolling while the fragment is paused.
        pauseBannerScroll();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startBannerScroll();

        // New listeners are set on every resume, so the shared sliding menu reports to this
        // fragment.
        activity.getSlidingMenu().setOnClosedListener(new HomeSlidingMenuClosedListener(this));
        activity.getSlidingMenu().setOnOpenedListener(new HomeSlidingMenuOpenedListener(this));

        // The banners and the version check are asked for once, as soon as there is a session:
        // on a first start, after the sign-in.
        if (!startRequestsSent && UserSession.isLoggedIn())
        {
            startRequestsSent = true;
            loadBanner(this);
            checkUpdate(this);
        }
        // Every resume reloads the user info with the refresh indicator, and refreshViews draws
        // the cached data at once.
        loadUserInfo(true);
        refreshViews();
        // The pending flag reloads the user info 7 times, 2.5 s apart. It is then cleared so this
        // happens only once.
        if (getData() != null && ((Boolean) getData()).booleanValue())
        {
            userInfoReloads = 0;
            // Message 2 first fires 2.5 s after the resume, with the counter at 0.
            handler.sendEmptyMessageDelayed(2, 2500);
            setData(false);
        }

    }

}
