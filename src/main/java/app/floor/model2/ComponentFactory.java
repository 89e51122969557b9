/*
 * Declares one method that builds a PaymentFloor from an IDMComponent.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

public interface ComponentFactory {
    PaymentFloor create(IDMComponent component);
}
