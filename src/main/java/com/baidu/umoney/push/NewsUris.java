package com.baidu.umoney.push;

import android.net.Uri;

/**
 *
 * 消息数据Uri类
 *
 * 定义消息数据Uri的路径
 *
 */
public final class NewsUris
{
    /** 主URI路径 */
    public static final Uri BASE_URI = Uri.parse("content://com.baidu.umoney");

    /** 消息URI路径 */
    public static final Uri MESSAGE_URI = Uri.withAppendedPath(BASE_URI, "message");

}
