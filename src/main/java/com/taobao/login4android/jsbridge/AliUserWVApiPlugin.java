/*
 * Base for WindVane JS bridge plugins, giving subclasses three ways to finish a call: success with
 * string data, failure with a code and message, or a parameter error. Each builds a WVResult with
 * a fixed result string and passes it to the callback context.
 */
package com.taobao.login4android.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Windvane插件基类
 */
public abstract class AliUserWVApiPlugin extends WVApiPlugin {
    //----------对外方法--------------begin
    /**
     * 执行成功返回
     */
    public void successCallback(WVCallBackContext callback, Map<String, String> data){
        WVResult wresult = new WVResult();
        wresult.setResult("HY_SUCCESS");
        if(data != null){
            // Each map entry becomes one data field; a null map sends only HY_SUCCESS.
            Iterator<Map.Entry<String, String>> dataIter = data.entrySet().iterator();
            while(dataIter.hasNext()){
                Map.Entry<String, String> entry = dataIter.next();
                wresult.addData(entry.getKey(), entry.getValue());
            }
        }
        callback.success(wresult);
    }

    /**
     * 执行失败
     */
    public void failCallback(WVCallBackContext callback, int code, String message){
        WVResult result = new WVResult();
        JSONObject json = new JSONObject();
        // The code is sent as a string, for example 7 becomes "7"; a failed put is ignored,
        // leaving fewer fields.
        try {
            json.put("message", message);
            json.put("code", code+"");
        }catch (Exception e){
        }
        result.setData(json);
        result.setResult("HY_FAILED");
        callback.error(result);
    }

    /**
     * 参数错误返回
     */
    public void paramErrorCallback(WVCallBackContext callback){
        // Unlike the other two helpers, this one accepts a null callback and then does nothing.
        if(callback != null){
            WVResult result = new WVResult();
            result.setResult("HY_PARAM_ERR");
            callback.error(result);
        }
    }
    //----------对外方法--------------end
}
