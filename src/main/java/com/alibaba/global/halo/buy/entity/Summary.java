/*
 * Plain holder for one summary row: a type, title, value, tail text and switch state.
 */
package com.alibaba.global.halo.buy.entity;

import java.io.Serializable;

public class Summary implements Serializable {

    public Integer type;
    public String title;
    public String value;
    public String tail;
    public Boolean switched;

}
