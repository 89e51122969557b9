package com.alibaba.android.halo.knight.facade.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields changes the computed one.
 */
public class ApiModel implements Serializable {
    public String name;          // api name
    public String actualType;
    public String returnType;    // return type of this api
}
