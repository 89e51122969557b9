/*
 * Toolbar provider that can also be bound to a PaymentCore.
 */
package app.ui.toolbar;

import payment.core.PaymentCore;

public interface ToolbarHost extends ToolbarProvider {
    void bindComponent(PaymentCore paymentCore);
}
