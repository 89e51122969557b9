/*
 * A tag choice for an address, pairing a key with its display text.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class AddressTagOption implements Serializable {
    public String key;
    public String text;
}
