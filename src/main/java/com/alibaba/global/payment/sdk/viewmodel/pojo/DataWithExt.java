/*
 * Base for payloads such as AddCardData, adding a string map read from JSON key extMap.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class DataWithExt implements Serializable {

    @JSONField(name = "extMap")
    public Map<String, String> extMap;
}
