/*
 * A selectable choice: display text paired with its value.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class SelectOption implements Serializable {
    public String text;
    public String value;
}
