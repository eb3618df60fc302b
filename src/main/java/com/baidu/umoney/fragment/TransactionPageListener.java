package com.baidu.umoney.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page changes are ignored; tabs are switched by click listeners instead.
 */
final class TransactionPageListener implements ViewPager.OnPageChangeListener {
    final TransactionFragment fragment;

    TransactionPageListener(TransactionFragment transactionfragment)
    {
        fragment = transactionfragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
    }
}
