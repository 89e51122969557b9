/*
 * Carries a seller's product-list card as plain string fields plus the list itself. The list
 * travels as a JSON string and is parsed into ProductInfo objects when the card is read from a
 * map. Only the string form is written back out.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import android.text.TextUtils;

import app.chat.messageflow.item.RichContentMarker;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品卡片
 */
public class ProductListContent implements RichContentMarker, Serializable {

    public String sellerId;                                 // 卖家id
    public String masterUserId;                             // 卖家api用户id
    public String title;                                    // 主标题
    public String productSize;                              // 商品数量
    public String productListJsonStr;                       // 商品列表的json字符串

    /*
     * 下行数据
     */
    public List<ProductInfo> productList;                        // 商品集合




    /**
     * A null or empty productListJsonStr skips parsing. Any parse exception is swallowed, so
     * productList keeps whatever value it had, which is null on a fresh instance.
     */
    public ProductListContent fromMap(Map<String, Object> map) {
        if (null == map) {
            return null;
        }

        sellerId = (String)map.get("sellerId");
        masterUserId = (String)map.get("masterUserId");
        title = (String)map.get("title");
        productSize = (String)map.get("productSize");
        productListJsonStr = (String) map.get("productListJsonStr");
        try {
            if (!TextUtils.isEmpty(productListJsonStr)) {
                productList = JSON.parseArray(productListJsonStr, ProductInfo.class);
            }
        } catch (Exception e) {
        }

        return this;
    }

    /**
     * Writes productListJsonStr rather than productList, so edits made to productList reach the
     * map only if the JSON string is updated too. A null map is replaced by a new HashMap.
     */
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        if (null == map) {
            map = new HashMap<>();
        }

        map.put("sellerId", sellerId);
        map.put("masterUserId", masterUserId);
        map.put("title", title);
        map.put("productSize", productSize);
        map.put("productListJsonStr", productListJsonStr);

        return map;
    }
}
