package app.analytics3;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import app.analytics.event.EventReporter;
import app.analytics.event.MetricEntry;
import app.platform.PlatformInfo;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class FacebookEventTracker implements EventReporter {

    /**
     * Stays null until logger() first runs, so always read it through that method.
     */
    public AppEventsLogger facebookLogger;

    public final AppEventsLogger logger() {
        // Created on first use from the platform context and reused for every later event.
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(PlatformInfo.getContext());
        }
        return facebookLogger;
    }

    @Override
    public void onStart(Map<String, String> argMap) {
        // Status 1 logs viewed content, using the single item price as the value. Price "12.5"
        // logs 12.5, and a missing price logs 0.
        Bundle bundle = new Bundle();

        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, argMap.get("category"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_ID, argMap.get("itemid"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CURRENCY, argMap.get("currency"));

        logger().logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, toDouble(argMap.get("price")), bundle);
    }

    /**
     * Wraps one item in a JSON array, the same array form onBatch builds for several items. For
     * example, ("a1", 2) gives [{"id":"a1","quantity":2}].
     */
    public final String buildContentJson(String itemId, int quantity) {
        JSONArray array = new JSONArray();
        array.add(buildItem(itemId, quantity));
        return array.toString();
    }

    /**
     * 生成 {"id": itemId, "quantity": quantity}
     *
     * @param itemId   商品ID
     * @param quantity 商品数量
     */
    public final JSONObject buildItem(String itemId, int quantity) {
        JSONObject object = new JSONObject();
        object.put("id", itemId);
        object.put("quantity", quantity);
        return object;
    }

    /**
     * Both null and unparseable text give 0.0. For example, "3.5" gives 3.5 and "abc" gives 0.0,
     * so callers cannot tell a missing price from a zero one.
     */
    public final double toDouble(String price) {
        if (price == null) {
            return 0.0D;
        }
        double parseValue = 0.0D;
        try {
            parseValue = Double.parseDouble(price);
        } catch (NumberFormatException ignored) {
            // do nothing
        }
        return parseValue;
    }

    /**
     * Skips the put when the key or the value is null or empty, so an absent map entry leaves the
     * bundle key unset.
     */
    public final void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    @Override
    public void onSuccess(Map<String, String> argMap) {
        Bundle bundle = new Bundle();

        // The value is quantity times price, so quantity "2" and price "9.5" give 19.0.
        double quantity = toDouble(argMap.get("quantity"));
        double price = toDouble(argMap.get("price"));
        double value = quantity * price;

        String uItemId = argMap.get("itemid");

        // Quantity is cast to int only for the content JSON, so "2.7" appears there as 2 while the
        // logged value still uses 2.7.
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT, buildContentJson(uItemId, (int) quantity));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, argMap.get("category"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_ID, argMap.get("itemid"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CURRENCY, argMap.get("currency"));

        logger().logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, value, bundle);
    }

    @Override
    public void onError(String errorMsg, Map<String, String> argMap) {
        // Copies every map entry into the bundle as a string and uses the error message itself as
        // the event name. A null or empty map logs the event with an empty bundle.
        Bundle bundle = new Bundle();
        if (argMap != null && !argMap.isEmpty()) {
            for (String key : argMap.keySet()) {
                bundle.putString(key, argMap.get(key));
            }
        }
        logger().logEvent(errorMsg, bundle);
    }

    @Override
    public void onCancel(Map<String, String> argMap) {
        // Status 4. The argument map is not read, so any parameters passed for this status are
        // dropped.
        logger().logEvent("login");
    }

    @Override
    public void onTimeout(Map<String, String> argMap) {
        // Status 5 logs a completed registration with a value of 0. Only the currency is taken
        // from the map.
        Bundle bundle = new Bundle();

        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CURRENCY, argMap.get("currency"));

        logger().logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 0.0D, bundle);
    }

    /**
     * Status 6 logs nothing here.
     */
    @Override
    public void onRetry(Map<String, String> argMap) {

    }

    @Override
    public void onFinish(Map<String, String> argMap) {
        // The purchase amount is always zero. Currency.getInstance needs a valid ISO 4217 code: a
        // null currency throws NullPointerException and an unknown one throws
        // IllegalArgumentException, and neither is caught here.
        String uCurrencyCode = argMap.get("currency");
        logger().logPurchase(BigDecimal.ZERO, Currency.getInstance(uCurrencyCode));
    }

    @Override
    public void onBatch(List<MetricEntry> entries, Map<String, String> argMap) {
        int uNumItems = 0;
        JSONArray uContentArray = new JSONArray();
        JSONArray uContentIDArray = new JSONArray();

        // Entries (a, 2) and (b, 3) give content
        // [{"id":"a","quantity":2},{"id":"b","quantity":3}], ids ["a","b"] and 5 items. An empty
        // list gives "[]" for both arrays and 0 items.
        for (MetricEntry entry : entries) {
            uContentArray.add(buildItem(entry.name, entry.count));
            uContentIDArray.add(entry.name);
            uNumItems += entry.count;
        }

        Bundle bundle = new Bundle();
        String uCurrencyCode = argMap.get("currency");

        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT, uContentArray.toJSONString());
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_ID, uContentIDArray.toJSONString());
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CURRENCY, uCurrencyCode);

        bundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, uNumItems);

        // The logged value comes from the map's price entry, not from the entries.
        double uRevenue = toDouble(argMap.get("price"));

        logger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,
                uRevenue,
                bundle);
    }

    @Override
    public void onComplete(Map<String, String> argMap) {
        // Status 3 logs an added-to-wishlist event with the same parameters and price value as
        // onStart.
        Bundle bundle = new Bundle();

        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, argMap.get("category"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CONTENT_ID, argMap.get("itemid"));
        putIfNotEmpty(bundle, AppEventsConstants.EVENT_PARAM_CURRENCY, argMap.get("currency"));

        logger().logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, toDouble(argMap.get("price")), bundle);
    }
}
