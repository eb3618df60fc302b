package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that refreshes when pulled down at its first row and loads more when pulled up at its
 * last.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attributeSet) {
        ListView listView = new ListView(context);
        // The standard list id lets code that looks up android.R.id.list find this view.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        // An empty list counts as being at its top. Otherwise the first row must be first in the
        // data and not scrolled above the top padding.
        return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        // An empty list never loads more, and neither does one whose last data row is off screen.
        if (childCount == 0 || listView.getLastVisiblePosition() != listView.getCount() - 1) {
            return false;
        }
        View lastChild = listView.getChildAt(childCount - 1);
        // The last row must end within the bottom padding, not cut off by it.
        return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
