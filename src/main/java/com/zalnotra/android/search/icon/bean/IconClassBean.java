/*
 * Serializable style record for an icon: sizes, radius, separator, border, text and background
 * settings, with colors, gradient ends and images held as raw strings and no parsing or validation
 * here.
 */
package com.zalnotra.android.search.icon.bean;

import java.io.Serializable;

public class IconClassBean implements Serializable {
    public int height;
    public int width;
    public String image;
    public String textColor;
    public int separatorHeight;
    public String backgroundColor;
    public String prefixColor;
    public float textSize;
    public String prefixBgColor;
    public String borderColor;
    public String separatorImg;
    public int separatorWidth;
    public int borderRadius;
    public String backgroundGradientStart;
    public String backgroundGradientEnd;
}
