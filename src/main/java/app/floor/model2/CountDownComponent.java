package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. content : countDown string
 * 2. timestamp
 **/
public class CountDownComponent extends PaymentFloor {

    public CountDownComponent(IDMComponent component) {
        super(component, "native$paymentCountDown");
    }

    /**
     * Returns the countdown text as given, or null when there is no content key.
     */
    public String getCountDownContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }

    /**
     * The timestamp is returned as a raw string, or null when absent; callers do any parsing.
     */
    public String getTimestamp() {
        if (getFields().containsKey("timestamp")) {
            return getFields().getString("timestamp");
        }
        return null;
    }
}
