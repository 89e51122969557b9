/*
 * Holds one process-wide Application and starts the PCDN service from it. setApplication must run
 * first, because startPcdn returns without doing anything while no Application is set. Both
 * methods use double-checked locking on the class, so concurrent callers see a single assignment
 * and a single successful start. A start that throws leaves started false, so a later call tries
 * again.
 */
package app.media;

import android.app.Application;

import com.edge.pcdn.PcdnManager;

import app.core.util.AppHolder;

public class PcdnStarter {

    public static volatile Application application;

    public static volatile boolean started;

    public static volatile boolean enabled = true;

    public static void startPcdn() {
        if (application == null) {
            return;
        }
        if (started) {
            return;
        }
        synchronized (PcdnStarter.class) {
            if (started) {
                return;
            }
            try {
                PcdnManager.start(application, "live", "YOUR_PCDN_APP_KEY",
                        null, null, null);
                started = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void setApplication(Application applicationInstance) {
        // The first non-null Application wins. Passing null leaves the field unset, so a later
        // call can still set it.
        if (application != null) {
            return;
        }
        synchronized (PcdnStarter.class) {
            if (application != null) {
                return;
            }
            application = applicationInstance;
            AppHolder.application = applicationInstance;
        }
    }
}
