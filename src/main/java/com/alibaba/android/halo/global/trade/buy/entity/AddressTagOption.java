/*
 * Serializable pair of a key and its display text, with no logic.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class AddressTagOption implements Serializable {
    public String key;
    public String text;
}
