package com.taobao.android.searchbaseframe.parse;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsers of modules or of cells, by type name. A JSON object names its type in
 * "tItemType" (or "type").
 */
public class TypedParserRegistry {

    private final Map<String, TypedBeanParser> parsers = new HashMap<>();

    public void register(TypedBeanParser parser) {
        parsers.put(parser.getTypeName(), parser);
    }

    public TypedBeanParser get(String type) {
        return parsers.get(type);
    }

    public static String typeOf(JSONObject json) {
        String type = json.getString("tItemType");
        return type != null ? type : json.getString("type");
    }

    /** The bean of json by its type's parser; null for an unknown type or a failed parse. */
    public <T extends TypedBean> T parse(JSONObject json, Object result) {
        if (json == null) {
            return null;
        }
        TypedBeanParser parser = parsers.get(typeOf(json));
        return parser == null ? null : (T) parser.parse(json, result);
    }
}
