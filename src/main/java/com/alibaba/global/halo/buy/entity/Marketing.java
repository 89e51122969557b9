/*
 * Holds a marketing label's main text and its secondary sub text.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class Marketing implements Serializable {

    public String subText;

    public String mainText;

}
