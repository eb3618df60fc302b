/*
 * Reads a city's name and code from JSON; both start as empty strings, which remain for any field
 * whose getter throws or is not reached.
 */
package com.baidu.umoney.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class CityInfo {

    public String code;
    public String name;
    
    public CityInfo(JSONObject json) {
        code = "";
        name = "";
        try {
            name = ViewUtils.getStringOrEmpty(json, "name");
            code = ViewUtils.getStringOrEmpty(json, "code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
