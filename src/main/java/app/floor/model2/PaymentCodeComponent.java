package app.floor.model2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import payment.event.EventContext;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. header : with children title and subtitle
 * 2. content
 * 3. amount : with children price and title
 * 4. iconUrl
 * 5. description
 **/
public class PaymentCodeComponent extends PaymentFloor {

    public PaymentCodeComponent(IDMComponent component) {
        super(component, "native$paymentCode");
    }

    public String getIconUrl() {
        if (getFields().containsKey("iconUrl")) {
            return getFields().getString("iconUrl");
        }
        return null;
    }

    /**
     * Reads header.subtitle. Returns null when header is missing or null, or when it has no
     * subtitle key.
     */
    public String getSubTitle() {
        if (getFields().containsKey("header")) {
            JSONObject headers = getFields().getJSONObject("header");
            if (headers != null && headers.containsKey("subtitle")) {
                return headers.getString("subtitle");
            }
        }
        return null;
    }

    public String getTitle() {
        if (getFields().containsKey("header")) {
            JSONObject headers = getFields().getJSONObject("header");
            if (headers != null && headers.containsKey("title")) {
                return headers.getString("title");
            }
        }
        return null;
    }

    /**
     * Reads amount.price and returns it as a string, with no parsing. Returns null when amount or
     * price is missing.
     */
    public String getAmountPrice() {
        if (getFields().containsKey("amount")) {
            JSONObject amounts = getFields().getJSONObject("amount");
            if (amounts != null && amounts.containsKey("price")) {
                return amounts.getString("price");
            }
        }
        return null;
    }

    public String getAmountTitle() {
        if (getFields().containsKey("amount")) {
            JSONObject amounts = getFields().getJSONObject("amount");
            if (amounts != null && amounts.containsKey("title")) {
                return amounts.getString("title");
            }
        }
        return null;
    }


    public String getContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }

    public String getDescription() {
        if (getFields().containsKey("description")) {
            return getFields().getString("description");
        }
        return null;
    }

    /**
     * Does nothing when there is no engine or when the path is null or empty. Otherwise the event
     * goes to the engine with this component's data, with the path under "local_path".
     */
    public void reportLocalPath(String path) {
        if (null != engine) {
            if (!TextUtils.isEmpty(path)) {
                EventContext eventContext = new EventContext();
                eventContext.setComponent(this.getData());
                eventContext.setId(2003);
                eventContext.putParam("local_path", path);
                sendEvent(eventContext);
            }
        }
    }

}
