/*
 * Back-button click handler that closes its InitPwdActivity by calling finish.
 */
package com.baidu.umoney.take;

import android.view.View;

final class InitPwdBackClickListener implements View.OnClickListener {
    final InitPwdActivity activity;

    InitPwdBackClickListener(InitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
