/*
 * Gets the card token from a successful exchange, or a failure signal.
 */
package app.payment.util;

public interface ExchangeCallback {
    void onSuccess(String cardToken);

    void onFailure();
}
