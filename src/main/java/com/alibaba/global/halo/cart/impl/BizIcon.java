/*
 * Holds an icon's type, image and text as public fields; the constants give the type values
 * fulfilled, gift and shipping.
 */
package com.alibaba.global.halo.cart.impl;

import java.io.Serializable;

public class BizIcon implements Serializable {
    public String type;
    public String icon;
    public String text;

    public static final String TYPE_FULFILLED = "fulfilled";
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_SHIPPING = "shipping";

    public String getIcon() {
        return icon;
    }
}
