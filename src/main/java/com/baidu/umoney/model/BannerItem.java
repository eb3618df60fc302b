package com.baidu.umoney.model;

/**
 * One banner entry; owner is the BannerData that built it.
 */
public final class BannerItem {

    final BannerData owner;
    
    public String key;
    
    public String imageUrl;
    
    public String type;
    
    public String content;
    
    public BannerItem(BannerData owner) {
        this.owner = owner;
    }
    
}
