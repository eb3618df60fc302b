package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.WebViewActivity;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.passport.LoginActivity;
import com.baidu.umoney.push.NewsManager;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends PageTestBase {

    @Test
    public void aMessageOpensInDetailAndIsThenRead() {
        NewsManager.getInstance().insertNews(app, "还款提醒", "您的账单3日后到期", 1, 0);
        start();
        tap(((BaseFragment) page()).titleBar.getRightButton());
        assertPage(MessageListFragment.class);
        ListView list = (ListView) view(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        // The click carries the row's view and the adapter's item id, as a real tap would.
        list.performItemClick(row(R.id.message_list, 0), 0, list.getAdapter().getItemId(0));
        settle();
        assertPage(DetailFragment.class);
        assertEquals("还款提醒", text(R.id.detailed_title));
        assertEquals("您的账单3日后到期", text(R.id.detailed_context));
        // Opening the detail marks the only message read.
        assertFalse(NewsManager.getInstance().hasUnreadNews(app));

        // Back leaves the detail; a push for the latest news then opens it again.
        activity.onBackPressed();
        settle();
        assertPage(MessageListFragment.class);
        NewsManager.getInstance().insertNews(app, "放款通知", "您的借款已到账", 1, 0);
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("to_page", 1));
        settle();
        assertPage(DetailFragment.class);
        assertEquals("放款通知", text(R.id.detailed_title));
    }

    @Test
    public void userInfoShowsTheServersDataMasked() throws Exception {
        seedCashProduct();
        start();
        tap(activity.findViewById(R.id.user_info));
        assertPage(UserInfoFragment.class);
        assertEquals("张三", text(R.id.name));
        // The 18-character ID keeps its first three and last four characters; the eleven between
        // become stars.
        assertEquals("110***********1239", text(R.id.card_id));
        // The mobile keeps its first three and last four digits.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(R.id.mobile));
        assertEquals("6222********7890", text(R.id.cash_card));
        // Credits show with two decimals.
        assertEquals("5000.00", text(R.id.l_credit));
        assertEquals("0.00", text(R.id.d_credit));
        // A root page: its title-left button opens the menu instead of leaving the app.
        tap(((BaseFragment) page()).titleBar.getLeftButton());
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void myWalletOpensTheWalletHomeAndItsBalance() throws Exception {
        seedCashProduct();
        start();
        tap(activity.findViewById(R.id.user_info));
        click(R.id.layout_wallet);
        WalletProxyActivity home = proxy("com.baidu.home");
        until(() -> text(home, "wallet_home_account").length() > 0, 300);
        assertEquals("张三 余额 0.00元", text(home, "wallet_home_account"));
        home.findViewById(ResUtils.id(app, "wallet_home_balance")).performClick();
        settle();
        WalletProxyActivity balance = proxy("com.baidu.balance");
        assertEquals(string(R.string.wallet_balance_titile), text(balance, "title_text_center"));
        until(() -> text(balance, "bd_wallet_balance").length() > 0, 300);
        assertEquals("0.00", text(balance, "bd_wallet_balance"));
    }

    /** The wallet page that the started plugin entry of this package leads to. */
    private WalletProxyActivity proxy(String pluginPackage) {
        // The first start is the plugin entry; setting it up starts the proxy page, the second
        // start.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(pluginPackage, entry.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        Robolectric.buildActivity(WalletPluginActivity.class, entry).setup();
        return Robolectric.buildActivity(WalletProxyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity page, String id) {
        // Wallet views are found by resource name through ResUtils, not through R.
        return ((TextView) page.findViewById(ResUtils.id(page, id))).getText().toString();
    }

    @Test
    public void aboutChecksTheVersionAndALongPressOpensTheDevelopersPage() {
        start();
        show(MainActivity.FRAGMENT_ABOUT, null);
        assertEquals("版本 1.0", text(R.id.tv_version));
        assertEquals(string(R.string.press_to_update), text(R.id.tv_latest_version));
        click(R.id.layout_product);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.introductUrl, web.getStringExtra("url"));
        assertEquals(R.string.products, web.getIntExtra("title", 0));
        // One long press only arms the hidden entry; the second opens it.
        view(R.id.iv_logo).performLongClick();
        settle();
        assertPage(AboutFragment.class);
        view(R.id.iv_logo).performLongClick();
        settle();
        assertPage(DevelopersFragment.class);
    }

    @Test
    public void settingsLeadToTheirPagesAndLogOut() throws Exception {
        seedCashLoan();
        start();
        tap(activity.findViewById(R.id.setting));
        assertPage(SettingFragment.class);
        assertEquals(View.VISIBLE, view(R.id.modify_get_money_password).getVisibility());
        // The developers entry stays hidden in the settings list.
        assertEquals(View.GONE, view(R.id.developer).getVisibility());
        click(R.id.about_umoney);
        assertPage(AboutFragment.class);
        activity.onBackPressed();
        settle();
        click(R.id.exit);
        tapDialog(R.id.done);
        // Logging out ends the session and drops the cached user info.
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        assertPage(HomeFragment.class);
        // It returns to home and starts the sign-in page.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordChangesWithTheSmsCode() throws Exception {
        seedCashLoan();
        start();
        show(MainActivity.FRAGMENT_PASSWD_MODIFY, null);
        assertTrue(text(R.id.mobile_for_code_tv).contains(mobile));
        type(R.id.old_ps_et, "135790");
        type(R.id.new_ps_et, "135790");
        type(R.id.confirm_ps_et, "135790");
        // Old and new passwords are the same, so submit is turned back before this code is
        // checked.
        type(R.id.verify_et, "123456");
        // The form is checked the same way while the user's info is not cached.
        UserInfo info = UserSession.getInstance().getUserInfo();
        UserSession.getInstance().setUserInfo(null);
        click(R.id.submit_btn);
        assertEquals("旧密码不能和新密码相同", toast());
        UserSession.getInstance().setUserInfo(info);
        click(R.id.verify_btn);
        assertFalse(view(R.id.verify_btn).isEnabled());
        type(R.id.verify_et, standin.StandInServer.smsCode(mobile));
        type(R.id.new_ps_et, "246801");
        type(R.id.confirm_ps_et, "246801");
        click(R.id.submit_btn);
        assertEquals(string(R.string.modify_transaction_success), toast());
        // A successful change empties the old password field.
        assertEquals("", text(R.id.old_ps_et));
        // The server is asked to check the new password.
        call("checkpassword", obj("password", "246801"));
    }

    @Test
    public void theDevelopersClearDeletesTheUsersDataThenLogsOut() throws Exception {
        seedCashProduct();
        start();
        show(MainActivity.FRAGMENT_DEVELOPERS, null);
        click(R.id.clear);
        assertEquals(string(R.string.delete_success), toast());
        assertFalse(UserSession.isLoggedIn());
        // The clear removes the user's products at the server too.
        assertEquals(0, call("user", obj()).getJSONArray("products").length());
    }
}
