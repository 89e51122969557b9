/*
 * Turns app analytics callbacks into Branch standard events, each sent only when DeeplinkSwitch
 * reports tracking enabled. That needs both the local flag set by a Branch link callback and the
 * remote track_enable switch. Each callback builds one BranchEvent from string params: prices and
 * quantities go through parseDouble, the currency through a CurrencyType lookup, and items through
 * buildUniversalObject, which wraps an id, an optional quantity and an optional price in content
 * metadata. The event type is fixed per callback; for example, onSuccess logs ADD_TO_CART and
 * onBatch logs INITIATE_PURCHASE with one item per entry parsed from the items JSON.
 */
package deeplink;

import app.analytics.event.MetricEntry;
import app.analytics.event.EventReporter;

import app.platform.PlatformInfo;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.branch.referral.util.BranchEvent;

public class BranchEventTracker implements EventReporter {

    @Override
    public void onStart(Map<String, String> params) {
        // Checked on every call, so a change to the switch takes effect at the next event.
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        BranchEvent bre = new BranchEvent(
                BRANCH_STANDARD_EVENT.VIEW_ITEM);
        // When the lookup gives null the event gets no currency, yet the item still carries a
        // price with a null currency.
        CurrencyType currencyType = CurrencyType.getValue(params.get("currency"));
        if (null != currencyType) {
            bre.setCurrency(currencyType);
        }
        // String.valueOf turns a missing itemid into the text "null". The quantity is null, so the
        // item has none, while the price is always set and is 0 when absent or unparsable.
        bre.addContentItems(buildUniversalObject(String.valueOf(params.get("itemid")),
                null,
                parseDouble(params.get("price")),
                currencyType));
        bre.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onSuccess(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        // Example: quantity "2" and price "9.90" give an item with quantity 2.0 and price 9.9;
        // "abc" in either becomes 0.
        double qty = parseDouble(params.get("quantity"));
        double price = parseDouble(params.get("price"));
        CurrencyType currencyType = CurrencyType.getValue(params.get("currency"));
        BranchEvent bre = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART);
        if (null != currencyType) {
            bre.setCurrency(currencyType);
        }
        // The item's currency comes from a second lookup of the same currency param.
        bre.addContentItems(buildUniversalObject(String.valueOf(params.get("itemid")),
                qty,
                price,
                CurrencyType.getValue(params.get("currency"))));
        bre.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onError(String name, Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        // The event name comes from the caller instead of a standard event type.
        BranchEvent event = new BranchEvent(name);
        // A null or empty map logs the event with no custom data; otherwise each entry is copied
        // as a string property.
        if (null != params && !params.isEmpty()) {
            for (String key : params.keySet()) {
                event.addCustomDataProperty(key, params.get(key));
            }
        }
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onCancel(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        // Sends a fixed standard event that carries nothing from params.
        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.LOGIN);
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onTimeout(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onRetry(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.SHARE);
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onFinish(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onBatch(List<MetricEntry> entries, Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
        // Revenue comes from the price param alone, 0 when it is missing or unparsable, and not
        // from the items.
        event.setRevenue(parseDouble(params.get("price")));
        // Items are parsed with fastjson from the JSON array text in the items param. Each
        // MetricEntry gives its name as the item id and its count as the quantity, with no price;
        // e.g. [{"name":"a","count":3}] gives one item "a" with quantity 3.0.
        List<MetricEntry> items = com.alibaba.fastjson.JSON.parseArray(params.get("items"), MetricEntry.class);
        CurrencyType currencyType = CurrencyType.getValue(params.get("currency"));
        // A null or empty list leaves the event without content items.
        if (null != items && !items.isEmpty()) {
            List<BranchUniversalObject> list = new ArrayList<>();
            for (MetricEntry entry : items) {
                list.add(buildUniversalObject(entry.name, Double.valueOf(entry.count), null, currencyType));
            }
            event.addContentItems(list);
        }
        if (null != currencyType) {
            event.setCurrency(currencyType);
        }
        event.logEvent(PlatformInfo.getContext());
    }

    @Override
    public void onComplete(Map<String, String> params) {
        if (!DeeplinkSwitch.getInstance().isTrackEnabled()) {
            return;
        }

        // Attaches just the currency, with no items or revenue.
        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
        CurrencyType currencyType = CurrencyType.getValue(params.get("currency"));
        if (null != currencyType) {
            event.setCurrency(currencyType);
        }
        event.logEvent(PlatformInfo.getContext());
    }

    /**
     * A null quantity or price leaves that metadata field unset; the given id always becomes the
     * canonical identifier, even when it is null.
     */
    public final BranchUniversalObject buildUniversalObject(
            String itemId,
            Double qty,
            Double price,
            CurrencyType currencyType) {
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.setCanonicalIdentifier(itemId);
        ContentMetadata metadata = new ContentMetadata();
        if (null != qty) {
            metadata.setQuantity(qty);
        }
        if (null != price) {
            metadata.setPrice(price, currencyType);
        }
        buo.setContentMetadata(metadata);
        return buo;
    }

    /**
     * Returns 0 for null or unparsable text so callers never get an exception; e.g. "12.5" gives
     * 12.5 and "" gives 0.
     */
    public final double parseDouble(String str) {
        if (null == str) {
            return 0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
