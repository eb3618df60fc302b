package com.baidu.umoney.model;

/**
 * One banner entry; bannerList is the BannerData that built it.
 */
public final class BannerItem {

    final BannerData bannerList;
    
    public String key;
    
    public String imageUrl;
    
    public String type;
    
    public String content;
    
    public BannerItem(BannerData owner) {
        bannerList = owner;
    }
    
}
