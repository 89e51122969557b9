/*
 * Thin fastjson wrappers that parse JSON text into a given class and serialize any object to JSON.
 */
package app.payment.util;

import com.alibaba.fastjson.JSONException;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        return com.alibaba.fastjson.JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
