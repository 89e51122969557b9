/*
 * Tracks the app's activities through Application lifecycle callbacks so other code can reach the
 * foreground activity. init registers the callbacks once. After that, currentActivity follows the
 * last resumed activity and startedCount counts activities started but not yet stopped. showToast
 * uses currentActivity to open a URL through the address router.
 */
package traffic.active;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.address.AddressManager;
import app.platform.PlatformInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker {
    public static volatile ActivityTracker sInstance;
    /**
     * Incremented for each created activity.
     */
    public final AtomicInteger createdCounter = new AtomicInteger(0);
    public int startedCount;
    public Context context;
    public Activity currentActivity;

    public static ActivityTracker getInstance() {
        if (sInstance == null) {
            synchronized (ActivityTracker.class) {
                if (sInstance == null) {
                    sInstance = new ActivityTracker();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        // Falls back to the platform context until init has stored one.
        return context == null ? PlatformInfo.getContext() : context;
    }

    // Opens the URL from the currently resumed activity.
    public void showToast(String jumpUrl) {
        // Does nothing when no activity has been resumed or the URL is empty, so callers can pass
        // a missing landing page.
        if (currentActivity == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        AddressManager.getDefaultInstance().getAddressSource().navigate(currentActivity, jumpUrl, 0, null, null, 0);
    }

    public void init(Context context) {
        // Only the first non-null context is kept; later calls are ignored. Callbacks are
        // registered only when that context is an Application; otherwise nothing is tracked.
        if (this.context == null) {
            this.context = context;
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        createdCounter.incrementAndGet();
                    }

                    public void onActivityStarted(Activity activity) {
                        ++startedCount;
                    }

                    public void onActivityResumed(Activity activity) {
                        currentActivity = activity;
                    }

                    public void onActivityPaused(Activity activity) {

                    }

                    public void onActivityStopped(Activity activity) {
                        --startedCount;
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    public void onActivityDestroyed(Activity activity) {
                        // Clears the reference only when the destroyed activity is the current
                        // one, so showToast does not navigate from it afterwards.
                        if (currentActivity == activity) {
                            createdCounter.decrementAndGet();
                            currentActivity = null;
                        }
                    }
                });
            }
        }
    }
}
