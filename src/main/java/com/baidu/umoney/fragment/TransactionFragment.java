/*
 * Bill list screen with three swipeable pages, each a pull-to-refresh list with its own
 * RepaymentAdapter. onCreateView builds the pages into tabViews and tabAdapters in index order and
 * hands them to a ViewPager through BillPagerAdapter. It then styles the tab strip and starts a
 * TransactionLoader. loadBills maps a page index to a bill type code and loads that page, and each
 * page's refresh listener is created with its own index and list. The title bar also has two tabs,
 * and firstTabShown decides which one is selected.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.widget.PagerSlidingTabStrip;
import com.baidu.umoney.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易列表
 */
@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class TransactionFragment extends BaseFragment {


    public static final String TAG = TransactionFragment.class.getSimpleName();

    private ViewPager viewPager;
    private DisplayMetrics displayMetrics;
    private PagerSlidingTabStrip tabStrip;
    // Read when the view is built; true selects the left title-bar tab and false selects the right
    // one.
    boolean firstTabShown = true;
    private PagerAdapter pagerAdapter;
    // The two raw lists are index-aligned: tabViews entry i is page i's layout and tabAdapters
    // entry i is its adapter. Both are rebuilt on every onCreateView.
    List tabViews;
    List tabAdapters;

    // Created once with the fragment and attached to the pager on each onCreateView.
    private OnPageChangeListener pageChangeListener = new TransactionPageListener(this);
    boolean menuShown;

    public TransactionFragment() {
        showNavigation = true;
    }

    public TransactionFragment(byte flag) {
        // The byte overload sets isRoot instead of showNavigation.
        isRoot = true;
    }

    /**
     * 加载账单的数据
     *
     * @param type 账单tab页的序号
     */
    public final void loadBills(int type) {
        // When logged out, no load starts and the login screen is shown instead.
        if (!UserSession.getInstance().isLoggedIn()) {
            activity.startLoginActivity();
        } else {
            // Maps the index to a type code: 0 gives "4", 1 gives "2" and 2 gives "0", and any
            // other index does nothing. For example, loadBills(1) calls load(1, "2") on a new
            // loader.
            switch (type) {
                case 0:
                    new TransactionLoader(this).load(type, "4");
                    break;
                case 1:
                    new TransactionLoader(this).load(type, "2");
                    break;
                case 2:
                    new TransactionLoader(this).load(type, "0");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Only the inflated layout is cached. Everything below runs on every call, so the title
        // bar, pages, adapters and listeners are set up again each time the view is created.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_transaction, null, false);
        }

        displayMetrics = this.getResources().getDisplayMetrics();

        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.billing_inquiries);
        titleBar.getTabLayout().setVisibility(View.VISIBLE);
        if (firstTabShown) {
            titleBar.getLeftTab().setSelected(true);
            titleBar.getRightTab().setSelected(false);
        } else {
            titleBar.getLeftTab().setSelected(false);
            titleBar.getRightTab().setSelected(true);
        }
        titleBar.setOnLeftTabClickListener(new TransactionCashTabClickListener(this));
        titleBar.setOnRightTabClickListener(new TransactionTuitionTabClickListener(this));


        titleBar.getRightButton().setVisibility(View.GONE);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager1);

        tabViews = new ArrayList();
        tabAdapters = new ArrayList();


        View tabLayout;
        // The three pages here must match BillPagerAdapter.getCount, which also returns 3.
        for (int i = 0; i < 3; i++) {
            tabLayout = inflater.inflate(
                    R.layout.fragment_transaction_tab_item, null);
            PullToRefreshListView listView = (PullToRefreshListView) tabLayout.findViewById(R.id.bill_item_lv);
            View emptyView = tabLayout.findViewById(R.id.empty_list_item);
            // The empty view is shown while the list's adapter has no rows.
            listView.setEmptyView(emptyView);

            RepaymentAdapter adapter = new RepaymentAdapter(this);
            listView.setAdapter(adapter);


            tabViews.add(tabLayout);
            tabAdapters.add(adapter);

            // Each refresh listener keeps its own page index and list, so a pull refreshes only
            // that page.
            listView.setOnRefreshListener(new TransactionRefreshListener(this, i, listView));

            // Each list is put in its refreshing state as soon as it is built.
            listView.setRefreshing();
            // The list is stored as a tag on the page root, keyed by its own view id, so it can be
            // recovered from the page view alone.
            tabLayout.setTag(R.id.bill_item_lv, listView);
        }

        pagerAdapter = new BillPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setupTabs();
        tabStrip.applyDefaultStyle();
        // Sizes are converted to pixels for this screen: a 1dp underline, a 4dp indicator and 16sp
        // text. With density and font scale both 2.0, these become 2, 8 and 32 px, truncated by
        // the int cast.
        tabStrip.setUnderlineHeight((int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics)));
        tabStrip.setIndicatorHeight((int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics)));
        tabStrip.setTextSize((int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics)));

        tabStrip.setIndicatorColor(Color.parseColor("#6bbcf2"));
        tabStrip.setSelectedTextColor(Color.parseColor("#6bbcf2"));
        tabStrip.updateTabStyles();

        titleBar.getLeftButton().setOnClickListener(new TransactionToggleClickListener(this));

        // Starts the loader's no-argument load on each view creation; this is separate from the
        // per-type loads in loadBills.
        new TransactionLoader(this).load();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a drag from the edge slides this page, so the pager keeps the swipes.
        activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }


    /**
     * 账单tab页的adapter
     */
    class BillPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only detached here; the same views stay in tabViews and instantiateItem
            // adds them back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which isViewFromObject compares by
            // identity.
            View view = (View) tabViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position in the transaction_pages string array, so that
            // array needs at least three entries.
            return getResources().getStringArray(R.array.transaction_pages)[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
