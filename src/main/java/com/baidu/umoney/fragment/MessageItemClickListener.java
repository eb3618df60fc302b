/*
 * Opens a message from MessageListFragment's list. It copies the title, time and content already
 * shown in the tapped row's MessageViewHolder into a new MessageInfo. It then shows
 * FRAGMENT_DETAIL with that info and marks the message read through NewsManager.
 */
package com.baidu.umoney.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.model.MessageInfo;
import com.baidu.umoney.push.NewsManager;

final class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MessageListFragment fragment;

    MessageItemClickListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        MessageViewHolder holder = (MessageViewHolder)view.getTag();
        MessageInfo info = new MessageInfo();
        info.title = holder.titleView.getText().toString();
        // This is the formatted display text, not the raw timestamp from the cursor.
        info.time = holder.timeView.getText().toString();
        info.content = holder.contentView.getText().toString();
        fragment.activity.showFragment(MainActivity.FRAGMENT_DETAIL, true, TransitionType.NONE, info);
        // Uses the adapter's row id, which for a CursorAdapter comes from the cursor's _id column.
        NewsManager.getInstance().markAsRead(fragment.activity, id);
    }
}
