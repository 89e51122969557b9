/*
 * Builds the order-detail page URL for an order id. With environment type 1, it looks up a base
 * URL for the current country code in the orderUrl JSON config and appends the id plus
 * "&wh_weex=true", using a fixed URL when the country has no entry. Any other environment type
 * gets one fixed URL.
 */
package com.alibaba.global.message.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.platform.PlatformInfo;

public class RouterHelper {



    public static String createODPUrl(Context context, String orderId){

        String countryCode = CountryCodeUtils.getCountryCode();
        // The config string is parsed as a JSON object, and parse errors are not caught here, so
        // they reach the caller. Keys are matched exactly as getCountryCode returns them.
        JSONObject urlMap = JSON.parseObject(getOrderUrlConfig());
        String baseUrl = urlMap.getString(countryCode);

        String odpRequired = null;
        // 环境不为 1 时使用预发地址
        if (PlatformInfo.getEnvironmentConfig().getEnvType() == 1) {
            // Example: a base ending in "tradeOrderId=" with orderId "123" gives
            // "...tradeOrderId=123&wh_weex=true", so a base URL must end ready to take the id.
            odpRequired = TextUtils.isEmpty(baseUrl) ?
                    "//www.shop.example/wow/camp/tmg-tw/coretransaction/tw/order/detail?tradeOrderId=" + orderId + "&wh_weex=true"
                    : baseUrl + orderId + "&wh_weex=true";
        } else {
            odpRequired = "//pre-wormhole.shop.example/wow/camp/shop/megascenario/sg/orders/detail?tradeOrderId="
                    + orderId + "&wh_weex=true";
        }
        if (TextUtils.isEmpty(odpRequired)) {
            return "";
        }
        return odpRequired;
    }

    /**
     * Reads key orderUrl in the messenger namespace, with LazMessageProvider.PATH_MAP as the
     * default when it is absent.
     */
    public static String getOrderUrlConfig() {
        return OrangeConfig.getInstance().getConfig("messenger", "orderUrl", LazMessageProvider.PATH_MAP);
    }
}
