package com.taobao.message.kit.network;

import org.json.JSONObject;

/**
 * Turns the data object of a reply into the caller's model.
 */
public interface JsonObjectConvert<T> {
    T convert(JSONObject jsonObject);
}
