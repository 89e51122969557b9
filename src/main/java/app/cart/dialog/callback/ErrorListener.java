/*
 * Callback that receives an error's title and message for display.
 */
package app.cart.dialog.callback;

public interface ErrorListener {
    void showError(String title, String message);
}
