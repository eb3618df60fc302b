/*
 * Result callback for the transaction detail screen. On success the host activity finishes. On
 * failure the detail is refreshed and isRefreshed is then set to true.
 */
package com.baidu.personal.ui;

import com.baidu.personal.helper.ResultCallback;

class TransDetailCallback implements ResultCallback {
    final TransDetailFragment fragment;

    TransDetailCallback(TransDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            fragment.mAct.finish();
        } else {
            fragment.refreshDetail();
            fragment.isRefreshed = true;
        }
    }
}
