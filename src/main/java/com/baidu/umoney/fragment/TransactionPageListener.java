/*
 * Page-change listener for TransactionFragment's pager. All three callbacks are empty, so swiping
 * between pages starts no load and changes no title-bar state from here.
 */
package com.baidu.umoney.fragment;

import android.support.v4.view.ViewPager;

final class TransactionPageListener implements ViewPager.OnPageChangeListener {
    final TransactionFragment fragment;

    TransactionPageListener(TransactionFragment transactionFragment)
    {
        fragment = transactionFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
    }
}
