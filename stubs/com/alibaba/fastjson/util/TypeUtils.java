// Stand-in for fastjson's TypeUtils (com.alibaba.fastjson.util.TypeUtils): converts a parsed value to a Java type.
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;

public class TypeUtils {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj, Type type, ParserConfig mapping) {
        if (obj == null || type instanceof Class && ((Class<?>) type).isInstance(obj)) {
            return (T) obj;
        }
        return JSON.parseObject(JSON.toJSONString(obj), type);
    }
}
