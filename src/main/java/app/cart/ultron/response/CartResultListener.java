/*
 * Declares two ways to send a request whose result goes to an MtopResponseHandler: by name with
 * version, feature and method, or by name alone.
 */
package app.cart.ultron.response;

import app.cart.base.MtopResponseHandler;

public interface CartResultListener {
    void send(String name, String version, String feature, int requestMethod, MtopResponseHandler dataModelListener);

    void sendCached(String name, MtopResponseHandler dataModelListener);
}
