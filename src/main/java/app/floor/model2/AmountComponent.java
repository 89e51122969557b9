/*
 * Exposes the title and price strings of an amount floor, returning null for either key that the
 * fields lack.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

public class AmountComponent extends PaymentFloor {
    public AmountComponent(IDMComponent idmComponent) {
        super(idmComponent, "native$amount");
    }

    public String getTitle() {
        // containsKey separates a missing key, which gives null, from a present one, whose value
        // is returned as a string.
        if (getFields().containsKey("title")) {
            return getFields().getString("title");
        }
        return null;
    }

    public String getPrice() {
        if (getFields().containsKey("price")) {
            return getFields().getString("price");
        }
        return null;
    }
}
