/*
 * Static lookup tables pair each checkout customization group name with the CartBaseModel subclass
 * that renders it, in both directions. The class's static initializer fills both maps through
 * loadInfo. Two constants parsed from embedded JSON describe the groups: defaultCustomizations
 * holds the default setting values per group, and customizationGroupList describes each setting
 * and the pages it applies to.
 */
package com.alibaba.android.halo.global.trade.buy.customization;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.delivery.model.ItemInfo;
import app.delivery.model.SelectableItem;
import app.delivery.model.ShippingItem;
import app.cart.model.CartBaseModel;
import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Customization$$Group$$Map {
    /**
     * Keyed by group name; mapOfClass holds the same pairs reversed.
     */
    @Keep
    public static final Map<String, Class<? extends CartBaseModel>> mapOfGroupName = new HashMap<String, Class<? extends CartBaseModel>>();
    @Keep
    public static final Map<Class<? extends CartBaseModel>, String> mapOfClass = new HashMap<Class<? extends CartBaseModel>, String>();

    static {
        // Runs at class load, so the lookups work without any explicit setup call.
        loadInfo();
    }
    @Keep
    public  static  Class<? extends CartBaseModel> classByGroupName(String groupName) {

        // Returns null for a name that loadInfo never registered.
        return mapOfGroupName.get(groupName);
    }
    @Keep
    public static String groupNameByClass(Class<? extends CartBaseModel> zClass) {

        return mapOfClass.get(zClass);
    }

    /**
     * Calling this again only overwrites the same keys, so no duplicate entries appear.
     */
    @Keep
    public static void loadInfo() {



        // Each pair is put into both maps so that the two stay exact inverses of each other;
        // adding a group means adding both lines.
        mapOfGroupName.put("delivery",   ShippingItem.class);
        mapOfClass.put(ShippingItem.class,"delivery");

        mapOfGroupName.put("address",   SelectableItem.class);
        mapOfClass.put(SelectableItem.class,"address");

        mapOfGroupName.put("item",   ItemInfo.class);
        mapOfClass.put(ItemInfo.class,"item");

    }
    @Keep
    public static final JSONObject defaultCustomizations;
    static {
        // Keys are the same group names as in mapOfGroupName, and each value repeats the
        // defaultValue of its matching entry in customizationGroupList, for example item.showMode
        // is "flat".
        defaultCustomizations = JsonUtils.parseObject("{\"delivery\":{\"showMode\":\"list\"},\"item\":{\"titleLine\":\"1\",\"showMode\":\"flat\",\"deleteOnZero\":\"false\"},\"address\":{\"isEditable\":\"false\"}}");
    }
    @Keep
    public static final JSONArray customizationGroupList;
    static {
        // Each group entry has a name, the pages it applies to, and customizations, each with a
        // name, a type, a defaultValue and, for choices, an options list marking which value is
        // selected.
        customizationGroupList = JsonUtils.parseArray("[{\"customizations\":[{\"defaultValue\":\"list\",\"description\":\"物流列表展示方式\",\"name\":\"showMode\",\"options\":[{\"description\":\"当前页列表展示\",\"isSelect\":true,\"value\":\"list\"},{\"description\":\"下级页列表展示\",\"isSelect\":false,\"value\":\"page\"}],\"title\":\"物流列表\",\"type\":\"string\"}],\"description\":\"物流相关定制点\",\"name\":\"delivery\",\"pages\":[\"buy\"]},{\"customizations\":[{\"defaultValue\":\"false\",\"description\":\"是否支持地址删除功能\",\"name\":\"isEditable\",\"title\":\"地址是否可删除\",\"type\":\"boolean\"}],\"description\":\"地址相关定制点\",\"name\":\"address\",\"pages\":[\"buy\"]},{\"customizations\":[{\"defaultValue\":\"false\",\"description\":\"数量减到0后是否删除\",\"name\":\"deleteOnZero\",\"title\":\"\",\"type\":\"boolean\"},{\"defaultValue\":\"flat\",\"description\":\"数量选择是平铺展示还是浮层展示\",\"name\":\"showMode\",\"options\":[{\"description\":\"平铺\",\"isSelect\":true,\"value\":\"flat\"},{\"description\":\"浮层\",\"isSelect\":false,\"value\":\"popup\"}],\"title\":\"数量展示方式\",\"type\":\"string\"},{\"defaultValue\":\"1\",\"description\":\"商品标题最多展示几行\",\"name\":\"titleLine\",\"options\":[{\"description\":\"一行\",\"isSelect\":false,\"value\":\"1\"},{\"description\":\"两行\",\"isSelect\":false,\"value\":\"2\"}],\"title\":\"\",\"type\":\"number\"}],\"description\":\"商品相关定制点\",\"name\":\"item\",\"pages\":[\"cart\",\"buy\"]}]");
    }
}
