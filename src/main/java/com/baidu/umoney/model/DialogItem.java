/*
 * Holds an update check result read from one JSON object: whether an update exists, whether it is
 * required, the new version's number and name, its change history and its download link.
 */
package com.baidu.umoney.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class DialogItem {

    /**
     * Both booleans stay false if their getter throws, so a failed parse leaves no update flagged.
     */
    public boolean needUpdate;
    public boolean mustUpdate;
    public String newVersion;
    public String newVersionName;
    public String updateHistory;
    public String downloadUrl;

    /**
     * A JSONException leaves the fields after it unset, so later strings such as downloadUrl may
     * be null.
     */
    public DialogItem(JSONObject json) {
        try {
            needUpdate = ViewUtils.getBooleanOrFalse(json, "needupdate");
            mustUpdate = ViewUtils.getBooleanOrFalse(json, "mustupdate");
            newVersion = ViewUtils.getStringOrEmpty(json, "newversion");
            newVersionName = ViewUtils.getStringOrEmpty(json, "newversionname");
            updateHistory = ViewUtils.getStringOrEmpty(json, "updatehistory");
            downloadUrl = ViewUtils.getStringOrEmpty(json, "downloadlink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
