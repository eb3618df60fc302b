package com.baidu.umoney.fragment;

import java.util.Map;

/**
 * Result callback.
 */
public interface MapCallback {
    /**
     * Called with the result map.
     *
     * @param map data
     */
    public void onResult(Map<String, String> map);
}
