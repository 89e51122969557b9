/*
 * Told when a global loading state should start and when it should end.
 */
package app.payment.util;

public interface LoadingListener {

    void onStartGlobalLoading();

    void onEndGlobalLoading();
}
