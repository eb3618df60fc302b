package com.baidu.personal.ui;

import static com.baidu.personal.PersonalTestSupport.fragment;
import static com.baidu.personal.PersonalTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.personal.PersonalTestSupport;
import com.baidu.personal.card.BondCardManager;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * My bank cards through BaiduWallet.checkMyBankInfo: the bound cards listed, and a card unbound from
 * its detail page by the pay password or, without one, by an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardFragmentTest {
    private Application app;
    private String bduss;
    private String mobile;
    private ActivityController<WalletProxyActivity> page;
    private WalletProxyActivity proxy;
    private MyBankCardFragment list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        // A fresh bduss per run, so each test starts with its own user at the server.
        bduss = "CARD" + System.nanoTime();
        // An 11-digit mobile from seven fixed digits and four from the clock, e.g. 42 gives
        // "13800000042", masked in the list as "138****0042".
        mobile = "1380000" + String.format("%04d", (int) (System.nanoTime() % 10000));
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
        // Exactly one card is bound, so the list always waits for one row.
        PayTestSupport.wallet("bindcard", bduss, "card_no=6222021234567890&mobile=" + mobile);
    }

    @After
    public void tearDown() {
        if (page != null) {
            // Only a test that opened the page has one to take down.
            page.pause().stop().destroy();
        }
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    private ViewGroup openList() throws Exception {
        BaiduWallet.getInstance().checkMyBankInfo(app);
        // Builds and opens the activity that checkMyBankInfo started.
        page = PersonalTestSupport.open(app, PersonalTestSupport.awaitStarted(app));
        proxy = page.get();
        list = (MyBankCardFragment) fragment(proxy, "fragment_tag_my_cards");
        ViewGroup rows = (ViewGroup) view(list, "wallet_personal_card_list");
        // The rows fill after the server answers, so the test waits for the one bound card.
        PayTestSupport.until(() -> rows.getChildCount() == 1);
        return rows;
    }

    /** Card detail, overflow menu, unbind: the confirm dialog's positive button. */
    private BankCardDetailFragment unbindFromDetail(ViewGroup rows) throws Exception {
        rows.getChildAt(0).performClick();
        BankCardDetailFragment detail = (BankCardDetailFragment) fragment(proxy, "fragment_tag_card_detail");
        view(detail, "titlebar_right_imgzone2").performClick();
        PayTestSupport.until(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The unbind entry must be the first item of the overflow menu.
        assertEquals("解除绑定", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(ResUtils.id(app, "positive_btn")).performClick();
        return detail;
    }

    private int cardsAtServer() throws Exception {
        return PayTestSupport.wallet("userinfo", bduss, "").getJSONObject("user").getJSONArray("bond_card").length();
    }

    @Test
    public void theBoundCardsAreListed() throws Exception {
        ViewGroup rows = openList();
        TextView no = (TextView) rows.getChildAt(0).findViewById(ResUtils.id(app, "wallet_personal_card_no"));
        // The 16-digit number keeps its first and last four digits; the eight between become
        // stars.
        assertEquals("6222********7890", no.getText().toString());
        TextView holder = (TextView) rows.getChildAt(0).findViewById(ResUtils.id(app, "wallet_personal_card_holder"));
        assertTrue(holder.getText().toString().contains(mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    @Test
    public void theDetailPageWithNoCardClosesInsteadOfCrashing() throws Exception {
        openList();
        // The card is cleared before the detail page is created, so it opens with none.
        BondCardManager.getInstance().setBondCard(null);
        BankCardDetailFragment detail = new BankCardDetailFragment();
        detail.setActivity(list.mAct);
        list.startFragmentForResult(detail, "fragment_tag_card_detail", 1, null);
        fragment(proxy, "fragment_tag_card_detail");
        // still on the way in, so closing ends the whole page
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void withAPayPasswordTheCardIsUnboundByIt() throws Exception {
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        ViewGroup rows = openList();
        BankCardDetailFragment detail = unbindFromDetail(rows);
        // The pay password was set before the list opened, so the detail page takes that path.
        assertTrue(detail.hasMobilePwd);
        // The password dialog shows only after the detail page has its answer.
        PayTestSupport.until(() -> ShadowDialog.getLatestDialog().findViewById(ResUtils.id(app, "pwd_input")) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ResUtils.id(app, "pwd_input"))).setText("135790");
        PayTestSupport.until(() -> rows.getChildCount() == 0);
        assertEquals(0, cardsAtServer());
        assertEquals(android.view.View.VISIBLE, view(list, "wallet_personal_card_empty").getVisibility());
    }

    @Test
    public void withoutOneAnSmsCodeUnbindsItAndAWrongCodeIsTurnedBack() throws Exception {
        ViewGroup rows = openList();
        // No pay password was set here, so the unbind must fall back to the SMS page.
        assertTrue(!unbindFromDetail(rows).hasMobilePwd);
        UnbindCardSmsFragment sms = (UnbindCardSmsFragment) fragment(proxy, "fragment_tag_unbind_sms");
        // The code is sent in the background; the test waits until the server holds one for this
        // mobile.
        PayTestSupport.until(() -> StandInServer.smsCode(mobile) != null);
        String code = StandInServer.smsCode(mobile);
        EditText input = (EditText) view(sms, "bd_wallet_sms_code");
        TextView error = (TextView) view(sms, "bd_wallet_unbind_sms_code_error_tip");

        // One more than the real code, kept to six digits: "012345" gives "012346", "999999" wraps
        // to "000000".
        input.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        view(sms, "bd_wallet_unbind_btn").performClick();
        PayTestSupport.until(() -> error.getVisibility() == android.view.View.VISIBLE);
        assertEquals("验证码错误或已过期", error.getText().toString());
        // A turned-back code leaves the card bound.
        assertEquals(1, cardsAtServer());

        input.setText(code);
        view(sms, "bd_wallet_unbind_btn").performClick();
        PayTestSupport.until(() -> rows.getChildCount() == 0);
        assertEquals(0, cardsAtServer());
        // After the unbind the user is back on the list, now empty.
        assertTrue(list.isVisible());
    }
}
