package com.baidu.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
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
 * the plugin page. The personal plugin is not built yet, so the proxy leg runs on a test page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNavigatorTest {
    private static final String PACKAGE_NAME = "com.baidu.paysdk.core.plugins.PACKAGE_NAME";
    private static final String COMPONENT_NAME = "com.baidu.paysdk.core.plugins.COMPONENT_NAME";
    private static final String LOAD_FLAG = "com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG";
    private static final String FUNCTION = "com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION";

    /** A plugin page built into the host, as the proxy creates it. */
    public static class ProbePage extends PluginFakeActivity {
        static ProbePage created;
        BaseWalletProxyActivity proxy;
        String function;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            created = this;
            proxy = getActivity();
            function = getActivity().getIntent().getStringExtra(FUNCTION);
        }
    }

    private Application app;
    private PayTestSupport.Host host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        host = new PayTestSupport.Host("");
        BaiduWallet.getInstance().initWallet(host);
        ProbePage.created = null;
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void myBankInfoLogsInThenGoesThroughThePluginActivityToTheProxy() {
        BaiduWallet.getInstance().checkMyBankInfo(app);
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

        // com.baidu.personal.WalletPlugin waits on issue 9: the same intent names the test page instead.
        entry.putExtra(PACKAGE_NAME, "com.baidu.wallet");
        entry.putExtra(COMPONENT_NAME, "WalletNavigatorTest$ProbePage");
        WalletPluginActivity plugin = Robolectric.buildActivity(WalletPluginActivity.class, entry).setup().get();
        assertTrue(plugin.isFinishing());
        Intent proxyIntent = started();
        assertEquals(WalletProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        assertEquals("WalletNavigatorTest$ProbePage", proxyIntent.getStringExtra(COMPONENT_NAME));
        assertEquals(2, proxyIntent.getIntExtra(LOAD_FLAG, 0));
        assertEquals("accessMyBankInfo", proxyIntent.getStringExtra(FUNCTION));

        WalletProxyActivity proxy = Robolectric.buildActivity(WalletProxyActivity.class, proxyIntent).setup().get();
        assertNotNull(ProbePage.created);
        assertSame(proxy, ProbePage.created.proxy);
        assertEquals("accessMyBankInfo", ProbePage.created.function);
        assertEquals("com.baidu.wallet", proxy.getPluginName());
    }

    @Test
    public void aModuleThatIsNotBuiltOpensNothing() {
        assertTrue(BaiduWallet.getInstance().startWallet(app));
        Intent entry = started();
        assertEquals(WalletPluginActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("com.baidu.home", entry.getStringExtra(PACKAGE_NAME));
        assertEquals("WalletHomeActivity", entry.getStringExtra(COMPONENT_NAME));
        assertEquals(2, entry.getIntExtra(LOAD_FLAG, 0));
        WalletPluginActivity plugin = Robolectric.buildActivity(WalletPluginActivity.class, entry).setup().get();
        assertTrue(plugin.isFinishing());
        assertNull(started());
    }
}
