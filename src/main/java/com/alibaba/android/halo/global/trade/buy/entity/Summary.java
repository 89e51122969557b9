/*
 * Serializable summary row: title, value, tail text, plus nullable type and switched flag.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import java.io.Serializable;

public class Summary implements Serializable {

    public String  title;
    public String  value;
    public String  tail       ;
    public Integer type       ;
    public Boolean switched   ;

}
