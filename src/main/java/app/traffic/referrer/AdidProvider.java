/*
 * Gives callers the advertising id without blocking the main thread. It is a process-wide
 * singleton tied to the application context, and both access paths read the id from the
 * GoogleAdInfo singleton. getAdid2 blocks and refuses to run on the main thread. requestAdid moves
 * the blocking read to a background pool when needed and always hands the result back through the
 * main-thread handler.
 */
package app.traffic.referrer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.platform.PlatformInfo;
import app.threads.Threads;

public class AdidProvider implements AdidSource {
    public static volatile AdidProvider sInstance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;

    public AdidProvider(Context context) {
        // Keeps the application context so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static AdidProvider getInstance() {
        return getInstance(PlatformInfo.getContext());
    }

    public static AdidProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdidProvider.class) {
                if (sInstance == null) {
                    // A null argument falls back to the platform context; creation fails with an
                    // Error only if both are null. The argument is ignored once the instance
                    // exists.
                    if (context == null) {
                        context = PlatformInfo.getContext();
                        if (context == null) {
                            throw new Error("context can not be null");
                        }
                    }
                    sInstance = new AdidProvider(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getAdid2() {
        // Throws on the main thread because the underlying read may wait until loading finishes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new Error("you can not invoke this method on main thread,"
                    + "may be you can invoke getAdid(OnGetAdidCallback callback) instead"
                    + " or invoke it on a non main thread");
        }
        return getAdidSource().getAdid2();
    }

    // Loads the adid off the main thread and delivers it on the main thread.
    public void requestAdid(AdidCallback callback) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Threads.computationPool().execute(new Runnable() {
                @Override
                public void run() {
                    String adid = getAdidSource().getAdid2();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(adid);
                            }
                        }
                    });
                }
            });
        } else {
            // Off the main thread the read blocks the caller, and the result is still posted to
            // the main thread, so callbacks always run there.
            String adid = getAdidSource().getAdid2();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(adid);
                    }
                }
            });
        }
    }

    public final AdidSource getAdidSource() {
        return GoogleAdInfo.getInstance(context);
    }
}
