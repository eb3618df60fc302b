/*
 * Submit button of PasswdModifyFragment: a click calls the fragment's static submitPassword with
 * that fragment, keeping the submit logic in the fragment.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class PasswdSubmitClickListener implements android.view.View.OnClickListener {
    final PasswdModifyFragment fragment;

    PasswdSubmitClickListener(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final void onClick(View view)
    {
        PasswdModifyFragment.submitPassword(fragment);
    }
}
