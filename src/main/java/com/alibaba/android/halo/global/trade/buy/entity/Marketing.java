/*
 * Serializable pair of main and secondary text, with no logic.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class Marketing implements Serializable {

    public String mainText;
    public String subText   ;

}
