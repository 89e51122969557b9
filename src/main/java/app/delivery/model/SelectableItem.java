/*
 * Cart model carrying a public selection flag, read through isSelected.
 */
package app.delivery.model;

import app.cart.model.CartBaseModel;

public class SelectableItem extends CartBaseModel {
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }
}
