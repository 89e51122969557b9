/*
 * Fragment lifecycle events from a FragmentManager are timestamped into the shared
 * FragmentEventLogger, traced through TraceLogger, and then dispatched to a per-fragment
 * FragmentLifecycleTracker. The trackers map is the only per-instance state, and it is populated
 * only by pre-attach and emptied only by detach. Events are forwarded only while a fragment has an
 * entry, so the pre-attach callback must reach this object before any other event for that
 * fragment. Every tracker this instance builds shares the host activity and page config given to
 * the constructor.
 */
package app.exposure.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import app.perf.apm.monitor.exposure.page.PageConfig;
import app.perf.apm.monitor.trace.TraceLogger;
import app.perf.apm.monitor.lifecycle.FragmentEventLogger;
import app.perf.apm.monitor.time.TimeProvider2;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 追踪回调类
 * 此类负责回调 Fragment 的生命周期方法
 *
 * 它包含一个 Activity 对象、一个 PageConfig 对象、一个 Map，用于存储每个 Fragment 对应的 FragmentLifecycleTracker，以及一个 FragmentEventLogger 对象 logger。
 * 在每个 Fragment 生命周期回调中，它记录该生命周期事件，并将事件传递给相应的 FragmentLifecycleTracker 对象。
 * 在 onFragmentPreAttached 回调时，如果 Fragment 还没有对应的 FragmentLifecycleTracker，它会创建一个新的并将其存储在 Map 中；
 * 在 onFragmentDetached 回调时，将其从 Map 中移除。
 */
public class FragmentTrackingCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * One static logger is shared by all instances.
     */
    public static FragmentEventLogger logger = FragmentEventLogger.instance;
    /**
     * Final, so every tracker created by this instance receives the same host activity for its
     * whole life.
     */
    public final Activity activity;
    /**
     * Not final: if it is reassigned, trackers created afterwards get the new config, while
     * trackers already built keep the reference they were constructed with.
     */
    public PageConfig pageConfig;
    /**
     * Keyed by fragment instance. An entry lives from pre-attach (g) until detach (e).
     */
    public Map<Fragment, FragmentLifecycleTracker> trackers = new HashMap<>();

    /**
     * 构造函数
     * @param activity    宿主Activity
     * @param pageConfig  页面配置
     */
    public FragmentTrackingCallbacks(Activity activity, PageConfig pageConfig) {
        this.activity = activity;
        this.pageConfig = pageConfig;
    }

    /**
     * Each callback calls super first, logs the event under the name shown, then forwards to f's
     * tracker. Fragments without a tracker, because g never ran for them, are logged but not
     * forwarded.
     */
    @Override
    public void a(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // The superclass call always comes before logging and forwarding, in this and every other
        // callback.
        super.a(fm, f, savedInstanceState);
        // The timestamp is read once per callback here, so the logger and the tracker do not share
        // a time value; the tracker takes its own readings if it needs them.
        logger.logEvent(f.getActivity(), f, "onFragmentActivityCreated", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentActivityCreated", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onActivityCreated(f);
        }

    }

    /**
     * Attach follows pre-attach, so a fragment seen by g normally already has its tracker by the
     * time this runs.
     */
    @Override
    public void b(FragmentManager fm, Fragment f, Context context) {
        super.b(fm, f, context);
        logger.logEvent(f.getActivity(), f, "onFragmentAttached", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentAttached", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onAttached(f);
        }
    }

    @Override
    public void c(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.c(fm, f, savedInstanceState);
        logger.logEvent(f.getActivity(), f, "onFragmentCreated", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentCreated", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onCreated(f);
        }
    }

    @Override
    public void d(FragmentManager fm, Fragment f) {
        super.d(fm, f);
        // Destroy is forwarded but the entry stays in the map; it is only dropped by the later
        // detach callback.
        logger.logEvent(f.getActivity(), f, "onFragmentDestroyed", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentDestroyed", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onDestroyed(f);
        }
    }

    /**
     * Detach is the only place an entry is removed.
     */
    @Override
    public void e(FragmentManager fm, Fragment f) {
        super.e(fm, f);
        logger.logEvent(f.getActivity(), f, "onFragmentDetached", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentDetached", f.getClass().getSimpleName());
        // The tracker gets onDetached while it is still in the map, and only then is the entry
        // removed.
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onDetached(f);
        }

        // tracker回收
        trackers.remove(f);
    }

    @Override
    public void f(FragmentManager fm, Fragment f) {
        super.f(fm, f);
        logger.logEvent(f.getActivity(), f, "onFragmentPaused", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentPaused", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onPaused(f);
        }
    }

    /**
     * This is the only place trackers are created.
     */
    @Override
    public void g(FragmentManager fm, Fragment f, Context context) {
        super.g(fm, f, context);
        TraceLogger.log("FragmentLifecycle", "onFragmentPreAttached", f.getClass().getSimpleName());
        FragmentTrackingCallbacks.logger.logEvent(f.getActivity(), f, "onFragmentPreAttached", TimeProvider2.now());
        // An existing tracker is reused, so a repeated pre-attach does not replace it.
        FragmentLifecycleTracker tracker = trackers.get(f);
        // Example: if pre-attach arrives twice for one fragment, the first call creates and stores
        // a tracker, and the second finds it and skips creation.
        if (tracker == null) {
            // Every tracker gets this object's activity and pageConfig, not f.getActivity().
            tracker = new FragmentLifecycleTracker(this.activity, f, pageConfig);
            // Storing only after the null check keeps at most one tracker per fragment in the map.
            trackers.put(f, tracker);
        }
        // Called for both a new tracker and a reused one, so a repeated pre-attach reaches the
        // same tracker twice.
        tracker.onPreAttached(f);
    }

    @Override
    public void h(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.h(fm, f, savedInstanceState);
        logger.logEvent(f.getActivity(), f, "onFragmentPreCreated", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentPreCreated", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onPreCreated(f);
        }
    }

    /**
     * Forwarded resume is where the tracker starts tracking views.
     */
    @Override
    public void i(FragmentManager fm, Fragment f) {
        super.i(fm, f);
        logger.logEvent(f.getActivity(), f, "onFragmentResumed", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentResumed", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onResumed(f);
        }
    }

    @Override
    public void j(FragmentManager fm, Fragment f, Bundle outState) {
        super.j(fm, f, outState);
        logger.logEvent(f.getActivity(), f, "onFragmentSaveInstanceState", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentSaveInstanceState", f.getClass().getSimpleName());
        // Only the fragment is forwarded; the outState bundle is not passed to the tracker, so the
        // tracker cannot write into it from here.
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onSaveInstanceState(f);
        }
    }

    @Override
    public void k(FragmentManager fm, Fragment f) {
        super.k(fm, f);
        logger.logEvent(f.getActivity(), f, "onFragmentStarted", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentStarted", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onStarted(f);
        }
    }

    /**
     * Forwarded stop is where the tracker clears its view tracking.
     */
    @Override
    public void l(FragmentManager fm, Fragment f) {
        super.l(fm, f);
        logger.logEvent(f.getActivity(), f, "onFragmentStopped", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentStopped", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onStopped(f);
        }
    }

    @Override
    public void m(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.m(fm, f, v, savedInstanceState);
        logger.logEvent(f.getActivity(), f, "onFragmentViewCreated", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentViewCreated", f.getClass().getSimpleName());
        // The created view v is logged by nothing and not forwarded; the tracker receives only the
        // fragment and must read the view from it if needed.
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onViewCreated(f);
        }
    }

    @Override
    public void n(FragmentManager fm, Fragment f) {
        super.n(fm, f);
        // The tracker keeps its map entry across view destruction, so a fragment whose view is
        // recreated is forwarded to the same tracker.
        logger.logEvent(f.getActivity(), f, "onFragmentViewDestroyed", TimeProvider2.now());
        TraceLogger.log("FragmentLifecycle", "onFragmentViewDestroyed", f.getClass().getSimpleName());
        FragmentLifecycleTracker tracker = trackers.get(f);
        if(tracker != null) {
            tracker.onViewDestroyed(f);
        }
    }

    /**
     * Fragment 事件回调接口
     * 用于事件分发到指定的 {@link FragmentLifecycleTracker}
     */
    public interface FragmentEventListener {
        /**
         * One method exists per forwarded callback, and each takes only the fragment, dropping the
         * manager, context, bundle or view that the lifecycle callback received.
         */
        void onPreAttached(Fragment fragment);

        void onViewCreated(Fragment fragment);

        void onCreated(Fragment fragment);

        void onAttached(Fragment fragment);

        void onDestroyed(Fragment fragment);

        void onResumed(Fragment fragment);

        void onSaveInstanceState(Fragment fragment);

        void onStarted(Fragment fragment);

        void onStopped(Fragment fragment);

        void onPaused(Fragment fragment);

        void onViewDestroyed(Fragment fragment);

        void onActivityCreated(Fragment fragment);

        void onDetached(Fragment fragment);

        void onPreCreated(Fragment fragment);
    }
}
