package app.global.address.manager;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's navigation as AddressManager hands it out (its address source): opens a page or URL
 * through the router, for a result when requestCode is positive, with extras and intent flags.
 * The other names the callers use open the same way.
 */
@FunctionalInterface
public interface ActionRouter {

    void navigate(Context context, String url, int requestCode, Bundle extras, String pageName, int flags);

    default void openUrl(Context context, String url, int requestCode, Bundle extras, String pageName, int flags) {
        navigate(context, url, requestCode, extras, pageName, flags);
    }

    default void openForResult(Context context, String url, int requestCode, Bundle extras, String pageName, int flags) {
        navigate(context, url, requestCode, extras, pageName, flags);
    }

    default void openPage(Context context, String url, int requestCode, Bundle extras, String pageName, int flags) {
        navigate(context, url, requestCode, extras, pageName, flags);
    }

    default void openRoute(Context context, String url, int requestCode, Bundle extras, String pageName, int flags) {
        navigate(context, url, requestCode, extras, pageName, flags);
    }
}
