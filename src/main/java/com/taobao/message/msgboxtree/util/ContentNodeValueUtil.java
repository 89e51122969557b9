/*
 * Reads and writes string-valued properties on a ContentNode. A PropertyKey chooses both the map,
 * which is session data for TYPE_NORMAL and local data for TYPE_LOCAL_DATA, and the entry key
 * within it. The typed getters fetch the map with getMap and pass it to ValueUtil together with a
 * default, which is 0 for numbers and null for strings when none is given. putValue writes into
 * the same map that getMap returns.
 */
package com.taobao.message.msgboxtree.util;

import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.Map;

public class ContentNodeValueUtil {

    public static <T> int getInteger(ContentNode contentNode, PropertyKey key) {
        // The default of 0 is used when the value cannot be read as an integer.
        return getInteger(contentNode, key, 0);
    }

    public static boolean containsPriority(ContentNode contentNode, PropertyKey key) {
        // Unlike the other helpers, this one accepts a null node. It returns true only when the
        // chosen map exists and contains the key, whatever the key's value is.
        if(null == contentNode){
            return false;
        }
        Map<String, String> stringMap = getMap(contentNode, key.getType());
        if (stringMap == null) {
            return false;
        }
        if(stringMap.containsKey(key.getKey())){
            return true;
        }
        return false;
    }

    public static <T> int getInteger(ContentNode contentNode, PropertyKey key, int defaultValue) {
        Map<String, String> stringMap = getMap(contentNode, key.getType());
        return ValueUtil.getInteger(stringMap, key.getKey(), defaultValue);
    }

    public static <T> long getLong(ContentNode contentNode, PropertyKey key) {
        return getLong(contentNode, key, 0);
    }

    public static <T> long getLong(ContentNode contentNode, PropertyKey key, long defaultValue) {
        Map<String, String> stringMap = getMap(contentNode, key.getType());
        return ValueUtil.getLong(stringMap, key.getKey(), defaultValue);
    }

    /**
     * Any other type returns null. The node must not be null, because its getters are called
     * directly.
     */
    public static Map<String, String> getMap(ContentNode contentNode, int type) {
        if(type == PropertyKey.TYPE_NORMAL){
            return contentNode.getSessionData();
        }else if(type == PropertyKey.TYPE_LOCAL_DATA){
            return contentNode.getLocalData();
        }
        return null;
    }

    public static <T> String getString(ContentNode contentNode, PropertyKey key) {
        return getString(contentNode, key, null);
    }

    public static <T> String getString(ContentNode contentNode, PropertyKey key, String defaultValue) {
        Map<String, String> stringMap = getMap(contentNode, key.getType());
        return ValueUtil.getString(stringMap, key.getKey(), defaultValue);
    }

    public static void putValue(ContentNode contentNode, PropertyKey key, String value) {
        Map<String, String> stringMap = getMap(contentNode, key.getType());
        // The write is skipped when no map is selected for the key's type or the node has no such
        // map.
        if (stringMap != null) {
            stringMap.put(key.getKey(), value);
        }
    }


}
