/*
 * Handles the home banner response. On success it builds a new pager adapter from the parsed
 * banners, moves the pager and redraws the indicator. Both success and error then show the cash
 * and tuition bubbles when showCashBubble is set, so a failed banner load does not stop them.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.model.BannerData;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.widget.BannerViewPagerAdapter;

import org.json.JSONObject;

final class HomeBannerCallback implements ResponseListener {

  final HomeFragment fragment;

  HomeBannerCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onError(com.android.volley.VolleyError volleyError, boolean needShowError) {
    if (fragment.showCashBubble) {
      fragment.showCashBubbleTop();
      fragment.showTuitionBubbleBottom();
    }
  }

  @Override
  public final void onSuccess(JSONObject object) {
    BannerData data = new BannerData(object);
    // A new adapter replaces any earlier one on each success.
    fragment.bannerAdapter = new BannerViewPagerAdapter(fragment.activity, data.banners);
    fragment.bannerViewPager.setAdapter(fragment.bannerAdapter);
    fragment.bannerViewPager.setCurrentItem(672, true);
    fragment.bannerAdapter.notifyDataSetChanged();
    // The indicator is redrawn after the adapter is set, so it reflects the new banner list.
    fragment.bannerIndicator.invalidateIndicator();
    fragment.bannerIndicator.invalidate();

    if (fragment.showCashBubble) {
      fragment.showCashBubbleTop();
      fragment.showTuitionBubbleBottom();
    }
  }
}
