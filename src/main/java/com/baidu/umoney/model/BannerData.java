/*
 * Builds a list of BannerItem objects from the "banners" array of a JSON object, copying four
 * string fields per entry and giving each item a back-reference to this BannerData.
 */
package com.baidu.umoney.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class BannerData {
    
    public ArrayList banners;
    
    public BannerData(JSONObject json) {
        // The list is created before parsing, so it is never null; a JSONException keeps the
        // banners added so far.
        banners = new ArrayList();
        try {
            JSONArray bannerArray = ViewUtils.getJsonArrayOrEmpty(json, "banners");
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject bannerJson = bannerArray.getJSONObject(i);
                BannerItem banner = new BannerItem(this);
                banner.key = ViewUtils.getStringOrEmpty(bannerJson, "key");
                banner.imageUrl = ViewUtils.getStringOrEmpty(bannerJson, "imgurl");
                banner.type = ViewUtils.getStringOrEmpty(bannerJson, "type");
                banner.content = ViewUtils.getStringOrEmpty(bannerJson, "content");
                banners.add(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
