/*
 * Holds a piece of text together with its color, bold flag, size and icon as a serializable value.
 */
package com.alibaba.android.halo.global.trade.common.entity;

import java.io.Serializable;

public class StyleableText implements Serializable {
    public boolean bold;
    public String color;
    public String icon;
    public String text;
    public int textSize;
}
