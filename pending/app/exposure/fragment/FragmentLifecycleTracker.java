/*
 * Forwards each fragment lifecycle callback, stamped with TimeProvider2.now(), to a
 * FragmentLifecycleDispatcher that is looked up once from ServiceRegistry during construction.
 * Every forward is skipped when no dispatcher was found. Resume and stop also drive exposure
 * tracking. On resume, once the activity's decor view is reachable, the PageEventHandler from
 * pageConfig is told the page resumed, and views under the decor view are tracked unless the
 * fragment's class name is excluded. On stop, tracking is cleared before the handler hears that
 * the page stopped.
 */
package app.exposure.fragment;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import app.perf.apm.monitor.registry.ServiceRegistry;
import app.perf.apm.monitor.exposure.FragmentTrackerBase;
import app.perf.apm.monitor.exposure.page.PageConfig;
import app.perf.apm.monitor.exposure.page.PageEventHandler;
import app.perf.apm.monitor.config.filter.ClassNameFilter;
import app.perf.apm.monitor.lifecycle.FragmentLifecycleDispatcher;
import app.perf.apm.monitor.lifecycle.LifecycleUtils;
import app.perf.apm.monitor.lifecycle.SharedComponent;
import app.perf.apm.monitor.time.TimeProvider2;

/**
 * Fragment 生命周期跟踪器，继承自 FragmentTrackerBase，并实现 FragmentEventListener 接口。
 *
 * 它把 Fragment 的各个生命周期事件连同当前时间转发给 FragmentLifecycleDispatcher。
 * 初始化方法 init() 会从 ServiceRegistry 中获取 FragmentLifecycleDispatcher 的实例，并将其保存在 dispatcher 变量中。
 * 在 onResumed 方法中，它通知 PageEventHandler 页面已恢复，并在 Fragment 类未被过滤时开始跟踪 DecorView 中的视图。
 * 在 onStopped 方法中，它清除跟踪，并通知 PageEventHandler 页面已停止。
 */
public class FragmentLifecycleTracker extends FragmentTrackerBase<Fragment> implements FragmentTrackingCallbacks.FragmentEventListener {
    /**
     * Stays null when the registry entry is missing or of another type; every callback checks it
     * with LifecycleUtils.isNull before forwarding.
     */
    public FragmentLifecycleDispatcher dispatcher;
    /**
     * Supplies the window whose decor view is tracked on resume; when it is null, resume only
     * forwards the event to the dispatcher.
     */
    public final Activity activity;
    /**
     * Read on each resume and stop to get the current PageEventHandler, which may itself be null
     * and is then skipped.
     */
    public PageConfig pageConfig;

    /**
     * Fragment生命周期跟踪器构造函数
     * @param activity activity
     * @param fragment fragment
     * @param pageConfig 页面配置
     */
    public FragmentLifecycleTracker(Activity activity, Fragment fragment, PageConfig pageConfig) {
        // The base constructor receives null as its second argument; init() runs only after
        // activity and pageConfig are assigned, so the dispatcher is resolved once per tracker
        // before any callback can use it.
        super(fragment, null);
        this.activity = activity;
        this.pageConfig = pageConfig;
        init();
    }

    @Override
    public void onPreAttached(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onPreAttached(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onViewCreated(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onCreated(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onCreated(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onAttached(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onAttached(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onDestroyed(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onDestroyed(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onResumed(Fragment fragment) {
        // The dispatcher is notified first, so it still sees the resume even when the window
        // checks below return early.
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onResumed(fragment, TimeProvider2.now());
        }
        // A missing activity, window or decor view ends the method before the page handler is
        // notified, so that handler sees no resume for this tracker in those cases.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // 获取页面
        PageEventHandler page = pageConfig.getPages();
        if (page != null) {
            page.onPageResumed(this);
        }
        // 被过滤的Fragment类不跟踪视图
        if (fragment != null && !ClassNameFilter.isExcluded(fragment.getClass().getName())) {
            trackViews(decorView);
        }
    }

    @Override
    public void onSaveInstanceState(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onSaveInstanceState(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onStarted(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onStarted(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void init() {
        // Base setup runs before the dispatcher lookup.
        super.init();
        // Looked up under a fixed key; a component of any other type is ignored, which leaves
        // dispatcher null instead of raising a cast exception.
        SharedComponent sharedComponent = ServiceRegistry.get("FRAGMENT_LIFECYCLE_DISPATCHER");
        if(sharedComponent instanceof FragmentLifecycleDispatcher) {
            dispatcher = (FragmentLifecycleDispatcher)sharedComponent;
        }
    }

    @Override
    public void onStopped(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onStopped(fragment, TimeProvider2.now());
        }
        // Tracking is cleared unconditionally, even if onResumed returned early and never started
        // it, and this happens before the page handler is told the page stopped.
        clearTracking();

        // 获取页面
        PageEventHandler page = pageConfig.getPages();
        if (page != null) {
            page.onPageStopped(this);
        }
    }

    @Override
    public void onPaused(Fragment fragment) {
        if (!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onPaused(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onViewDestroyed(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onViewDestroyed(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onActivityCreated(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onActivityCreated(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onDetached(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onDetached(fragment, TimeProvider2.now());
        }
    }

    @Override
    public void onPreCreated(Fragment fragment) {
        if(!LifecycleUtils.isNull(dispatcher)) {
            dispatcher.onPreCreated(fragment, TimeProvider2.now());
        }
    }


}
