/*
 * Flattens a deep-link URI's query into a map. Known keys are kept as top-level entries, all other
 * pairs are packed into one JSON string under "extraparam", and targettype and type get default
 * values when absent. The URI comes from the intent's data, or else from a string extra under a
 * fixed key.
 */
package com.alibaba.global.message.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;

import com.alibaba.fastjson.JSON;
import app.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析Deeplink里面的参数
 */
public class DeepLinkDataParser {

    public static final String FROM = "from";
    public static final String ITEM_ID = "itemid";
    public static final String SKU_ID = "skuid";
    public static final String ORDER_ID = "orderid";
    public static final String SUB_ORDER_ID = "suborderid";
    public static final String CONVERSATION_ID = "conversationid";
    public static final String TARGET_TYPE = "targettype";
    public static final String TARGET_ID = "targetid";
    public static final String TYPE = "type";
    public static final String EXTRAPARAM = "extraparam";

    public static final String TAG = "DeepLinkDataParser";

    /**
     * Returns an empty map for a null intent, or for one with neither data nor that extra.
     * Example: "?ItemId=12&foo=a=b&bar=" gives itemid=12 and extraparam {"foo":"a=b"}; bar is
     * dropped because its value is empty.
     */
    public Map<String, String> parseData(Intent intent) throws UnsupportedEncodingException {
        Map<String, String> data = new HashMap<>();
        Map<String, String> manageExtra = new HashMap<>();
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null && intent != null && intent.hasExtra("NTeRQWvye18AkPd6G")) {
            String url = intent.getStringExtra("NTeRQWvye18AkPd6G");
            uri = Uri.parse(url);
        }
        if (uri != null) {
            try {
                // A URI with no query gives null here, so split throws; the catch logs it and the
                // map comes back empty, without the defaults.
                String query = Uri.parse(uri.toString()).getQuery();
                String[] params = query.split("&");
                for (int i = 0; i < params.length; i++) {
                    // Limit 2 splits only at the first '=', so values that contain '=' stay whole.
                    String[] temp = params[i].split("=", 2);
                    if (temp.length >= 2 && !TextUtils.isEmpty(temp[1])) {
                        // Keys are lowercased before matching, so ItemId and ITEMID both hit
                        // ITEM_ID, while values keep their case. A repeated key keeps its last
                        // value.
                        String key = temp[0].toLowerCase();
                        String value = temp[1];
                        switch (key) {//其他字段独立存放到extra里面
                            case ITEM_ID:
                            case SKU_ID:
                            case ORDER_ID:
                            case FROM:
                            case SUB_ORDER_ID:
                            case CONVERSATION_ID:
                            case TARGET_ID:
                            case TARGET_TYPE:
                            case TYPE:
                                data.put(key, value);
                                break;
                            default:
                                manageExtra.put(key, value);
                                break;
                        }
                    }

                }
                // Written even when no extra pairs were found, as "{}".
                data.put("extraparam", JSON.toJSONString(manageExtra));
                String targetType = data.get(TARGET_TYPE);
                // Defaults are applied after parsing, so an explicit non-empty value in the link
                // wins.
                if (TextUtils.isEmpty(targetType)) {
                    data.put(TARGET_TYPE, "2");
                }
                String type = data.get(TYPE);
                if (TextUtils.isEmpty(type)) {
                    data.put(TYPE, "103");
                }
            } catch (Exception e) {
                Logger.error("Message", TAG, e);
            }

        }
        MessageLog.e(TAG, data);

        return data;
    }
}
