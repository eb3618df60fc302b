/*
 * Handles the improve-limit page's user-info response. Success stores the new UserInfo in
 * UserSession, picks the product the page shows and redraws it. Failure retries through message 1
 * of the fragment's handler.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class ImproveLimitDataCallback implements ResponseListener {
    final ImproveLimitFragment fragment;

    ImproveLimitDataCallback(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        this.fragment.showLoading(false);
        // Retries 2500 ms apart while retryCount is below 6, so six retries follow the first
        // failure; the seventh error resets the count and stops polling.
        if (this.fragment.retryCount < 6) {
            this.fragment.handler.sendEmptyMessageDelayed(1, 2500L);
            fragment.retryCount++;
            this.fragment.isPolling = true;
        } else {
            this.fragment.retryCount = 0;
            this.fragment.isPolling = false;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.fragment.showLoading(false);
        if (response != null) {
            UserInfo userInfo = new UserInfo(response);
            UserSession.getInstance().setUserInfo(userInfo);
            // For pid "DXJ001" with a non-empty product list the first product is shown; every
            // other case uses dlqProduct.
            if ("DXJ001".equals(this.fragment.pid)
                    && userInfo.products != null && userInfo.products.size() > 0)
                this.fragment.currentItem = userInfo.products.get(0);
            else
                this.fragment.currentItem = userInfo.dlqProduct;
            this.fragment.updateView();
        }
    }
}
