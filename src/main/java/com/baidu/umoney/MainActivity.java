/*
 * Hosts the app's pages as fragments inside a sliding-menu activity. Every page has a fixed
 * integer id, and one instance per id is cached in an array. showFragment creates the page if
 * needed, animates it in, hands it data and closes the menu; popToHome clears the back stack back
 * to the home page. Each resume shows the guide when the stored version flag differs, and
 * otherwise runs the login and gesture-lock gate. It also starts and checks repayment orders over
 * the network, routes push-message intents to the detail page, and finishes when an EXIT intent
 * arrives.
 */
package com.baidu.umoney;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.baidu.umoney.fragment.AboutFragment;
import com.baidu.umoney.fragment.ApplyCashFragment;
import com.baidu.umoney.fragment.ApplyTuitionCodeFragment;
import com.baidu.umoney.fragment.ApplyTuitionFragment;
import com.baidu.umoney.fragment.ApplyTuitionLoanAddressFragment;
import com.baidu.umoney.fragment.ApplyTuitionLoanInfoFragment;
import com.baidu.umoney.fragment.ApplyTuitionMoreStudentInfoFragment;
import com.baidu.umoney.fragment.BaseFragment;
import com.baidu.umoney.fragment.BillingDetailsFragment;
import com.baidu.umoney.fragment.BillingEachMonthFragment;
import com.baidu.umoney.fragment.DetailFragment;
import com.baidu.umoney.fragment.DevelopersFragment;
import com.baidu.umoney.fragment.HomeFragment;
import com.baidu.umoney.fragment.ImproveLimitFragment;
import com.baidu.umoney.fragment.ImproveLimitVerifyBankCardFragment;
import com.baidu.umoney.fragment.ImproveLimitVerifyEmailFragment;
import com.baidu.umoney.fragment.MenuFragment;
import com.baidu.umoney.fragment.MessageListFragment;
import com.baidu.umoney.fragment.PasswdModifyFragment;
import com.baidu.umoney.fragment.SettingFragment;
import com.baidu.umoney.fragment.TransactionFragment;
import com.baidu.umoney.fragment.UserInfoFragment;
import com.baidu.umoney.model.MessageInfo;
import com.baidu.umoney.model.PaymentOrder;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.passport.LockActivity;
import com.baidu.umoney.passport.LoginActivity;
import com.baidu.umoney.push.NewsManager;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.LocationHelper;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.util.ViewUtils;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity {
    
    public static final String TAG = MainActivity.class.getSimpleName();
    
    /**
     * Static initializers run in textual order, so the ids below are 0 (FRAGMENT_HOME) to 19
     * (FRAGMENT_IMPROVE_LIMIT_VERIFY_BANK_CARD), and FRAGMENT_COUNT reads 20. A new id must be
     * declared before FRAGMENT_COUNT and given a branch in showFragment; without the branch,
     * fragments[page] stays null and showFragment throws at isAdded.
     */
    private static int fragmentIdCounter = 0;
    public static final int FRAGMENT_HOME = fragmentIdCounter++;
    public static final int FRAGMENT_MESSAGE_LIST = fragmentIdCounter++;
    public static final int FRAGMENT_USER_INFO = fragmentIdCounter++;
    public static final int FRAGMENT_DETAIL = fragmentIdCounter++;
    public static final int FRAGMENT_ABOUT = fragmentIdCounter++;
    public static final int FRAGMENT_PASSWD_MODIFY = fragmentIdCounter++;
    public static final int FRAGMENT_TRANSACTION = fragmentIdCounter++;
    public static final int FRAGMENT_BILLING_EACH_MONTH = fragmentIdCounter++;
    public static final int FRAGMENT_BILLING_DETAILS = fragmentIdCounter++;
    public static final int FRAGMENT_DEVELOPERS = fragmentIdCounter++;
    public static final int FRAGMENT_SETTING = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_TUITION_CODE = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_CASH = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_TUITION = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_TUITION_LOAN_INFO = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO = fragmentIdCounter++;
    public static final int FRAGMENT_APPLY_TUITION_LOAN_ADDRESS = fragmentIdCounter++;
    
    public static final int FRAGMENT_IMPROVE_LIMIT = fragmentIdCounter++;
    public static final int FRAGMENT_IMPROVE_LIMIT_VERIFY_EMAIL = fragmentIdCounter++;
    public static final int FRAGMENT_IMPROVE_LIMIT_VERIFY_BANK_CARD = fragmentIdCounter++;
    
    public static final int FRAGMENT_COUNT = fragmentIdCounter;
    
    /**
     * Indexed by page id and filled lazily by showFragment. Each page keeps one instance for the
     * life of this activity, so reopening a page reuses it.
     */
    BaseFragment[] fragments = new BaseFragment[FRAGMENT_COUNT];
    /**
     * Shared by onCreate, for the menu, and by showFragment; each new transaction overwrites it.
     */
    private FragmentTransaction fragmentTransaction;
    private BaseFragment currentFragment;
    /**
     * Read only in onActivityResult, for request code 32973, and only when it is not null.
     */
    private com.sina.weibo.sdk.a.a.a shareHandler;
    
    private MenuFragment menuFragment = null;
    /**
     * Set by showFragment and popToHome to the id last shown.
     */
    private int currentPage = FRAGMENT_HOME;
    int pageIndex = 0;
	
	public Dialog loadingDialog = null;
    /**
     * The order that checkRepayOrder reads. It must be non-null by then, because its fields are
     * read without a check. It survives recreation via onSaveInstanceState and
     * onRestoreInstanceState under the key "mTnItem".
     */
    PaymentOrder tnItem;
    
    Handler handler = new MainHandler(this);
    private SlidingMenu.OnOpenListener slidingListener = new CustomSlideListener(this);
    
    /**
     * BaseActivity.onActivityResult sends EXIT=true when login or lock is cancelled. It is checked
     * in both onCreate and onNewIntent, so it works whether the intent starts a new instance or
     * reaches this one.
     */
    private void handleExitIntent(Intent i) {
    	if (i != null && i.getBooleanExtra("EXIT", false)) {
    		finish();
    	}
    }
    
    /**
     * Shows the loading dialog and posts {"method":"checkrepayorder","methoddata":{tn, tid, money,
     * orderno}} to the repay URL; tn comes from tnItem.tradeName. RepayCheckCallback handles the
     * reply.
     */
    void checkRepayOrder() {
    	showLoadingDialog(true);
    	JSONObject data = new JSONObject();
    	try {
			JSONObject methodData = new JSONObject();
			methodData.put("tn", tnItem.tradeName);
			methodData.put("tid", tnItem.tid);
			methodData.put("money", tnItem.money);
			methodData.put("orderno", tnItem.orderNo);
			data.put("method", "checkrepayorder");
			data.put("methoddata", methodData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	new NetworkRequest(this, ApiUrls.repayUrl, data, false).execute(new RepayCheckCallback(this));
    }
    
    /**
     * If home already exists, it gets the refresh flag first. The whole back stack is then popped,
     * and home is shown without a back stack entry or animation. From onCreate, popToHome(false)
     * finds no home, so showFragment creates HomeFragment and passes it Boolean false.
     */
    public final void popToHome(boolean refresh) {
        if (fragments[FRAGMENT_HOME] != null) {
        	fragments[FRAGMENT_HOME].setData(refresh);
        }
        try {
            // A null name with INCLUSIVE pops every entry, and it does so synchronously, so the
            // stack is empty before home's transaction begins.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(FRAGMENT_HOME, false, TransitionType.NONE, refresh);
            currentPage = FRAGMENT_HOME;
        } catch (Exception e) {
        	// A failure here is reported to StatService as a "HOME" event rather than crashing the
        	// activity.
        	StatService.onEvent(MainActivity.this, "HOME", "Fragment already added Exception");
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the extras hold "to_page" and NewsManager has a latest message. Of the
     * to_page values, only 1 does anything: it shows that message in the detail page.
     */
    private void handlePushIntent(Intent i) {
    	if (i != null && i.getExtras() != null && i.getExtras().containsKey("to_page")) {
    		MessageInfo news = NewsManager.getInstance().getLatestNews(this);
    		if (news != null) {
    			switch (i.getExtras().getInt("to_page")) {
					case 1:
						// If the detail page is already attached, no transaction will resume it,
						// so its data is replaced and its onResume is called directly.
						if (fragments[FRAGMENT_DETAIL] != null && fragments[FRAGMENT_DETAIL].isAdded()) {
							fragments[FRAGMENT_DETAIL].setData(news);
							fragments[FRAGMENT_DETAIL].onResume();
						} else {
							// Otherwise the page is created or reused, slid in and pushed onto the
							// back stack, so back returns to the page beneath.
							showFragment(FRAGMENT_DETAIL, true, TransitionType.RIGHT_TO_LEFT, news);
						}
						// The message is marked read in both branches.
						NewsManager.getInstance().markAsRead(this, news.id);
					default:
						break;
				}
    		}
    	}
    }
    
    @Override
    public final void showContent() {
    	super.showContent();
    }
    
    /**
     * @param page - page id wanted to show
     * @param addToBackStack - add page id into back stack, in order to pop later. If set to false, the page will not be backed nor could be popped.
     * @param obj - a message which want to notify to the fragment, used in callback to update the UI.
     */
    public final void showFragment(int page, boolean addToBackStack, TransitionType transitionType, Object obj) {
    	// The keyboard is hidden before every page switch, so it does not stay over the new page.
    	ViewUtils.hideSoftInput(this);
        // The conditions index fragments only with constants, and at most one branch matches, so
        // only the requested page is ever created. A page outside 0..19 throws
        // ArrayIndexOutOfBoundsException at the currentFragment line below.
        if (FRAGMENT_HOME == page && fragments[FRAGMENT_HOME] == null) {
        	fragments[FRAGMENT_HOME] = new HomeFragment();
        } else if (FRAGMENT_MESSAGE_LIST == page && fragments[FRAGMENT_MESSAGE_LIST] == null) {
        	fragments[FRAGMENT_MESSAGE_LIST] = new MessageListFragment();
        } else if (FRAGMENT_ABOUT == page && fragments[FRAGMENT_ABOUT] == null) {
        	fragments[FRAGMENT_ABOUT] = new AboutFragment();
        } else if (FRAGMENT_USER_INFO == page && fragments[FRAGMENT_USER_INFO] == null) {
        	fragments[FRAGMENT_USER_INFO] = new UserInfoFragment();
        } else if (FRAGMENT_PASSWD_MODIFY == page && fragments[FRAGMENT_PASSWD_MODIFY] == null) {
        	fragments[FRAGMENT_PASSWD_MODIFY] = new PasswdModifyFragment();
        } else if (FRAGMENT_TRANSACTION == page && fragments[FRAGMENT_TRANSACTION] == null) {
        	fragments[FRAGMENT_TRANSACTION] = new TransactionFragment();
        } else if (FRAGMENT_BILLING_EACH_MONTH == page && fragments[FRAGMENT_BILLING_EACH_MONTH] == null) {
        	fragments[FRAGMENT_BILLING_EACH_MONTH] = new BillingEachMonthFragment();
        } else if (FRAGMENT_BILLING_DETAILS == page && fragments[FRAGMENT_BILLING_DETAILS] == null) {
        	fragments[FRAGMENT_BILLING_DETAILS] = new BillingDetailsFragment();
        } else if (FRAGMENT_DETAIL == page && fragments[FRAGMENT_DETAIL] == null) {
        	fragments[FRAGMENT_DETAIL] = new DetailFragment();
        } else if (FRAGMENT_DEVELOPERS == page && fragments[FRAGMENT_DEVELOPERS] == null) {
        	fragments[FRAGMENT_DEVELOPERS] = new DevelopersFragment();
        } else if (FRAGMENT_SETTING == page && fragments[FRAGMENT_SETTING] == null) {
        	fragments[FRAGMENT_SETTING] = new SettingFragment();
        } else if (FRAGMENT_APPLY_TUITION_CODE == page && fragments[FRAGMENT_APPLY_TUITION_CODE] == null) {
        	fragments[FRAGMENT_APPLY_TUITION_CODE] = new ApplyTuitionCodeFragment();
        } else if (FRAGMENT_APPLY_TUITION_LOAN_INFO == page && fragments[FRAGMENT_APPLY_TUITION_LOAN_INFO] == null) {
        	fragments[FRAGMENT_APPLY_TUITION_LOAN_INFO] = new ApplyTuitionLoanInfoFragment();
        } else if (FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO == page && fragments[FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO] == null) {
        	fragments[FRAGMENT_APPLY_TUITION_MORE_STUDENT_INFO] = new ApplyTuitionMoreStudentInfoFragment();
        } else if (FRAGMENT_APPLY_TUITION_LOAN_ADDRESS == page && fragments[FRAGMENT_APPLY_TUITION_LOAN_ADDRESS] == null) {
        	fragments[FRAGMENT_APPLY_TUITION_LOAN_ADDRESS] = new ApplyTuitionLoanAddressFragment();
        } else if (FRAGMENT_APPLY_CASH == page && fragments[FRAGMENT_APPLY_CASH] == null) {
        	fragments[FRAGMENT_APPLY_CASH] = new ApplyCashFragment();
        } else if (FRAGMENT_APPLY_TUITION == page && fragments[FRAGMENT_APPLY_TUITION] == null) {
        	fragments[FRAGMENT_APPLY_TUITION] = new ApplyTuitionFragment();
        } else if (FRAGMENT_IMPROVE_LIMIT == page && fragments[FRAGMENT_IMPROVE_LIMIT] == null) {
        	fragments[FRAGMENT_IMPROVE_LIMIT] = new ImproveLimitFragment();
        } else if (FRAGMENT_IMPROVE_LIMIT_VERIFY_EMAIL == page && fragments[FRAGMENT_IMPROVE_LIMIT_VERIFY_EMAIL] == null) {
        	fragments[FRAGMENT_IMPROVE_LIMIT_VERIFY_EMAIL] = new ImproveLimitVerifyEmailFragment();
        } else if (FRAGMENT_IMPROVE_LIMIT_VERIFY_BANK_CARD == page && fragments[FRAGMENT_IMPROVE_LIMIT_VERIFY_BANK_CARD] == null) {
        	fragments[FRAGMENT_IMPROVE_LIMIT_VERIFY_BANK_CARD] = new ImproveLimitVerifyBankCardFragment();
        }
		// The decimal id serves as both the fragment tag and the back stack name, e.g.
		// FRAGMENT_DETAIL gives "3".
		String tag = String.valueOf(page);
        currentFragment = fragments[page];
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // NONE, or any type not listed here, leaves the default transition.
        if (transitionType == TransitionType.RIGHT_TO_LEFT) {
        	fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (transitionType == TransitionType.LEFT_TO_RIGHT) {
        	fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (transitionType == TransitionType.BOTTOM_TO_TOP) {
        	fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
        } else if (transitionType == TransitionType.TOP_TO_BOTTOM) {
        	fragmentTransaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
        } else if (transitionType == TransitionType.FADE_IN) {
        	fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        // A page already shown stays: this support library would remove it before adding it back,
        // and it would come back without its container.
        if (!currentFragment.isAdded()) {
            fragmentTransaction.replace(R.id.content_frame, currentFragment, tag);
        }
        // setData runs immediately, while the commit below runs later, so the fragment holds its
        // data before it is resumed. A reused page is updated this way as well.
        if (obj != null) {
	        currentFragment.setData(obj);
	    }
        if (addToBackStack) {
        	fragmentTransaction.addToBackStack(tag);
        }
        // Allowing state loss lets callbacks switch pages after onSaveInstanceState without
        // IllegalStateException; such a switch is not restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        
        currentPage = page;
        // Closes the sliding menu, so picking a page from the menu reveals that page.
        super.showContent();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // finish() only schedules the close, so the rest of onCreate still runs for an EXIT
        // intent.
        handleExitIntent(getIntent());

        setContentView(R.layout.activity_main);
        View view = getLayoutInflater().inflate(R.layout.menu_frame, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        // The menu frame goes behind the content; MenuFragment is placed into its R.id.menu_frame
        // below.
        setBehindContentView(view);
        setOnOpenListener(slidingListener);
        // The menu is 80% of the screen width, e.g. 1080 px gives 864 px.
        int offset = (int) (ViewUtils.getScreenWidth(this) * 0.8);
        SlidingMenu sm = getSlidingMenu();
        sm.showContent();
        sm.setShadowDrawable(R.drawable.menu_shadow);
        sm.useDefaultShadowWidth();
        sm.setFadeEnabled(false);
        sm.setBehindWidth(offset);
        // Swiping anywhere on the content opens the menu. A scroll scale of 0 keeps the menu still
        // while the content slides over it.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setMode(SlidingMenu.LEFT);
        sm.setBehindScrollScale(0f);
        showContent();
        
        menuFragment = new MenuFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.menu_frame, menuFragment);
        fragmentTransaction.commit();
        
        // Home is shown on an empty back stack, so back from home leaves the activity.
        popToHome(false);
        
        // Runs after home is shown, so a pushed detail page goes on top of home, and back returns
        // to home.
        handlePushIntent(getIntent());
        
        // Registers with the push service every time this activity is created.
        PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        ViewUtils.hideSoftInput(this);
        // MainActivity does not extend BaseActivity, so it finishes itself here rather than
        // relying on the EXIT redirect.
        if (0 == requestCode) {
        	if (RESULT_CANCELED == resultCode) {
            	// Cancel login, exit app
	    		finish();
	    	}
        } else if (32973 == requestCode && shareHandler != null) {
        	shareHandler.a(requestCode, resultCode, data);
        } else if (1 == requestCode && RESULT_CANCELED == resultCode) {
            // A cancelled unlock (request 1) also closes the app.
            finish();
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    	// Releases the shared LocationHelper singleton when this activity is destroyed.
    	LocationHelper.getInstance().release();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        
    	// Mirrors BaseActivity.onPause: flag 0 on pause, flag 1 on resume.
    	Intent i = new Intent(this, UmoneyService.class);
    	i.setFlags(0);
    	startService(i);
    	i = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The guide takes priority. Login and lock are checked only when no guide was started, and
        // onResume runs again when the guide closes.
        boolean guideStarted = false;
        String guideFlag = PreferenceManager.getDefaultSharedPreferences(this).getString("guide_flag", null);
        // A missing flag (null) never equals the version name, so a first run shows the guide. A
        // stored "1.0" with version name "1.1" also shows it.
        if (!getResources().getString(R.string.version_name).equals(guideFlag)) {
        	Intent i = new Intent(this, GuideActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            guideStarted = true;
        }
        
        if (!guideStarted) {
        	UserSession userSession = UserSession.getInstance();
        	if (userSession.isLoggedIn()) {
        		// Client has logged in, check if it needs to unlock
        		if (!UserPreferences.isLockSettingEnabled(this) || !UserPreferences.isGestureLockEnabled(this)) {
            		// Client need not or had completed locking.
            		Intent i = new Intent(this, UmoneyService.class);
            		i.setFlags(1);
            		startService(i);
            	} else {
            		Intent intent = new Intent(this, LockActivity.class);
                	// A cancelled unlock comes back as request 1 and finishes the activity.
                	startActivityForResult(intent, 1);
            	}
			} else {
            	startLoginActivity();
			}
        }
        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// EXIT is handled before the push data, so an intent carrying both still finishes.
    	handleExitIntent(intent);
    	handlePushIntent(intent);
    }
 
    @Override
    public void onBackPressed() {
    	 // The default handling pops the fragment back stack first, and finishes only when the
    	 // stack is empty.
    	 super.onBackPressed();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
		if (null != tnItem) {
			// Written only when set; the key must match the one read in onRestoreInstanceState.
			outState.putSerializable("mTnItem", tnItem);
		}
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	if (savedInstanceState != null) {
    		// A missing key yields null, so the order is cleared when none was saved.
    		tnItem = (PaymentOrder) savedInstanceState.getSerializable("mTnItem");
    	}
    }
    
    /**
     * Shows the loading dialog and posts createrepayorder to the repay URL; money is sent as a
     * string, e.g. 1500 becomes "1500". PaymentRequestCallback handles the reply.
     */
    public final void createRepayOrder(String pid, String tid, String periods, int money) {
    	showLoadingDialog(true);
    	JSONObject data = new JSONObject();
    	try {
			JSONObject methodData = new JSONObject();
			methodData.put("pid", pid);
			methodData.put("tid", tid);
			methodData.put("periods", periods);
			methodData.put("money", String.valueOf(money));
			data.put("method", "createrepayorder");
			data.put("methoddata", methodData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	NetworkRequest request = new NetworkRequest(this, ApiUrls.repayUrl, data, false);
    	request.execute(new PaymentRequestCallback(this));
    }
    
    /**
     * Unlike BaseActivity's version, this one leaves the dialog's cancelable settings alone and
     * schedules no runnable.
     */
    public final void showLoadingDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
                loadingDialog.setContentView(R.layout.dialog_loading);
    		}
            if (!loadingDialog.isShowing()) {
            	loadingDialog.show();
        	}
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Request code 0 is matched in onActivityResult, where a cancelled login finishes the app.
     */
    public final void startLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivityForResult(intent, 0);
	}
    
    public final void startFeedback() {
    	com.baidu.ufosdk.a_2.a(this);
    	Intent intent = com.baidu.ufosdk.a_2.c(this);
    	startActivity(intent);
    }
    
}
