/*
 * Checks whether a parsed deep-link map has from equal to "order", matched case-sensitively.
 */
package com.alibaba.global.message.utils;

import java.util.Map;

public class DeepLinkHelper {

    public static boolean fromOrderDetail(Map<String, String> params) {
        return "order".equals(params.get(DeepLinkDataParser.FROM));
    }
}
