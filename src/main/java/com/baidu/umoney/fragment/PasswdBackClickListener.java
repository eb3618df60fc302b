/*
 * Back button of PasswdModifyFragment: a click runs the hosting activity's onBackPressed, as the
 * device back key would.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class PasswdBackClickListener implements android.view.View.OnClickListener {
    final PasswdModifyFragment fragment;

    PasswdBackClickListener(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.onBackPressed();
    }
}
