// Stand-in for the popup-layer adapter's runtime (popadapter): it watches the app's pages for the
// SDK. Attached to an application, it tells its listener when a page comes to the front and when
// one goes away, and knows the page in front.
package popadapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class PopLayerRuntime {
    private static final PopLayerRuntime INSTANCE = new PopLayerRuntime();

    private Application application;
    private Callbacks callbacks;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public interface PageListener {
        void onPageResumed(Activity activity);

        void onPageDestroyed(Activity activity);
    }

    public static PopLayerRuntime getInstance() {
        return INSTANCE;
    }

    /** Watches the pages of app for listener (instead of any earlier listener). */
    public synchronized void attach(Application app, PageListener listener) {
        detach();
        application = app;
        callbacks = new Callbacks(listener);
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public synchronized void detach() {
        if (application != null && callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        application = null;
        callbacks = null;
        current = new WeakReference<>(null);
    }

    /** The page in front, or null. */
    public Activity getCurrentActivity() {
        return current.get();
    }

    private final class Callbacks implements Application.ActivityLifecycleCallbacks {
        private final PageListener listener;

        Callbacks(PageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
            listener.onPageResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
            listener.onPageDestroyed(activity);
        }
    }
}
