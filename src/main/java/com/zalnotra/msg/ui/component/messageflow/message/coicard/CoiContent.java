package com.zalnotra.msg.ui.component.messageflow.message.coicard;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.Map;

/**
 * An order confirmation card: the order, its first item, the delivery address, links and whether the buyer has confirmed it.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class CoiContent implements RichContentMarker, Serializable {
    public String sellerId;
    public String buyserUserId;
    public String pcTxt;
    public String title;
    public String brandId;
    public String changeTxt;
    public String orderId;
    public String orderIcon;
    public String orderTitle;
    public String orderPrice;
    public String orderCount;
    public String addrUserName;
    public String addrDetail1;
    public String addrDetail2;
    public String addrCity;
    public String addrCountry;
    public String addrPhone;
    public String viewAPPUrl4Buyer;
    public String viewPCUrl4Buyer;
    public String action;
    public String actionUrl;
    public String appActionUrl;
    public boolean isConfirm;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public CoiContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        sellerId = value(map, "sellerId");
        buyserUserId = value(map, "buyserUserId");
        pcTxt = value(map, "pcTxt");
        title = value(map, "title");
        brandId = value(map, "brandId");
        changeTxt = value(map, "changeTxt");
        orderId = value(map, "orderId");
        orderIcon = value(map, "orderIcon");
        orderTitle = value(map, "orderTitle");
        orderPrice = value(map, "orderPrice");
        orderCount = value(map, "orderCount");
        addrUserName = value(map, "addrUserName");
        addrDetail1 = value(map, "addrDetail1");
        addrDetail2 = value(map, "addrDetail2");
        addrCity = value(map, "addrCity");
        addrCountry = value(map, "addrCountry");
        addrPhone = value(map, "addrPhone");
        viewAPPUrl4Buyer = value(map, "viewAPPUrl4Buyer");
        viewPCUrl4Buyer = value(map, "viewPCUrl4Buyer");
        action = value(map, "action");
        actionUrl = value(map, "actionUrl");
        appActionUrl = value(map, "appActionUrl");
        isConfirm = "true".equals(value(map, "isConfirm"));
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
