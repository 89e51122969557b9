// Stand-in for fastjson's JSON facade (com.alibaba.fastjson.JSON): parsing and binding are handed to Gson.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class JSON {

    /**
     * Gson reads and writes fields rather than getters. A private field with no getter is written
     * here, while fastjson, which serializes through getters, leaves it out. A java.util.Date
     * becomes a formatted string here, where fastjson writes epoch milliseconds by default.
     */
    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(JSON::fieldName)
            .addSerializationExclusionStrategy(new Skip(true))
            .addDeserializationExclusionStrategy(new Skip(false))
            .setObjectToNumberStrategy(in -> toNumber(in.nextString()))
            .registerTypeAdapterFactory(new TreeAdapterFactory())
            .create();

    private static final Gson PRETTY = GSON.newBuilder().setPrettyPrinting().create();

    public static Object parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return fromElement(parseElement(text));
    }

    public static JSONObject parseObject(String text) {
        Object obj = parse(text);
        if (obj == null || obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        throw new JSONException("not a json object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return parseObject(text, type.getType());
    }

    public static <T> T parseObject(String text, Type type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return bind(parseElement(text), type);
    }

    public static JSONArray parseArray(String text) {
        Object obj = parse(text);
        if (obj == null || obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        throw new JSONException("not a json array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return bind(parseElement(text), TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJSONString(Object object) {
        return toJSONString(object, new SerializerFeature[0]);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        // Gson never writes back-references, which is what DisableCircularReferenceDetect asks for.
        boolean pretty = false;
        // Only PrettyFormat has an effect in this stub, while fastjson also applies the other
        // features. For example, WriteMapNullValue makes fastjson write null-valued entries, which
        // are dropped here.
        for (SerializerFeature feature : features) {
            pretty |= feature == SerializerFeature.PrettyFormat;
        }
        try {
            return (pretty ? PRETTY : GSON).toJson(object);
        } catch (RuntimeException e) {
            throw new JSONException("toJSONString error", e);
        }
    }

    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean || javaObject instanceof Character) {
            return javaObject;
        }
        try {
            return fromElement(GSON.toJsonTree(javaObject));
        } catch (RuntimeException e) {
            throw new JSONException("toJSON error", e);
        }
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return cast(json, clazz);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return cast(this, clazz);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    // ---- the Gson side ----


    static JsonElement parseElement(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new JSONException("syntax error: " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T bind(JsonElement element, Type type) {
        try {
            return (T) GSON.fromJson(element, type);
        } catch (RuntimeException e) {
            throw new JSONException("can not cast to " + type + ": " + e.getMessage(), e);
        }
    }

    /** Converts a parsed value (or any Java object) to the given type, as fastjson's TypeUtils.cast does. */
    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
            return (T) value;
        }
        if (type == String.class) {
            return (T) value.toString();
        }
        try {
            return bind(GSON.toJsonTree(value), type);
        } catch (JSONException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new JSONException("can not cast to " + type + ", value : " + value, e);
        }
    }

    static Object fromElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                object.put(entry.getKey(), fromElement(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : (JsonArray) element) {
                array.add(fromElement(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return toNumber(primitive.getAsString());
        }
        return primitive.getAsString();
    }

    /** Numbers come back as fastjson gives them: Integer, Long or BigInteger, and BigDecimal for fractions. */
    static Number toNumber(String text) {
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            BigInteger big = new BigInteger(text);
            if (big.bitLength() < 32) {
                return big.intValue();
            }
            return big.bitLength() < 64 ? (Number) big.longValue() : big;
        }
        return new BigDecimal(text);
    }

    private static String fieldName(Field field) {
        JSONField annotation = field.getAnnotation(JSONField.class);
        return annotation != null && !annotation.name().isEmpty() ? annotation.name() : field.getName();
    }

    /** Leaves out fields marked @JSONField(serialize = false) or (deserialize = false). */
    private static final class Skip implements ExclusionStrategy {
        private final boolean serializing;

        Skip(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField annotation = f.getAnnotation(JSONField.class);
            return annotation != null && !(serializing ? annotation.serialize() : annotation.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Reads JSONObject, JSONArray and untyped maps and lists as fastjson trees, and writes trees
     * with each value's own adapter.
     */
    private static final class TreeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<?> raw = typeToken.getRawType();
            boolean tree = JSON.class.isAssignableFrom(raw);
            if (raw == Map.class) {
                tree = $Gson$Types.getMapKeyAndValueTypes(typeToken.getType(), raw)[1] == Object.class;
            } else if (raw == List.class || raw == Collection.class) {
                tree = $Gson$Types.getCollectionElementType(typeToken.getType(), raw) == Object.class;
            }
            if (!tree) {
                return null;
            }
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    writeValue(gson, out, value);
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    return fromElement(elements.read(in));
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void writeValue(Gson gson, JsonWriter out, Object value) throws IOException {
            if (value instanceof Map) {
                out.beginObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.name(String.valueOf(entry.getKey()));
                    writeValue(gson, out, entry.getValue());
                }
                out.endObject();
            } else if (value instanceof Collection) {
                out.beginArray();
                for (Object item : (Collection<?>) value) {
                    writeValue(gson, out, item);
                }
                out.endArray();
            } else if (value == null) {
                out.nullValue();
            } else {
                ((TypeAdapter) gson.getAdapter(value.getClass())).write(out, value);
            }
        }
    }

    // ---- fastjson's value conversions, used by the typed getters ----

    private static final Pattern TRAILING_ZEROS = Pattern.compile("\\.0*$");

    private static String number(Object value) {
        String text = ((String) value).trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return null;
        }
        return text.replace(",", "");
    }

    static Integer castToInt(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            String text = number(value);
            return text == null ? null : Integer.parseInt(TRAILING_ZEROS.matcher(text).replaceAll(""));
        }
        throw new JSONException("can not cast to int, value : " + value);
    }

    static Long castToLong(Object value) {
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof String) {
            String text = number(value);
            return text == null ? null : Long.parseLong(TRAILING_ZEROS.matcher(text).replaceAll(""));
        }
        throw new JSONException("can not cast to long, value : " + value);
    }

    static Float castToFloat(Object value) {
        if (value == null || value instanceof Float) {
            return (Float) value;
        }
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1F : 0F;
        }
        if (value instanceof String) {
            String text = number(value);
            return text == null ? null : Float.parseFloat(text);
        }
        throw new JSONException("can not cast to float, value : " + value);
    }

    static Boolean castToBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
                return null;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text) || "T".equals(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text) || "F".equals(text)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("can not cast to boolean, value : " + value);
    }

    static JSONObject castToJSONObject(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return new JSONObject(map);
        }
        if (value instanceof String) {
            return parseObject((String) value);
        }
        return (JSONObject) toJSON(value);
    }

    static JSONArray castToJSONArray(Object value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) value;
            return new JSONArray(list);
        }
        if (value instanceof String) {
            return parseArray((String) value);
        }
        return (JSONArray) toJSON(value);
    }
}
