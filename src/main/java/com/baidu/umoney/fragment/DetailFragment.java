/*
 * Shows one message's title, time and content. onCreateView inflates the layout once and wires the
 * back button. onResume reads a MessageInfo from getData() and either fills or hides each of the
 * three text views, depending on whether that field is empty. With no data, the views are left
 * unchanged.
 */
package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.model.MessageInfo;
import com.baidu.umoney.widget.TitleBar;

public class DetailFragment extends BaseFragment {

    public DetailFragment() {
        super();
    }

    /**
     * The byte argument is ignored; it only switches cacheViews off.
     */
    public DetailFragment(byte b) {
        super();
        this.cacheViews = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remains null without a container, so no layout is inflated then.
        View v = null;
        if (container != null) {
            /* 如果是第一次启动这个 Fragment 时，则加载该 Fragment 的布局 */
            if (null == rootView) {
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_detailed_layout, null, false);

                /* 初始化标题栏 */
                titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
                titleBar.setTitle(R.string.message_details);
                // Unlike the other screens, the right title-bar button is not hidden here.
                titleBar.getLeftButton().setOnClickListener(new DetailBackListener(this));
            }

            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // getData() must return a MessageInfo or null; any other type fails this cast.
        MessageInfo info = (MessageInfo) getData();
        if (info != null) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the title view.
            if (TextUtils.isEmpty(info.title)) {
                // Looks views up through rootView, which exists only after onCreateView ran with a
                // container.
                rootView.findViewById(R.id.detailed_title).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.detailed_title)).setText(info.title);
            }
            if (TextUtils.isEmpty(info.time)) {
                rootView.findViewById(R.id.detailed_time).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.detailed_time)).setText(info.time);
            }
            if (TextUtils.isEmpty(info.content)) {
                rootView.findViewById(R.id.detailed_context).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.detailed_context)).setText(info.content);
            }
        }
    }
}
