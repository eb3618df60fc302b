/*
 * Reset link on PasswdModifyFragment. A click builds an explicit intent for PwdResetActivity from
 * the fragment's activity and starts it through the fragment, leaving this screen on the back
 * stack.
 */
package com.baidu.umoney.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.umoney.PwdResetActivity;

final class PasswdResetClickListener implements android.view.View.OnClickListener {
    final PasswdModifyFragment fragment;

    PasswdResetClickListener(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), PwdResetActivity.class);
        fragment.startActivity(intent);
    }
}
