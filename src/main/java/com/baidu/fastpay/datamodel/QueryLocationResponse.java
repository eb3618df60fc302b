package com.baidu.fastpay.datamodel;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The wallet's answer on a mobile number: its carrier and region, from the number's prefix, and the
 * face values that can be charged to it with their prices.
 */
public class QueryLocationResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobile;
    public String carrier;
    /** Empty when the region of the number is not known. */
    public String province;
    public String city;
    public Face[] faces;

    /** A face value on sale. */
    public static class Face implements Serializable {
        private static final long serialVersionUID = 1L;

        /** In yuan. */
        public int face;
        /** What it costs, in fen. */
        public int price;
    }

    /** Region and carrier as shown, e.g. "浙江省杭州市 中国移动"; the carrier alone for an unknown region. */
    public String getLocation() {
        // A city equal to its province is not repeated: province "北京市" with city "北京市" gives "北京市
        // 中国联通".
        String region = TextUtils.isEmpty(city) || city.equals(province) ? province : province + city;
        // An empty region leaves just the carrier, with no leading space.
        return TextUtils.isEmpty(region) ? carrier : region + " " + carrier;
    }
}
