/*
 * Turns a Map into a JSON string for a database column and back, using fastjson; a null map is
 * stored as null, and a null or empty column reads back as null. The Object overloads only cast
 * and delegate to the typed ones.
 */
package com.taobao.message.orm_common.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class MapConvert {
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Map) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Map convertToEntityProperty(String databaseValue) {
        if(TextUtils.isEmpty(databaseValue)){
            return null;
        }
        return JSON.parseObject(databaseValue,Map.class);
    }

    public String convertToDatabaseValue(Map entityProperty) {
        if(entityProperty == null){
            return null;
        }
        return JSON.toJSONString(entityProperty);
    }
}
