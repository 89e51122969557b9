/*
 * Reads the tags entry of a session data map, a JSON array string, to answer three questions: the
 * tags as a JSON string, whether any star tag is present, and whether the sticky tag is present.
 * Overloads taking ConversationDO or SessionModel unwrap the session data and delegate to the Map
 * versions. Parse and cast errors are printed and treated as no tags, so these methods return null
 * or false instead of throwing.
 */
package com.taobao.message.platform.util;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.orm_common.model.SessionModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SessionTagsUtil {
    /**
     * Tags that count as a star: five colored variants and plain star, matched exactly and
     * case-sensitively.
     */
    public static List<String> arrayList = Arrays.asList("star-rd", "star-yl", "star-gn", "star-bu", "star-pl", "star");

    public static String curSessionColorTag(ConversationDO cdo){
        if(cdo == null || cdo.sessionData == null) {
            return null;
        }
        return  geConversationTagColorBySessionData(cdo.sessionData);
    }

    public static boolean curSessionTagStar(ConversationDO cdo){
        if(cdo == null || cdo.sessionData == null) {
            return false;
        }
        return  curSessionTagStar(cdo.sessionData);
    }

    public static String geConversationTagColorBySessionData(Map sessionData) {
        if(sessionData == null){
            return null;
        }
        try {
            if (sessionData != null && null != sessionData.get("tags")) {
                // The value must already be a String; any other type throws ClassCastException
                // here, which is caught and yields null, while the star and sticky checks call
                // toString instead.
                String tags = ((String) sessionData.get("tags")).toString();
                if (tags != null && !TextUtils.isEmpty(tags)) {
                    JSONArray jsonArray = new JSONArray(tags);
                    if (jsonArray.length() > 0) {
                        // Returns the array re-serialized rather than the raw input; an empty
                        // array "[]" gives null.
                        return jsonArray.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isStickyAccount(SessionModel sessionModel){
        if(sessionModel == null){
            return false;
        }
        Map temp = sessionModel.getSessionData();
        // Only the tags entry is copied into a fresh map; without session data the map is empty
        // and the Map overload returns false at once.
        Map sessionData = new HashMap();
        if(temp != null){
            sessionData.put("tags",temp.get("tags"));
        }
        return isStickyAccount(sessionData);
    }

    public static boolean curSessionTagStar(Map sessionData){
        if(sessionData == null){
            return false;
        }
        try {
            if (sessionData != null && null != sessionData.get("tags")) {
                String tags = sessionData.get("tags").toString();
                if (tags != null && !TextUtils.isEmpty(tags)) {
                    JSONArray jsonArray = new JSONArray(tags);
                    if (jsonArray.length() > 0) {
                        // Stops at the first tag found in arrayList, e.g. tags ["vip","star-yl"]
                        // return true at the second element; optString turns non-string elements
                        // into text before matching.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String tag = jsonArray.optString(i);
                            if(arrayList.contains(tag)){
                                return true;
                            }
                        }
                      }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    public static boolean isStickyAccount(ConversationDO conversationDO){
        if(conversationDO == null || conversationDO.sessionData == null){
            return false;
        }
        Map sessionData = conversationDO.sessionData;
        return isStickyAccount(sessionData);
    }

    public static boolean isStickyAccount(Map sessionData){
        // Unlike the star check, an empty map is rejected before any parsing.
        if(sessionData == null || sessionData.size() == 0){
            return false;
        }
        try {
            if (null != sessionData.get("tags")) {
                String tags = sessionData.get("tags").toString();
                if (tags != null && !TextUtils.isEmpty(tags)) {
                    JSONArray jsonArray = new JSONArray(tags);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String tag = jsonArray.optString(i);
                            // Only the exact tag sticky counts; TextUtils.equals also accepts null
                            // without throwing.
                            if(TextUtils.equals("sticky",tag)){
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean curSessionTagStar(SessionModel sessionModel) {
        if(sessionModel == null || sessionModel.getSessionData() == null){
            return false;
        }
        return curSessionTagStar(sessionModel.getSessionData());
    }
}
