/*
 * Lists stored messages from a cursor supplied by NewsManager and shows an empty view when the
 * cursor has no rows. Item clicks go to MessageItemClickListener. The adapter is kept for the
 * fragment's lifetime and is detached from its cursor in onDestroy.
 */
package com.baidu.umoney.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.umoney.R;
import com.baidu.umoney.push.NewsManager;
import com.baidu.umoney.widget.TitleBar;

/**
 * 消息列表画面
 */
public class MessageListFragment extends BaseFragment {

	private ListView listView;
	private MessageCursorAdapter adapter;

	public MessageListFragment() {
		isRoot = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Unlike the other screens, the view is inflated anew on every call. The adapter is kept
		// and only given the fresh cursor.
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_message_list_layout, null, false);

		titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.message_list);
		titleBar.getLeftButton().setOnClickListener(new MessageBackClickListener(this));

		listView = (ListView) rootView.findViewById(R.id.message_list);
		View footView = rootView.findViewById(R.id.empty);
		listView.setEmptyView(footView);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		Cursor cursor = NewsManager.getInstance().getNewsCursor(activity);
		if (adapter == null) {
			adapter = new MessageCursorAdapter(this, getActivity());
		}
		adapter.changeCursor(cursor);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Passing a null cursor detaches the last news cursor from the adapter once the
			// fragment is destroyed.
			adapter.changeCursor(null);
		}
	}

}
