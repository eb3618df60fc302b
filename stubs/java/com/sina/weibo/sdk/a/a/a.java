/*
 * Stand-in for the Weibo SDK's sign-on handler (not rebuilt): only the type of MainActivity's
 * shareHandler field, which nothing assigns.
 */
package com.sina.weibo.sdk.a.a;

import android.content.Intent;

public interface a {

    void a(int requestCode, int resultCode, Intent data);
}
