/*
 * Wraps the fastjson static parse and serialize calls, passing their arguments straight through.
 * parse(byte[]) decodes the bytes as UTF-8 first. It adds two tree operations on JSONObject:
 * reading a value by dotted path, and merging one object into another in place.
 */
package app.config.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static JSONObject parseJson(String json) {
        return JSON.parseObject(json);
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    public static Object parse(byte[] bytes) {
        return JSON.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }

    public static <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }

    public static Object toJSON(Object javaObject) {
        return JSON.toJSON(javaObject);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSON.toJavaObject(json, clazz);
    }

    /**
     * Descends one nested object per key and converts the last key's value to clz, so "a.b.c"
     * reads a, then b, then c. A missing level leaves jsonObject null, and the next call throws.
     * The catch turns that, like a failed conversion, into null.
     */
    public static <T> T getValueByPath(JSONObject jsonObject, String path, Class<T> clz) {
        String[] keys = path.split("\\.");  // 使用 . 分割路径中的每一级属性名
        try {
            for (int i = 0; i < keys.length; i++) {
                if (i == keys.length - 1) {
                    // 如果是最后一个属性名，返回对应的值
                    return jsonObject.getObject(keys[i], clz);
                } else {
                    // 否则，将当前属性名对应的对象作为新的 jsonObject
                    jsonObject = jsonObject.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
            return null;
        }
        // Reached only when split yields no keys, as for a path of dots alone such as "..".
        // Otherwise the loop returns at its last key.
        return null;  // 如果路径不存在，返回 null
    }

    /**
     * Mutates source and returns it. Only keys already in source change: keys only in json are not
     * added, and a null in json keeps the source value. When both values are objects they merge
     * recursively, and any other pair takes json's value. For example, {a:{x:1,y:2}} merged with
     * {a:{x:5},z:0} gives {a:{x:5,y:2}}.
     */
    public static JSONObject mergeJson(JSONObject source, JSONObject json) {
        // 使用 JSON 对象的 entrySet 来迭代 source 中的键和值
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            String key = entry.getKey();

            // 获取 json 中同样键名的值
            if (json.get(key) != null) {
                Object newValue = json.get(key);
                Object value = entry.getValue();
                // 如果两边的值都是 JSON 对象，则递归合并两个 JSON 对象
                if (newValue instanceof JSONObject && value instanceof JSONObject) {
                    // 递归合并两个 JSON 对象
                    mergeJson((JSONObject) value, (JSONObject) newValue);
                } else {
                    // 否则用 json 中的值替换掉 source 中的值
                    entry.setValue(newValue);
                }
            }
            // 如果 json 中不存在这个键，则保留 source 中的原值
        }
        return source;
    }

}
