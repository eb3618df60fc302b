package com.baidu.fastpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fastpay.WalletPlugin;
import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The phone charge as doWalletPhoneCharge opens it: a number typed is looked up, a face value chosen
 * is ordered and paid in the cashier; wrong numbers are not charged; known numbers are suggested.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {
    private Application app;
    private String bduss;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        // A fresh session id per test keeps charge history and cards apart on the server.
        bduss = "FP" + System.nanoTime();
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    /** The wallet's entry, through WalletPluginActivity to the proxy that hosts the plugin. */
    private ChargeFragment open() {
        BaiduWallet.getInstance().doWalletPhoneCharge(app);
        // doWalletPhoneCharge starts WalletPluginActivity at once, so the queue is read without
        // polling.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.fastpay", entry.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME"));
        Robolectric.buildActivity(WalletPluginActivity.class, entry).setup();
        WalletProxyActivity proxy = Robolectric.buildActivity(WalletProxyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (ChargeFragment) proxy.getPluginSupportFragmentManager().findFragmentByTag(WalletPlugin.FRAGMENT_TAG_CHARGE);
    }

    private static <T extends View> T view(ChargeFragment page, String id) {
        return (T) page.getView().findViewById(ResUtils.id(page.mAct, id));
    }

    private static String text(ChargeFragment page, String id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    @Test
    public void aNumberTypedIsChargedThroughTheCashier() throws Exception {
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        PayTestSupport.wallet("bindcard", bduss, "card_no=6222021234567890&mobile=13900001111");
        ChargeFragment page = open();
        page.phoneInput.setText("13800138000");
        // The field spaces the number as it is typed.
        assertEquals("138 0013 8000", page.phoneInput.getText().toString());
        ViewGroup faces = view(page, "fp_face_layout");
        // The lookup fills in eight face values and the location. Until one is chosen the charge
        // button stays off.
        PayTestSupport.until(() -> faces.getChildCount() == 8);
        assertEquals("北京市 中国移动", text(page, "fp_location"));
        assertFalse(page.chargeButton.isEnabled());

        faces.getChildAt(3).performClick();
        assertTrue(faces.getChildAt(3).isSelected());
        // The price can differ from the face value: the fourth face, 50, costs 49.75.
        assertEquals("应付金额：49.75元", text(page, "fp_price"));
        assertTrue(page.chargeButton.isEnabled());
        page.chargeButton.performClick();
        Intent[] started = new Intent[1];
        PayTestSupport.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PwdPayActivity.class.getName(), started[0].getComponent().getClassName());

        PwdPayActivity cashier = Robolectric.buildActivity(PwdPayActivity.class, started[0]).setup().get();
        TextView payment = (TextView) cashier.findViewById(ResUtils.id(app, "payment"));
        // The cashier has loaded once it shows the bound card ending 7890 as the way to pay.
        PayTestSupport.until(() -> payment.getText().toString().contains("7890"));
        assertEquals("49.75元", ((TextView) cashier.findViewById(ResUtils.id(app, "pay_amount"))).getText().toString());
        ((EditText) cashier.findViewById(ResUtils.id(app, "pwd_input"))).setText("135790");
        cashier.findViewById(ResUtils.id(app, "pay_layout")).performClick();
        PayTestSupport.until(() -> page.historyList.size() == 2);
        // Row 0 is the heading, so one charged number makes two entries.
        assertEquals(Arrays.asList("最近充值号码", "138 0013 8000"), page.historyList);
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(ResUtils.id(app, "dialog_msg"));
        assertEquals("已为138 0013 8000充值50元，话费将在几分钟内到账", msg.getText().toString());

        // The history outlives the page; a history row fills in its number.
        ChargeFragment again = open();
        assertEquals(page.historyList, again.historyList);
        assertTrue(again.phoneNumbers.contains("138 0013 8000"));
        ((android.widget.ListView) view(again, "fp_history_list")).performItemClick(null, 1, 1);
        assertEquals("138 0013 8000", again.phoneInput.getText().toString());
        assertEquals("最近充值号码", again.suggestionText.getText().toString());
        PayTestSupport.until(() -> text(again, "fp_location").equals("北京市 中国移动"));
    }

    @Test
    public void aWrongNumberIsNotCharged() throws Exception {
        ChargeFragment page = open();
        page.phoneInput.setText("12345678901");
        assertEquals("123 4567 8901", page.phoneInput.getText().toString());
        // Eleven digits with a bad prefix warn at once, and no order bean is made.
        assertEquals(View.VISIBLE, view(page, "fp_mobile_tip").getVisibility());
        assertFalse(page.chargeButton.isEnabled());
        assertNull(page.chargeBean);
        // a digit less: a number still being typed shows no warning
        page.phoneInput.setText("1234567890");
        // Ten digits may still be typed on, so they show no warning.
        assertEquals(View.GONE, view(page, "fp_mobile_tip").getVisibility());

        // a number of a segment the wallet does not charge is refused there
        page.phoneInput.setText("19012345678");
        // A 190 number passes the local check and is refused only by the lookup. The page then
        // shows no faces and no location.
        PayTestSupport.until(() -> "暂不支持该号段的充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) view(page, "fp_face_layout")).getChildCount());
        assertEquals("", text(page, "fp_location"));
        assertFalse(page.chargeButton.isEnabled());
    }

    @Test
    public void knownNumbersAreSuggestedWhileTyping() throws Exception {
        ChargeFragment page = open();
        page.addPhoneNumber("+86 139-1000-1234", "张三");
        page.addPhoneNumber("13910005678", null);
        page.addPhoneNumber("13910001234", "李四");
        page.addPhoneNumber("010-62345678", "座机");
        // Numbers are stored spaced with their name. The +86 form and the bare 13910001234 are the
        // same number, so the first entry and its name stay. The landline is not taken, and a null
        // name adds no suffix.
        assertEquals(Arrays.asList("139 1000 1234 张三", "139 1000 5678"), Arrays.asList(page.phoneNumbers.toArray()));

        page.phoneInput.requestFocus();
        page.phoneInput.setText("1391");
        assertEquals("139 1", page.phoneInput.getText().toString());
        PayTestSupport.until(() -> page.suggestionAdapter.getCount() == 2);
        assertEquals(Arrays.asList("139 1000 1234", "139 1000 5678"), page.prefixes);
        // Each suggestion is split into the number and the rest. A nameless one keeps a single
        // space as its suffix.
        assertEquals(Arrays.asList(" 张三", " "), page.suffixes);
        page.phoneInput.setText("1381");
        PayTestSupport.until(() -> page.suggestionAdapter.getCount() == 0);

        // a suggestion tapped fills in its number, and the name shows beside it
        page.phoneInput.setText("1391");
        PayTestSupport.until(() -> page.suggestionAdapter.getCount() == 2);
        // (the list drops down by itself in a focused window)
        page.phoneInput.showDropDown();
        PayTestSupport.until(() -> ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() == 2);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals("139 1000 1234", page.phoneInput.getText().toString());
        // Picking a suggestion puts the number in the field and the name beside it.
        assertEquals(" 张三", page.suggestionText.getText().toString());
        PayTestSupport.until(() -> text(page, "fp_location").equals("北京市 中国移动"));
    }
}
