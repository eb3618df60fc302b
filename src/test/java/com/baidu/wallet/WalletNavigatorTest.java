package com.baidu.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.personal.ui.MyBankCardFragment;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * WalletNavigator's built-in routing: an entry starts WalletPluginActivity with the plugin named in
 * extras (after the host's login when logged out), which starts WalletProxyActivity, which creates
 * the plugin page: here the personal plugin, showing the card list.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNavigatorTest {
    /**
     * These extra keys must match the ones WalletNavigator writes, or the lookups below return
     * null.
     */
    private static final String PACKAGE_NAME = "com.baidu.paysdk.core.plugins.PACKAGE_NAME";
    private static final String COMPONENT_NAME = "com.baidu.paysdk.core.plugins.COMPONENT_NAME";
    private static final String LOAD_FLAG = "com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG";
    private static final String FUNCTION = "com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION";

    private Application app;
    private PayTestSupport.Host host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        // This host starts logged out: the bank info entry below only asks it for a login.
        host = new PayTestSupport.Host("");
        BaiduWallet.getInstance().initWallet(host);
    }

    @After
    public void tearDown() {
        // BaiduWallet is a singleton, so the host is dropped to keep it from reaching the next
        // test.
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, and returns null once the
     * queue is empty.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void myBankInfoLogsInThenGoesThroughThePluginActivityToTheProxy() {
        BaiduWallet.getInstance().checkMyBankInfo(app);
        // Nothing may start until the login finishes; the entry is held until then.
        assertNull(started());
        assertNotNull(host.pendingLogin);
        String bduss = "NAV" + System.nanoTime();
        host.finishLogin(bduss);
        assertEquals(bduss, AccountManager.getInstance(app).getBdussOrToken());

        Intent entry = started();
        assertEquals(WalletPluginActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("com.baidu.personal", entry.getStringExtra(PACKAGE_NAME));
        assertEquals("WalletPlugin", entry.getStringExtra(COMPONENT_NAME));
        assertEquals(2, entry.getIntExtra(LOAD_FLAG, 0));
        assertEquals("accessMyBankInfo", entry.getStringExtra(FUNCTION));
        assertTrue((entry.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        WalletPluginActivity plugin = Robolectric.buildActivity(WalletPluginActivity.class, entry).setup().get();
        // WalletPluginActivity only forwards: it starts the proxy and finishes itself.
        assertTrue(plugin.isFinishing());
        Intent proxyIntent = started();
        assertEquals(WalletProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        assertEquals("WalletPlugin", proxyIntent.getStringExtra(COMPONENT_NAME));
        assertEquals(2, proxyIntent.getIntExtra(LOAD_FLAG, 0));
        assertEquals("accessMyBankInfo", proxyIntent.getStringExtra(FUNCTION));

        WalletProxyActivity proxy = Robolectric.buildActivity(WalletProxyActivity.class, proxyIntent).setup().get();
        assertEquals("com.baidu.personal", proxy.getPluginName());
        assertTrue(proxy.getSupportFragmentManager().findFragmentByTag("fragment_tag_my_cards") instanceof MyBankCardFragment);
    }

    @Test
    public void aModuleThatIsNotBuiltOpensNothing() {
        BaiduWallet.getInstance().startBankDetection(Robolectric.buildActivity(Activity.class).setup().get());
        Intent entry = started();
        assertEquals(WalletPluginActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("com.baidu.bankdetection", entry.getStringExtra(PACKAGE_NAME));
        assertEquals("WalletPlugin", entry.getStringExtra(COMPONENT_NAME));
        assertEquals(2, entry.getIntExtra(LOAD_FLAG, 0));
        WalletPluginActivity plugin = Robolectric.buildActivity(WalletPluginActivity.class, entry).setup().get();
        assertTrue(plugin.isFinishing());
        // When the module is not built, the plugin activity finishes without starting the proxy.
        assertNull(started());
    }
}
