package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A card of buyer actions offered by the seller: a title and a list of actions, each with its label and code.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class InteractionContent implements RichContentMarker, Serializable {
    public String sellerId;
    public String sellerMasterUserId;
    public String buyerUserId;
    public String txt;
    public String actionSize;
    public List<InteractionItem> interactionList;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public InteractionContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        sellerId = value(map, "sellerId");
        sellerMasterUserId = value(map, "sellerMasterUserId");
        buyerUserId = value(map, "buyerUserId");
        txt = value(map, "txt");
        actionSize = value(map, "actionSize");
        interactionList = new ArrayList<>();
        if (map.get("interactionList") instanceof List) {
            for (Object o : (List<?>) map.get("interactionList")) {
                if (o instanceof Map) {
                    interactionList.add(new InteractionItem(value((Map<?, ?>) o, "actionTxt"), value((Map<?, ?>) o, "actionCode")));
                }
            }
        }
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
