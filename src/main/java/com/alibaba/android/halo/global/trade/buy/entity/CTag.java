/*
 * Serializable text style: text, color, size and a nullable bold flag.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class CTag implements Serializable {

    public Boolean bold;

    public String color;

    public String text;

    public int textSize;

}
