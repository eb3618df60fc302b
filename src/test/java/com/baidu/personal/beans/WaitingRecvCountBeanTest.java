package com.baidu.personal.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.personal.datamodel.WaitingRecvCountResponse;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * WaitingRecvCountBean's round trip to the wallet stand-in: the balance of the session's account,
 * and the stand-in's "not logged in" code when there is no session.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingRecvCountBeanTest {

    private Application app;

    /** What the bean called back: success or failure, with the bean id, the response or the code. */
    static final class Result implements IBeanResponseCallback {
        /**
         * Null until a callback runs, then true or false; exec waits on that change.
         */
        Boolean success;
        int beanId;
        int errCode;
        Object response;

        @Override
        public void onBeanExecSuccess(int beanId, Object response, String msg) {
            this.success = true;
            this.beanId = beanId;
            this.response = response;
        }

        @Override
        public void onBeanExecFailure(int beanId, int errCode, String msg) {
            this.success = false;
            this.beanId = beanId;
            this.errCode = errCode;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only the wallet host is saved here, unlike PayTestSupport.start, which also sets
        // BASE_URL.
        int port = StandInServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DebugConfig.KEY_WALLET_HOST, "http://127.0.0.1:" + port).commit();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Runs the bean and the main looper until either callback arrives, failing after 5 s.
     */
    private Result exec() throws InterruptedException {
        WaitingRecvCountBean bean = (WaitingRecvCountBean) PersonalBeanFactory.getInstance()
                .getBean(app, PersonalBeanFactory.BEAN_ID_GET_WAITING_RECV_COUNT, "WaitingRecvCountBeanTest");
        Result result = new Result();
        bean.setResponseCallback(result);
        bean.execBean();
        long end = System.currentTimeMillis() + 5000;
        while (result.success == null) {
            if (System.currentTimeMillis() > end) {
                fail("no callback within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void balanceOfTheSessionsAccount() throws InterruptedException {
        // A bduss the server has not seen before still gets an answer, for a new account.
        AccountManager.getInstance(app).saveBdussOrToken(0, "bduss-recv-count");
        Result result = exec();
        assertEquals(Boolean.TRUE, result.success);
        // Success and failure both report the same bean id, 16.
        assertEquals(16, result.beanId);
        assertTrue(result.response instanceof WaitingRecvCountResponse);
        WaitingRecvCountResponse response = (WaitingRecvCountResponse) result.response;
        assertEquals("0", response.errno);
        // a new wallet account holds no money
        assertEquals("0.00", response.balance);
    }

    @Test
    public void noSessionGetsTheServersCode() throws InterruptedException {
        // logout leaves no session bduss, so the request goes without one and the server turns it
        // back with 5003.
        AccountManager.getInstance(app).logout();
        Result result = exec();
        assertEquals(Boolean.FALSE, result.success);
        assertEquals(16, result.beanId);
        assertEquals(5003, result.errCode);
    }
}
