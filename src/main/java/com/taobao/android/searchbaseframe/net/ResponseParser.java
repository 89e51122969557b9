package com.taobao.android.searchbaseframe.net;

import com.alibaba.fastjson.JSONObject;

/** Turns the "data" object of a gateway answer into the caller's result. */
public interface ResponseParser<T> {
    T parse(JSONObject response) throws ResultException;
}
