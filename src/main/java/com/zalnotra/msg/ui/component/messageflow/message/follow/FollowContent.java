package com.zalnotra.msg.ui.component.messageflow.message.follow;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A follow-the-shop card: shop title, icons and description, and the follow action.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class FollowContent implements RichContentMarker, Serializable {
    public String sellerId;
    public String targetUserId;
    public String shopId;
    public String title;
    public String desc;
    public String iconUrl;
    public String mallIconUrl;
    public String action;
    public String actionUrl;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public FollowContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        sellerId = value(map, "sellerId");
        targetUserId = value(map, "targetUserId");
        shopId = value(map, "shopId");
        title = value(map, "title");
        desc = value(map, "desc");
        iconUrl = value(map, "iconUrl");
        mallIconUrl = value(map, "mallIconUrl");
        action = value(map, "action");
        actionUrl = value(map, "actionUrl");
        return this;
    }

    /**
     * Writes every field under its key into the given map (a new one when null).
     */
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("sellerId", sellerId);
        map.put("targetUserId", targetUserId);
        map.put("shopId", shopId);
        map.put("title", title);
        map.put("desc", desc);
        map.put("iconUrl", iconUrl);
        map.put("mallIconUrl", mallIconUrl);
        map.put("action", action);
        map.put("actionUrl", actionUrl);
        return map;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
