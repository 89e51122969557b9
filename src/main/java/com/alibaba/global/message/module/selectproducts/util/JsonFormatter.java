/*
 * Turns base products into MessageProduct objects and serializes that list to a JSON string.
 */
package com.alibaba.global.message.module.selectproducts.util;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;
import com.alibaba.global.message.module.selectproducts.base.MessageProduct;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class JsonFormatter {

    public static String formatProducts(List<BaseProduct> list) {
        // A null list gives an empty string, not JSON.
        if (list == null) {
            return "";
        }
        List<MessageProduct> data = new ArrayList<>();
        for (BaseProduct product : list) {
            // Fields are passed in MessageProduct's constructor order, title first, which differs
            // from BaseProduct's constructor order, skuId first.
            data.add(new MessageProduct(product.title, product.price, product.pic, product.itemId, product.skuId, product.actionUrl, product.discountText, product.originalPrice));
        }
        return JsonUtils.toJSONString(data);
    }
}
