/*
 * Turns a ChatMessageBody into a JSON string for a database column and back, using fastjson; a
 * null body stays null, and a null or empty string reads back as null.
 */
package com.taobao.message.orm_common.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.orm_common.model.ChatMessageBody;

public class MessageBodyConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((ChatMessageBody) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // Any non-null stored value that is not a String fails this cast with ClassCastException.
        return convertToEntityProperty((String) databaseValue);
    }

    public ChatMessageBody convertToEntityProperty(String databaseValue) {
        if(TextUtils.isEmpty(databaseValue)){
            return null;
        }
        return JSON.parseObject(databaseValue,ChatMessageBody.class);
    }

    public String convertToDatabaseValue(ChatMessageBody entityProperty) {
        if(entityProperty == null){
            return null;
        }
        return JSON.toJSONString(entityProperty);
    }
}
