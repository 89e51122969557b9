/*
 * A tip shown with an address: its text, an icon and a colour.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class AddressTips implements Serializable {
    public String text;
    public String icon;
    public String color;
}
