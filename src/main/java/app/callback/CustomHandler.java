/*
 * Callback with no-argument start and finish notifications.
 */
package app.callback;

public interface CustomHandler {

    void onStart();

    void onFinish();
}
