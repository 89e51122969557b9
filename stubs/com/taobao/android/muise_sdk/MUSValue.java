// Stand-in for the muise engine's script value (com.taobao.android.muise_sdk): a text, a JSON object, a
// number, a script function (by its callback id) or nil, as the engine passes them between a page's
// script and the app.
package com.taobao.android.muise_sdk;

import com.alibaba.fastjson.JSONObject;

public class MUSValue {
    private final String text;
    private final int functionId;

    private MUSValue(String text, int functionId) {
        this.text = text;
        this.functionId = functionId;
    }

    public static MUSValue ofString(String value) {
        return new MUSValue(value, -1);
    }

    public static MUSValue ofJSON(JSONObject value) {
        return new MUSValue(value == null ? null : value.toJSONString(), -1);
    }

    public static MUSValue ofFunction(int functionId) {
        return new MUSValue(null, functionId);
    }

    public static boolean isNill(MUSValue value) {
        return value == null || (value.text == null && value.functionId < 0);
    }

    public String getStringValue() {
        return text;
    }

    public boolean isFunction() {
        return functionId >= 0;
    }

    public int getFunctionId() {
        return functionId;
    }

    public float convertToFloat() {
        try {
            return text == null ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int convertToInt() {
        return (int) convertToFloat();
    }
}
