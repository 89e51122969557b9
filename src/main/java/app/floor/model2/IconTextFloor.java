/*
 * Icon-and-text floor whose two getters return the iconUrl and text strings from the component's
 * fields, or null when a key is absent; unlike some sibling floors, it defines no FACTORY.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

public class IconTextFloor extends PaymentFloor {

    public IconTextFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$iconText");
    }

    public String getIconUrl() {
        String value = null;
        if (getFields().containsKey("iconUrl")) {
            value = getFields().getString("iconUrl");
        }
        return value;
    }

    public String getText() {
        String value = null;
        if (getFields().containsKey("text")) {
            value = getFields().getString("text");
        }
        return value;
    }
}
