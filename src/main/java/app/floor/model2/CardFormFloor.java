/*
 * Read-only view of a card-entry form floor. Each getter looks up one key in the component's
 * fields and returns the value as stored, so a missing key gives null for strings and objects and
 * false for flags. The brand list is rebuilt as new PaymentCardBrandItem wrappers on every call,
 * and getPromotionTitle reads through getExtMap. The protected constructor passes no component and
 * no floor name to PaymentFloor.
 */
package app.floor.model2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.entity.PaymentCardBrandItem;

import java.util.ArrayList;
import java.util.List;

public class CardFormFloor extends PaymentFloor {

    protected CardFormFloor() {
        super(null, null);
    }

    /**
     * The year comes back as the raw string from the fields and is not parsed into a number here,
     * so callers compare or convert it themselves; the month and limit-year getters behave the
     * same way.
     */
    public String getCurrentYear() {
        String value = null;
        if (getFields().containsKey("currentYear")) {
            value = getFields().getString("currentYear");
        }
        return value;
    }

    public String getCurrentMonth() {
        String value = null;
        if (getFields().containsKey("currentMonth")) {
            value = getFields().getString("currentMonth");
        }
        return value;
    }

    public String getLimitYear() {
        String value = null;
        if (getFields().containsKey("limitYear")) {
            value = getFields().getString("limitYear");
        }
        return value;
    }

    /**
     * Hint strings are passed through untouched, with no formatting or default text applied here.
     */
    public String getCardNoHint() {
        String value = null;
        if (getFields().containsKey("cardNoHint")) {
            value = getFields().getString("cardNoHint");
        }
        return value;
    }

    public String getExpireDateHint() {
        String value = null;
        if (getFields().containsKey("expireDateHint")) {
            value = getFields().getString("expireDateHint");
        }
        return value;
    }

    public String getCvvHint() {
        String value = null;
        if (getFields().containsKey("cvvHint")) {
            value = getFields().getString("cvvHint");
        }
        return value;
    }

    public String getCardHolderHint() {
        String value = null;
        if (getFields().containsKey("cardHolderHint")) {
            value = getFields().getString("cardHolderHint");
        }
        return value;
    }

    /**
     * Null when the key is absent, which is how getPromotionTitle ends up returning null.
     */
    public JSONObject getExtMap() {
        JSONObject value = null;
        if (getFields().containsKey("extMap")) {
            value = getFields().getJSONObject("extMap");
        }
        return value;
    }

    /**
     * The promotion line over the form: the ext map's "promotionText", as on the add-card floor;
     * null without an ext map.
     */
    public String getPromotionTitle() {
        JSONObject extMap = getExtMap();
        return extMap != null ? extMap.getString("promotionText") : null;
    }

    /**
     * There are three outcomes: null when the key is absent, an empty list when the key holds
     * null, and otherwise one new PaymentCardBrandItem per array element in array order. A fresh
     * list is built on each call, so edits to the result do not reach the fields.
     */
    public List<PaymentCardBrandItem> getCardBrandList() {
        List<PaymentCardBrandItem> result = null;
        if (getFields().containsKey("cardBrandList")) {
            result = new ArrayList<>();
            JSONArray cardBrandList = getFields().getJSONArray("cardBrandList");
            if (cardBrandList != null) {
                for (int i = 0; i < cardBrandList.size(); i++) {
                    PaymentCardBrandItem item = new PaymentCardBrandItem(cardBrandList.getJSONObject(i));
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * An absent key leaves the save-card option reported as hidden; isSaveBtnUsable uses the same
     * default of false.
     */
    public boolean isSaveCardVisible() {
        boolean value = false;
        if (getFields().containsKey("saveCardVisible")) {
            value = getFields().getBoolean("saveCardVisible");
        }
        return value;
    }

    public boolean isSaveBtnUsable() {
        boolean value = false;
        if (getFields().containsKey("saveBtnUsable")) {
            value = getFields().getBoolean("saveBtnUsable");
        }
        return value;
    }

    public String getSaveCardTip() {
        String value = null;
        if (getFields().containsKey("saveCardTip")) {
            value = getFields().getString("saveCardTip");
        }
        return value;
    }

    public String getSaveSubtitle() {
        String value = null;
        if (getFields().containsKey("saveSubtitle")) {
            value = getFields().getString("saveSubtitle");
        }
        return value;
    }
}
