/*
 * Serializable option pairing display text with its underlying value.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class SelectOption implements Serializable {

    public String text;
    public String value;

}
