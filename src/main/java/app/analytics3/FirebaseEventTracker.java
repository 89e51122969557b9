package app.analytics3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.event.EventReporter;
import app.analytics.event.MetricEntry;
import app.platform.PlatformInfo;

import java.util.List;
import java.util.Map;

public class FirebaseEventTracker implements EventReporter {

    /**
     * Stays null until getFirebase() first runs, so always access it through that method.
     */
    public FirebaseAnalytics firebaseLogger;

    /**
     * The annotation only silences the lint permission check at build time.
     */
    @SuppressLint("MissingPermission")
    public final FirebaseAnalytics getFirebase() {
        if (firebaseLogger == null) {
            firebaseLogger = FirebaseAnalytics.getInstance(PlatformInfo.getContext());
        }
        return firebaseLogger;
    }

    @Override
    public void onStart(Map<String, String> argMap) {
        Bundle bundle = new Bundle();

        // Uses putString directly rather than putIfNotEmpty, so a missing itemid is stored as a
        // null ITEM_ID entry.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, argMap.get("itemid"));

        getFirebase().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Same rule as in FacebookEventTracker: null or unparseable text gives 0.0.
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

    public final void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    @Override
    public void onSuccess(Map<String, String> argMap) {
        Bundle bundle = new Bundle();

        double uQuantity = toDouble(argMap.get("quantity"));
        double uPrice = toDouble(argMap.get("price"));

        putIfNotEmpty(bundle, FirebaseAnalytics.Param.ITEM_ID, argMap.get("itemid"));
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.ITEM_CATEGORY, argMap.get("category"));
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.CURRENCY, argMap.get("currency"));

        // Quantity, price and their product are always written, even when they are 0. For example,
        // quantity "3" and price "2.5" give a VALUE of 7.5.
        bundle.putDouble(FirebaseAnalytics.Param.QUANTITY, uQuantity);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, uPrice);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,
                uQuantity * uPrice);

        getFirebase().logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    @Override
    public void onError(String errorMsg, Map<String, String> argMap) {
        // Every map entry becomes a string parameter, and the error message is the event name. A
        // null or empty map logs the event with an empty bundle.
        Bundle bundle = new Bundle();
        if (argMap != null && !argMap.isEmpty()) {
            for (String key : argMap.keySet()) {
                bundle.putString(key, argMap.get(key));
            }
        }
        getFirebase().logEvent(errorMsg, bundle);
    }

    /**
     * Status 6 logs nothing here.
     */
    @Override
    public void onRetry(Map<String, String> argMap) {

    }

    /**
     * Statuses 4 and 5 log login and sign-up events with empty bundles, and the map is not read.
     */
    @Override
    public void onCancel(Map<String, String> argMap) {
        getFirebase().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
    }

    @Override
    public void onTimeout(Map<String, String> argMap) {
        getFirebase().logEvent(FirebaseAnalytics.Event.SIGN_UP, new Bundle());
    }

    @Override
    public void onFinish(Map<String, String> argMap) {
        // Only the currency is attached, so no value or items are sent with the purchase event.
        Bundle bundle = new Bundle();
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.CURRENCY, argMap.get("currency"));
        getFirebase().logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
    }

    @Override
    public void onBatch(List<MetricEntry> entries, Map<String, String> argMap) {
        // The entries list is ignored. Price and currency come from the map, so an empty batch
        // logs the same event as a full one.
        Bundle bundle = new Bundle();

        String uCurrency = argMap.get("currency");
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.CURRENCY, uCurrency);

        double uPrice = toDouble(argMap.get("price"));
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, uPrice);
        getFirebase().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    @Override
    public void onComplete(Map<String, String> argMap) {
        Bundle bundle = new Bundle();

        // Quantity is fixed at 1 for a wishlist add, and only the price is read from the map.
        double uQuantity = 1.0f;
        double uPrice = toDouble(argMap.get("price"));

        putIfNotEmpty(bundle, FirebaseAnalytics.Param.ITEM_ID, argMap.get("itemid"));
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.ITEM_CATEGORY, argMap.get("category"));
        putIfNotEmpty(bundle, FirebaseAnalytics.Param.CURRENCY, argMap.get("currency"));

        bundle.putDouble(FirebaseAnalytics.Param.PRICE, uPrice);
        bundle.putDouble(FirebaseAnalytics.Param.QUANTITY, uQuantity);

        // Logged by a name string rather than by a FirebaseAnalytics.Event constant.
        getFirebase().logEvent("add_to_wishlist", bundle);
    }
}
