/*
 * Bridges two web-page actions into native chat messages. For sendProducts and sendOrders, the
 * params JSON holds a "biz" array, and execute turns each usable item into a product or order
 * card. Card fields are derived per item (prices, discount, order title and date) and passed to
 * sendProductCard or sendOrderCard. Those build a MessageDO, set a localized summary and post it
 * on the default EventBus as an IMWvEvent. The context stored by initialize supplies those strings
 * and is the activity each send finishes, so initialize must run before execute.
 */
package com.alibaba.global.message.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.event.IMWvEvent;
import com.alibaba.global.message.utils.NumberUtils;
import com.alibaba.global.message.utils.TimeFmtUtil;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.tmoversea.android.R;

import app.message.build.MessageFactory;

import app.config.online.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IMWvPlugin extends WVApiPlugin {

    public static final String ACTION_IM_SEND_ORDERS = "sendOrders";

    public static final String ACTION_IM_SEND_PRODUCTS = "sendProducts";

    /**
     * Used only when orderDate comes as epoch milliseconds and no preformatted orderDateStr is
     * given.
     */
    public static final String DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy HH:mm:ss";

    /**
     * Closes the host only when the stored context is an Activity; any other context is left open.
     */
    private void finish() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private String formatPrice(String price, String currency) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        // With -1 as the fallback, text that NumberUtils cannot read is treated like a negative
        // price and yields null.
        double doubleValue = NumberUtils.toDouble(price, -1);
        if (doubleValue < 0) {
            return null;
        }
        // Always two decimals: price "12.5" with currency "$" gives "$12.50".
        String newValue = new DecimalFormat("0.00").format(doubleValue);
        if (TextUtils.isEmpty(currency)) {
            return newValue;
        } else {
            return currency + newValue;
        }
    }

    private void sendOrderCard(String orderId, String title, String imgUrl, String std, String ext, String actionUrl) {
        MessageDO messageDO = MessageFactory.createOrderCardMessage(title, std, ext, orderId, imgUrl, actionUrl, null, null);
        List<MessageDO> targetList = new ArrayList<>();
        messageDO.summary = mContext.getString(R.string.im_pushtext_ordercard);
        targetList.add(messageDO);
        IMWvEvent imWvEvent = new IMWvEvent(IMWvEvent.TYPE_SEND_ORDER, targetList);
        // post the event to its subscribers
        EventBus.getDefault().post(imWvEvent);
        finish();
    }

    private void sendProductCard(String productId, String title, String imgUrl, String price, String oldPrice, String ext, String actionUrl) {
        MessageDO messageDO = MessageFactory.createProductCardMessage(title, price, oldPrice, ext, imgUrl, productId, null, actionUrl, null, null);
        List<MessageDO> targetList = new ArrayList<>();
        messageDO.summary = mContext.getString(R.string.im_pushtext_productcard);
        targetList.add(messageDO);
        IMWvEvent imWvEvent = new IMWvEvent(IMWvEvent.TYPE_SEND_PRODUCT, targetList);
        // post the event to its subscribers
        EventBus.getDefault().post(imWvEvent);
        finish();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Both handled actions return true even when they report an error; only an unknown action
        // returns false.
        if (TextUtils.equals(action, ACTION_IM_SEND_PRODUCTS)) {
            if (TextUtils.isEmpty(params)) {
                callbackContext.error("params should not be null!");
                return true;
            }
            JSONObject jo = JsonUtils.parseObject(params);
            JSONArray ja = jo.getJSONArray("biz");
            if (ja == null) {
                callbackContext.error("params parse error!");
                return true;
            }
            for (int i = 0; i < ja.size(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                String priceStr = jsonObject.getString("salePrice");
                String priceFormatStr = jsonObject.getString("salePriceFormatString");
                String priceSingStr = jsonObject.getString("price");
                String priceSingFormatStr = jsonObject.getString("priceFormatString");
                String discount = null;
                // Without a sale price, the regular price becomes the shown price and no old price
                // or discount is sent. Otherwise the regular price is passed as the second (old)
                // price.
                if (TextUtils.isEmpty(priceStr)) {
                    priceStr = priceSingStr;
                    priceSingStr = null;
                } else {
                    double price = NumberUtils.toFloat(priceSingStr);
                    if (price > 0) {
                        double salePrice = NumberUtils.toFloat(priceStr);
                        if (salePrice < price) {
                            // The discount is the percentage cut, rounded to two places. Price 100
                            // and salePrice 80 give round(8000) / 100 = 80, then 100 - 80 = 20,
                            // formatted as "-20%".
                            discount = new DecimalFormat("-#.##").format(100 - (float) Math.round(salePrice * 10000 / price) / 100) + "%";
                        }
                    }
                }
                String currency = jsonObject.getString("currency");
                // A ready-made format string from the page wins over local formatting with the
                // currency.
                String price = TextUtils.isEmpty(priceFormatStr) ? formatPrice(priceStr, currency) : priceFormatStr;
                String priceSign = TextUtils.isEmpty(priceSingFormatStr) ? formatPrice(priceSingStr, currency) : priceSingFormatStr;
                sendProductCard(jsonObject.getString("id"),
                        jsonObject.getString("title"),
                        jsonObject.getString("imgUrl"),
                        price,
                        priceSign,
                        discount,
                        jsonObject.getString("actionUrl"));
                // Success is reported once per item sent, not once per call.
                callbackContext.success();
            }
            return true;
        } else if (TextUtils.equals(action, ACTION_IM_SEND_ORDERS)) {
            if (TextUtils.isEmpty(params)) {
                callbackContext.error("params should not be null!");
                return true;
            }
            JSONObject jo = JsonUtils.parseObject(params);
            JSONArray ja = jo.getJSONArray("biz");
            if (ja == null) {
                callbackContext.error("params parse error");
                return true;
            }
            for (int i = 0; i < ja.size(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                String orderId = jsonObject.getString("id");
                // Items without an id are skipped, with no callback for them.
                if (!TextUtils.isEmpty(orderId)) {
                    String orderNum = null;
                    if (!TextUtils.isEmpty(jsonObject.getString("orderNo"))) {
                        // The card title is the localized order label plus " #" and the order
                        // number, or null when orderNo is empty.
                        orderNum = mContext.getResources().getString(R.string.message_im_dashboard_order) + " #" + jsonObject.getString("orderNo");
                    }
                    String std;
                    String actionUrl;
                    try {
                        // The date text prefers orderDateStr, then formats a positive orderDate in
                        // milliseconds with DATE_FORMAT_DD_MM_YYYY. Any exception in these steps,
                        // such as one from a non-numeric orderDate, falls back to the raw
                        // orderDate string.
                        if (!TextUtils.isEmpty(jsonObject.getString("orderDateStr"))) {
                            std = jsonObject.getString("orderDateStr");
                        } else if (jsonObject.getLong("orderDate") > 0) {
                            SimpleDateFormat dateFormat = TimeFmtUtil.getSimpleDateFormatDef(DATE_FORMAT_DD_MM_YYYY);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(jsonObject.getLong("orderDate"));
                            std = dateFormat.format(calendar.getTime());
                        } else {
                            std = null;
                        }
                    } catch (Exception e) {
                        std = jsonObject.getString("orderDate");
                    }
                    // A missing or empty actionUrl is passed on as an empty string, never null.
                    if (TextUtils.isEmpty(jsonObject.getString("actionUrl"))) {
                        actionUrl = "";
                    } else {
                        actionUrl = jsonObject.getString("actionUrl");
                    }
                    // The item's status becomes the card's extra text.
                    sendOrderCard(orderId, orderNum, jsonObject.getString("imgUrl"), std, jsonObject.getString("status"), actionUrl);
                    callbackContext.success();
                }
            }
            return true;
        }
        callbackContext.error("action not found!");
        return false;
    }


    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
        // Keeps the context used for string lookups and finish().
        mContext = context;
    }
}
