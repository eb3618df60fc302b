/*
 * Single-method callback that carries a yes/no outcome back to whoever opened a result screen.
 */
package com.baidu.personal.helper;

public interface ResultCallback {

    void onResult(boolean result);
}
