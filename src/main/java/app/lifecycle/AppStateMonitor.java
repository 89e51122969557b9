/*
 * Tracks whether the app is in the foreground by registering activity lifecycle callbacks on the
 * Application, and notifies the registered listeners on each switch between foreground and
 * background. The shared singleton holds the state that ActivityCallbacks updates: a
 * started-activity counter that drives the switches, a created-activity counter that is only
 * logged, and a weak reference to the latest started activity. init must run before
 * registerListener, which throws otherwise. Registration and removal from other threads are posted
 * to the main thread, where the lifecycle callbacks iterate the list.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.log.Logger;
import app.threads.Threads;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppStateMonitor {

    @SuppressLint("StaticFieldLeak")
    public static AppStateMonitor instance;

    public Application application;
    public List<ForegroundListener> listeners = new ArrayList<>();
    public boolean initialized = false;
    public AtomicInteger stackCount = new AtomicInteger(0);
    public WeakReference<Activity> currentActivity;

    public volatile boolean foreground;

    /**
     * Lazily creates the singleton on the first call, and later calls return that same object.
     */
    public static AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    //获取当前Activity，通过弱引用持有，别保持获取到的Activity对象的引用
    public Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = currentActivity;
        return activityRef == null ? null : activityRef.get();
    }

    public int getStackCount() {
        return stackCount.get();
    }

    /**
     * 监控前后台切换，请在application#onCreate里面调用
     *
     * @param app Application
     */
    public void init(Application app) {
        // application is replaced on every call, but callbacks are registered only once per
        // Application, so repeated init does not double-count starts.
        if (!initialized || application != app) {
            app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
            initialized = true;
        }
        application = app;
    }

    public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts started activities minus the stops already processed, and only this counter
         * decides foreground and background.
         */
        public AtomicInteger startCount = new AtomicInteger(0);

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger.logInfo("Common", "AppStateMonitor", "onActivityCreated, stackCount:%d", stackCount.incrementAndGet());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
            // getAndIncrement returns the old value, so only the start that moves the count from 0
            // to 1 fires onForeground.
            int startCountBak = startCount.getAndIncrement();
            if (startCountBak == 0) {
                // 从后台切到前台
                foreground = true;
                for (ForegroundListener listener : listeners) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clears the reference only if it still points at the stopped activity, so a newer
            // activity that has already started is kept.
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity = null;
            }

            // The decrement is delayed 100 ms so that a quick hand-over between activities causes
            // no event. For example, if A stops and B starts within that window, B's start sees 1
            // rather than 0, and the later decrement goes from 2 to 1.
            Threads.mainExecutor().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reaching exactly zero means no activity started during the delay, so the app
                    // has gone to the background.
                    if (startCount.decrementAndGet() == 0) {
                        // 切到后台
                        foreground = false;
                        for (ForegroundListener listener : listeners) {
                            listener.onBackground();
                        }

                    }
                }
            }, 100);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.logInfo("Common", "AppStateMonitor", "onActivityDestroyed, stackCount:%d", stackCount.decrementAndGet());
        }
    }

    public void registerListener(final ForegroundListener listener) {
        // Off the main thread the add is posted to the main handler, so the listener joins the
        // list only once that message runs.
        if (application == null) {
            throw new IllegalArgumentException("AppStateMonitor must be init at application");
        }

        if (isMainThread()) {
            addListener(listener);
        } else {
            Threads.mainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    addListener(listener);
                }
            });
        }
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    public void unregisterListener(final ForegroundListener listener) {
        // Unlike registerListener, this does not require init. Off the main thread the removal is
        // posted, so a callback that runs before it may still reach the listener.
        if (isMainThread()) {
            removeListener(listener);
        } else {
            Threads.mainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    removeListener(listener);
                }
            });
        }
    }

    public final boolean isMainThread() {
        Looper looper = Looper.myLooper();
        // Looper.myLooper() is null on threads without a looper, so those threads report false.
        return looper == Looper.getMainLooper();
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
}
