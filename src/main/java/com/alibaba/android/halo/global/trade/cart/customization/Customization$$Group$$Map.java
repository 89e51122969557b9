/*
 * Keeps a two-way registry between cart customization group names and their model classes, filled
 * by loadInfo when the class is first initialized. It also holds a parsed set of default settings
 * for each group.
 */
package com.alibaba.android.halo.global.trade.cart.customization;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.cart.model.CartBaseModel;
import app.core.trade.kit.global.module.cart.customization.ItemCustomization;
import app.core.trade.kit.global.module.cart.customization.SummaryCustomization;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Customization$$Group$$Map {

    @Keep
    public static final Map<String, Class<? extends CartBaseModel>> mapOfGroupName = new HashMap<>();

    @Keep
    public static final Map<Class<? extends CartBaseModel>, String> mapOfClass = new HashMap<>();

    /**
     * The defaults are keyed by the same group names that loadInfo registers, "summary" and
     * "item", each holding string-valued settings.
     */
    @Keep
    public static final JSONObject defaultCustomizations = JSON.parseObject("{\"summary\":{\"discountDetailShowMode\":\"flat\"},\"item\":{\"canDeleteSingleInvalidItem\":\"false\",\"doubleConfirmationWhenDeleted\":\"true\",\"deleteWhenDecrasedToZero\":\"false\",\"quantityChangeMode\":\"incrDecr\"}}");

    static {
        loadInfo();
    }

    @Keep
    public static String groupNameByClass(Class<? extends CartBaseModel> modelClass) {
        // Returns null for a class that was never registered; classByGroupName does the same for
        // an unknown name.
        return mapOfClass.get(modelClass);
    }

    @Keep
    public static Class<? extends CartBaseModel> classByGroupName(String groupName) {
        return mapOfGroupName.get(groupName);
    }

    @Keep
    public static void loadInfo() {
        // Each name is put into both maps, so either lookup finds its partner. Calling loadInfo
        // again only overwrites the same four entries.
        mapOfGroupName.put("item", ItemCustomization.class);
        mapOfClass.put(ItemCustomization.class, "item");
        mapOfGroupName.put("summary", SummaryCustomization.class);
        mapOfClass.put(SummaryCustomization.class, "summary");
    }
}
