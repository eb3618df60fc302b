/*
 * Fills MessageListFragment's list from a cursor whose rows carry _id, title, content, time and
 * read_flag columns. newView inflates the row layout and stores a MessageViewHolder in the view's
 * tag. bindView, called for every new or recycled row, reads that tag back, so the two must stay
 * in step. Unread rows show the marker, a bold black title and a highlighted time; read rows hide
 * the marker and use grey text. MessageItemClickListener later reads the same holder to open a
 * message.
 */
package com.baidu.umoney.fragment;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.umoney.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MessageCursorAdapter extends CursorAdapter {
    final MessageListFragment fragment;
    private SimpleDateFormat dateFormat;
    private int itemLayout;

    public MessageCursorAdapter(MessageListFragment messageListFragment, Context context) {
        // Starts with a null cursor, so the list shows no rows until a cursor is supplied.
        super(context, null);
        // The time column is read as epoch milliseconds; with this pattern a value of 0 prints as
        // 1970-01-01 00:00:00 in UTC, shifted by the device's time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        itemLayout = R.layout.fragment_message_list_item_layout;
        fragment = messageListFragment;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        MessageViewHolder messageViewHolder;
        Date date;
        messageViewHolder = (MessageViewHolder) view.getTag();
        messageViewHolder.titleView.setText(cursor.getString(cursor.getColumnIndex("title")));
        messageViewHolder.contentView.setText(cursor.getString(cursor.getColumnIndex("content")));
        date = new Date(cursor.getLong(cursor.getColumnIndex("time")));
        messageViewHolder.timeView.setText(dateFormat.format(date));
        messageViewHolder.messageId = cursor.getInt(cursor.getColumnIndex("_id"));
        // Any non-zero read_flag counts as read, not just 1.
        if (cursor.getInt(cursor.getColumnIndex("read_flag")) != 0) {
            // Both branches set the marker, boldness and both colours, so a recycled row never
            // keeps the look of the message it showed before.
            messageViewHolder.readFlagView.setVisibility(View.INVISIBLE);
            messageViewHolder.titleView.getPaint().setFakeBoldText(false);
            messageViewHolder.titleView.setTextColor(fragment.getResources().getColor(R.color.color_66));
            messageViewHolder.timeView.setTextColor(fragment.getResources().getColor(R.color.color_99));
            return;
        } else {
            messageViewHolder.readFlagView.setVisibility(View.VISIBLE);
            messageViewHolder.titleView.getPaint().setFakeBoldText(true);
            messageViewHolder.titleView.setTextColor(fragment.getResources().getColor(R.color.black));
            messageViewHolder.timeView.setTextColor(fragment.getResources().getColor(R.color.color_4ab));
            return;
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(itemLayout, parent, false);
        MessageViewHolder holder = new MessageViewHolder(fragment);
        holder.titleView = (TextView) view.findViewById(R.id.msg_title);
        holder.contentView = (TextView) view.findViewById(R.id.msg_content);
        holder.timeView = (TextView) view.findViewById(R.id.msg_time);
        holder.readFlagView = (ImageView) view.findViewById(R.id.read_falg);
        // bindView casts this tag back without checking, so every row view must come from this
        // method.
        view.setTag(holder);
        return view;
    }
}
