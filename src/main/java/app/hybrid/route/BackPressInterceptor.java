/*
 * Hook that is handed a callback whose onBackPressed it may later invoke.
 */
package app.hybrid.route;

public interface BackPressInterceptor {
    void interceptBackPressed(BackPressInterceptor.BackPressCallback callback);

    interface BackPressCallback {
        void onBackPressed();
    }

}
