/*
 * Contract for turning one component into the list of payment floors it yields.
 */
package app.checkout.component;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.PaymentFloor;

import java.util.List;

public interface ComponentParser {
    List<PaymentFloor> parseComponent(IDMComponent component);
}
