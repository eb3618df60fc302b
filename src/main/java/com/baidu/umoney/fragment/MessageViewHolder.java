/*
 * Per-row view cache for the message list. MessageCursorAdapter sets its views once in newView and
 * its values on each bind, and MessageItemClickListener reads the texts back.
 */
package com.baidu.umoney.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    public TextView contentView;
    public ImageView readFlagView;
    public TextView timeView;
    public TextView titleView;
    public long messageId;
    final MessageListFragment fragment;

    MessageViewHolder(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
