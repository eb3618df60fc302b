package com.baidu.umoney.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class BannerData {
    
    public ArrayList banners;
    
    /**
     * Items are appended in array order. A JSONException stops the loop but keeps the banners
     * already read, so the list is never null.
     */
    public BannerData(JSONObject json) {
        banners = new ArrayList();
        try {
            JSONArray arrByName = ViewUtils.getJsonArrayOrEmpty(json, "banners");
            for (int i = 0; i < arrByName.length(); i++) {
                JSONObject json1 = arrByName.getJSONObject(i);
                // Each item holds a back reference to the BannerData that created it.
                BannerItem banner = new BannerItem(this);
                banner.key = ViewUtils.getStringOrEmpty(json1, "key");
                banner.imageUrl = ViewUtils.getStringOrEmpty(json1, "imgurl");
                banner.type = ViewUtils.getStringOrEmpty(json1, "type");
                banner.content = ViewUtils.getStringOrEmpty(json1, "content");
                banners.add(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
