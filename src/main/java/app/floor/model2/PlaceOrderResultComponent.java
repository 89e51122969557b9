/*
 * Exposes the redirectUrl field of a component tagged native$placeOrderResultAction. FACTORY
 * builds it only for that tag and returns null otherwise.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. redirectUrl : redirect url
 **/
public class PlaceOrderResultComponent extends FloorComponentModel {

    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$placeOrderResultAction", component)) {
            return new PlaceOrderResultComponent(component);
        }
        return null;
    };

    public PlaceOrderResultComponent(IDMComponent component) {
        super(component, "native$placeOrderResultAction");
    }

    /**
     * Returns null when the key is absent, and also when the key is present with a null value.
     */
    public String getRedirectUrl() {
        if (getFields().containsKey("redirectUrl")) {
            return getFields().getString("redirectUrl");
        }
        return null;
    }



}
