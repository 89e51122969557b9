/*
 * Serializable holder for a tip's text, color and icon, with no logic.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class AddressTips implements Serializable {
    public String color;
    public String icon;
    public String text;
}
