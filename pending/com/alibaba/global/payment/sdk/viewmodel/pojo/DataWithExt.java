package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;
import java.util.Map;

public class DataWithExt implements Serializable {

    /**
     * extMap may be null when nothing was supplied.
     */
    @b_2(name = "extMap")
    public Map<String, String> extMap;
}
