/*
 * Wraps an IDMComponent and a tag as a PaymentFloor without adding behaviour.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

public class FloorComponentModel extends PaymentFloor {
    public FloorComponentModel(IDMComponent component, String tag) {
        super(component, tag);
    }
}
