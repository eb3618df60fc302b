package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.ResUtils;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One call to the wallet server. execBean posts the bean's form fields plus the session's bduss to
 * {@code <wallet host>/wallet/<call name>} on a worker thread; the reply
 * {@code {"ret":0,"msg":"","content":{...}}} comes back on the main thread as
 * onBeanExecSuccess(beanId, content read into the response class, msg), any other ret as
 * onBeanExecFailure(beanId, ret, msg). Local failures use the BeanConstants error codes and
 * the wallet's own message.
 */
public abstract class BaseBean {
    /**
     * Three threads at most; further calls wait in the unbounded queue, in order, so a burst of
     * calls is never rejected.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue(), new BeanThreadFactory());

    static {
        // Lets even the three core threads end after 10 s idle, so an unused pool holds no
        // threads.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    protected Context mContext;
    protected IBeanResponseCallback mRspCallback = null;

    public BaseBean(Context context) {
        // Application context only, so a bean outliving its page holds no Activity.
        this.mContext = context.getApplicationContext();
    }

    public abstract int getBeanId();

    /** The name of the call at the wallet server, the last part of the URL. */
    protected abstract String getCallName();

    /** The class the reply's content is read into. */
    public abstract Class getResponseClass();

    /** The form fields of the call (NameValuePairs), bduss aside. Runs on the caller's thread. */
    protected List generateRequestParam() {
        return new ArrayList();
    }

    protected String getUrl() {
        return DebugConfig.getInstance(this.mContext).getWalletHttpsHost() + "/wallet/" + getCallName();
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.mRspCallback = callback;
    }

    public void execBean() {
        // Without a network nothing is sent; the failure is still posted to the main thread, never
        // called back inside execBean.
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            deliver(false, BeanConstants.ERROR_NO_NETWORK, null, ResUtils.getString(this.mContext, "ebpay_no_network"));
            return;
        }
        // A copy, so adding bduss never changes a list the subclass keeps.
        List params = new ArrayList(generateRequestParam());
        params.add(new BasicNameValuePair("bduss", AccountManager.getInstance(this.mContext).getBdussOrToken()));
        EXECUTOR.execute(new BeanExecTask(this, getUrl(), params));
    }

    /** Drops the callback: a reply still on its way is not delivered. */
    public void destroyBean() {
        this.mRspCallback = null;
    }

    final void deliver(boolean success, int errCode, Object response, String msg) {
        // Posting to the main looper means callbacks run on the main thread whichever thread
        // delivers.
        new Handler(Looper.getMainLooper()).post(new BeanResultRunnable(this, success, errCode, response, msg));
    }
}
