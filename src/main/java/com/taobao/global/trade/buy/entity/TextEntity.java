/*
 * Serializable pair of display text and its color string.
 */
package com.taobao.global.trade.buy.entity;

import java.io.Serializable;

public class TextEntity implements Serializable {
    public String text;
    public String color;
}
