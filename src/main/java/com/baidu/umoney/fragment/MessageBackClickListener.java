/*
 * Back button of MessageListFragment: a click runs the activity's onBackPressed, the same path the
 * device back key takes.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class MessageBackClickListener implements android.view.View.OnClickListener {
    final MessageListFragment fragment;

    MessageBackClickListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.onBackPressed();
    }
}
