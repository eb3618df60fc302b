package com.baidu.android.pay;

/**
 * Result of a wallet account query: statusCode 0 with the figures asked for (as yuan or count
 * strings), -1 with none when the query could not be made or failed.
 */
public interface UserInfoQueryListener {
    /**
     * values is empty for -1, so read it only when statusCode is 0.
     */
    void onQueryComplete(int statusCode, String... values);
}
