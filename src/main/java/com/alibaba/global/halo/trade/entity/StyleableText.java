package com.alibaba.global.halo.trade.entity;

import java.io.Serializable;

/**
 * Styleable text is a type of data that can be styled.
 * package text font-weight font-size color with icon
 */
public class StyleableText implements Serializable {
    /**
     * Fields default to null, 0 and false when not set.
     */
    public String text;
    public String icon;
    public String color;
    public int textSize;
    public boolean bold;
}
