package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3ValidInfo implements Serializable {

    public static final long serialVersionUID = -7511738117680083591L;

    /**
     * The three lists start empty rather than null. Nothing here ties their lengths together.
     */
    @b_2(name = "fields")
    public List<String> fieldsList = new ArrayList<>();

    @b_2(name = "msg")
    public List<String> msgList = new ArrayList<>();

    @b_2(name = "regex")
    public List<String> regexList =  new ArrayList<>();

}
