/*
 * Holds three string lists read from the JSON keys fields, msg and regex.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3ValidInfo implements Serializable {

    public static final long serialVersionUID = -7511738117680083591L;

    /**
     * The lists start empty, so a key missing from the JSON leaves an empty list rather than null.
     */
    @JSONField(name = "fields")
    public List<String> fieldsList = new ArrayList<>();

    @JSONField(name = "msg")
    public List<String> msgList = new ArrayList<>();

    @JSONField(name = "regex")
    public List<String> regexList =  new ArrayList<>();

}
