/*
 * Turns the response of a user-info bean request into the result map handed to a has-balance
 * callback. On failure, or when the response lacks a user, an account or a non-empty
 * recv_create_time, the callback gets null. Otherwise the map gets a hasNewBalance flag and the
 * server's create time, and that same map is passed on.
 */
package com.baidu.wallet;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.balance.utils.BalanceUtils;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.api.BaiduWallet.IHasBalanceCallback;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

import java.util.Map;

class BalanceInfoCallback implements IBeanResponseCallback {
    final Context context;
    final IHasBalanceCallback callback;
    /**
     * Created empty by the navigator for each balance query and filled here just before it goes to
     * the callback, so one instance serves one request.
     */
    final Map resultMap;
    final WalletNavigator navigator;

    BalanceInfoCallback(WalletNavigator navigator, Map resultMap, Context context, IHasBalanceCallback callback) {
        this.navigator = navigator;
        this.resultMap = resultMap;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBeanExecFailure(int requestCode, int errorCode, String errorMessage) {
        this.callback.onResult(null);
    }

    @Override
    public void onBeanExecSuccess(int pageNo, Object obj, String message) {
        DirectPayContentResponse bConResponse = ((DirectPayContentResponse) obj);
        if (bConResponse == null || (bConResponse.user == null) || (bConResponse.user.account == null) ||
                (TextUtils.isEmpty(bConResponse.user.account.recv_create_time))) {
            this.callback.onResult(null);
        } else {
            // new balance if the stored create time differs from the server's
            boolean hasNewBalance = !BalanceUtils.getRecvCreateTime(this.context).equals(bConResponse.user
                    .account.recv_create_time);
            this.resultMap.put("hasNewBalance", Boolean.valueOf(hasNewBalance));
            this.resultMap.put("createTime", bConResponse.user.account.recv_create_time);
            this.callback.onResult(this.resultMap);
        }
    }

}
