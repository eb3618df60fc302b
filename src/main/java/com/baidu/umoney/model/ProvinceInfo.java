/*
 * Reads a province's name and code, then builds a CityInfo for each entry of its "subcity" array.
 */
package com.baidu.umoney.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class ProvinceInfo {

    public String code;
    public String name;
    /**
     * cities stays null only if parseCities is never reached or gets a null array; otherwise it
     * holds every city parsed before any failure.
     */
    public List cities;

    public ProvinceInfo(JSONObject json) {
        code = "";
        name = "";
        try {
            name = ViewUtils.getStringOrEmpty(json, "name");
            code = ViewUtils.getStringOrEmpty(json, "code");
            parseCities(ViewUtils.getJsonArrayOrEmpty(json, "subcity"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCities(JSONArray json) {
        try {
            if (json != null) {
                cities = new ArrayList();
                for (int i = 0; i < json.length(); i++) {
                    // CityInfo catches its own getter errors, so only getJSONObject failing here
                    // stops the loop.
                    CityInfo cityInfo = new CityInfo(json.getJSONObject(i));
                    cities.add(cityInfo);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
