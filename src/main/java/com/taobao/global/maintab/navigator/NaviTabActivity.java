/*
 * Hosts the main tabbed screen: a bottom navigation bar bound to a NavController, with tabs
 * selected by path or index from intents and deep links. onCreate builds the view, sets up the bar
 * with its festival provider and presenter, injects intent extras, and only then handles the
 * redirect URL, so these steps depend on their order. Destination changes drive presenter
 * selection, PopLayer fragment-switch broadcasts and page tracking, while EventBus events update
 * badges or refresh the presenter. Update checks and plugin work wait for the first idle pass of
 * the main thread. onShow and onHide switch the root layout between two constraint snapshots.
 */
package com.taobao.global.maintab.navigator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.ui.NavigationUI;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.poplayer.PopLayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taobao.global.maintab.tabpage.TabPageManager;
import com.taobao.global.maintab.util.BootTrackerKt;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;

import app.splash.link.LinkSource;
import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import app.maintab.view.MainTabBinding;
import app.maintab.navigation.TabNavigationHelper;
import app.maintab.navigation.TabNavigator;
import app.tabs.TabPluginManager;
import app.maintab.poplayer.PopLayerManager;
import app.maintab.tab.PageNameProvider;
import app.maintab.tab.TabContent;
import app.maintab.tab.TabGroup;
import app.maintab.tab.TabInfo;
import app.maintab.tab.TabItem;
import app.maintab.tab.TabPathHolder;
import app.maintab.tab.TabReselectListener;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.TrackingService;
import app.update.UpdateManager;
import core.platform.ui.statusbar.SystemBarDecorator;

import app.threads.Threads;
import app.utils.BootUtils;
import app.utils.StringUtils2;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.ui.helper.ToastHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AutoTransition;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PopLayer.PopupAllowedFromFragment
@Route(path = "/maintab/home")
public class NaviTabActivity extends AppCompatActivity implements TabContent {
    public BottomNavigationView bottomNav;
    public NavController navController;
    public TabNavigationHelper tabManager;
    public BottomNavigationPresenter presenter;
    @Autowired
    public String redirectUrl;

    @Autowired
    public String tabPath;

    @Autowired
    public int tabIndex = 0; //default to first tab

    public BottomNavigationProvider festivalProvider;

    public NavDestination currentDestination;

    public ConstraintLayout rootLayout;
    public UpdateManager tabCoordinator;
    public MainTabBinding binding;

    /**
     * Set when a deep link is routed away from this screen; isSelectable reports it once and then
     * resets it.
     */
    public boolean deepLinkPending = false;

    /**
     * Both snapshots are cloned from the root layout at the end of onCreate; onShow animates to
     * the exit copy, and onHide snaps back to the enter copy.
     */
    public ConstraintSet enterTransitionHelper = new ConstraintSet();
    public ConstraintSet exitTransitionHelper = new ConstraintSet();


    @Override
    public boolean isSelectable() {
        // Read-and-clear: only the first call after a routed deep link returns true.
        boolean prev = deepLinkPending;
        deepLinkPending = false;
        return prev;
    }

    // 处理接收到的deeplink url
    public final void handleRedirectUrl() {
        if (!TextUtils.isEmpty(redirectUrl)) {
            Uri link = Uri.parse(redirectUrl);
            String path = link.getPath();
            TabGroup page1 = TabPageManager.getInstance().getPage("/maintab");
            // A link to the main tab page itself selects a tab using its tabPath and tabIndex
            // query parameters, with the index read through parseIntOrZero.
            if (TextUtils.equals(path, page1.getName())) {
                // 直接在当前tab页面切换tab页
                navigateToTab(link.getQueryParameter("tabPath"),
                        StringUtils2.parseIntOrZero(link.getQueryParameter("tabIndex")));
            } else {
                // A link whose path is one of this page's tab paths is shown in place, by index,
                // without routing to another screen.
                int index = page1.indexOfPath(path);
                if (index >= 0) {
                    //直接在当前tab页中切换
                    navigateToTab(null, index);
                    return;
                }
                // Any other link is routed through ARouter, and the pending flag is set first.
                deepLinkPending = true;
                ARouter.getInstance().build(link).navigation(PlatformInfo.getContext());
            }
        }
    }

    public final void trackTabClick(TabItem item, String pageName) {
        String params = MessageTrackUtils.buildParams(pageName, item.getClickEventId());
        MessageTrackUtils.track(pageName, params);
    }

    // 设置底部navigation
    public void setupBottomNavigation() {
        TabGroup page = TabPageManager.getInstance().getPage("/maintab");
        if (page == null) {
            return;
        }

        // The menu must be set up before the provider is built, because the provider takes its tab
        // list from tabManager.
        tabManager.setup(page, bottomNav.getMenu());
        festivalProvider = new BottomNavigationProvider(getApplicationContext(), tabManager.getTabs());
        // As a lifecycle observer, the provider registers its config listener on ON_CREATE and
        // unregisters it on ON_DESTROY.
        getLifecycle().addObserver(festivalProvider);
        presenter = new BottomNavigationPresenter(getApplicationContext(), bottomNav, tabManager, festivalProvider);
        presenter.resetProvider();
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null) {
                    // A reselected tab is passed on to its fragment only if that fragment
                    // implements TabReselectListener.
                    Fragment fragment = tabManager.findFragment((FragmentNavigator.Destination) destination, getSupportFragmentManager());
                    if (fragment instanceof TabReselectListener) {
                        ((TabReselectListener) fragment).onReselect();
                    }
                }
            }
        });
        TabNavigator tabNavigator = navController
                .getNavigatorProvider()
                .getNavigator(TabNavigator.class);
        // Tracks a page view on each navigation to a tab known to tabManager. trackHomePageView
        // reads currentDestination, which the destination-changed listener below keeps up to date.
        tabNavigator.setListener(new TabNavigator.OnNavigateListener() {
            @Override
            public void onNavigate(@NonNull FragmentNavigator.Destination destination) {
                int navigationId = destination.getId();
                TabItem tab = tabManager.getTab(navigationId);
                if (tab != null) {
                    trackHomePageView(tab, destination);
                }
            }
        });
        // 注意添加navController监听tab切换的方式
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // Updates the presenter's selection, tells PopLayer which fragment is now shown,
                // then records the destination for later tracking.
                presenter.selectTab(destination.getId());
                sendFragmentSwitchBroadcast(destination);
                currentDestination = destination;
            }
        });
        NavigationUI.setupWithNavController(bottomNav, navController);
    }

    // observe deferred deeplink
    public final void observeDeferredDeepLink() {
        // Each non-empty link is routed through ARouter; a routing failure is logged instead of
        // propagating out of the observer.
        ServiceHub.getService(LinkSource.class).getLinks().observe(this, url -> {
            if (!TextUtils.isEmpty(url)) {
                try {
                    ARouter.getInstance().build(Uri.parse(url)).navigation(PlatformInfo.getContext());
                } catch (Exception e) {
                    Logger.error("MainTab", "NaviTabActivity", "deferred deep link navigation error : ", e);
                }
            }
        });
    }

    /**
     * Returns null for destinations that are not fragments, or when no fragment is found;
     * sendFragmentSwitchBroadcast then sends nothing.
     */
    public final String getFragmentClassName(NavDestination destination) {
        if (destination instanceof FragmentNavigator.Destination) {
            Fragment fragment = tabManager.findFragment((FragmentNavigator.Destination) destination, getSupportFragmentManager());
            if (fragment != null) {
                return fragment.getClass().getSimpleName();
            }
        }
        return null;
    }

    /**
     * A non-empty path wins over the index. An empty path with a negative index does nothing, and
     * nothing happens while tabManager is null.
     */
    public final void navigateToTab(String tabPath, int tabIndex) {
        if (tabManager == null) {
            return;
        }
        if (!TextUtils.isEmpty(tabPath)) {
            tabManager.navigateToPath(navController, tabPath);
        } else if (tabIndex >= 0) {
            tabManager.navigateToIndex(navController, tabIndex);
        }
    }


    public final void initDeferredWork() {

        // The idle handler returns false, so this work runs once, on the first idle pass of the
        // main looper after onCreate.
        Looper.myQueue().addIdleHandler(() -> {
            ServiceHub.getService(InitLifecycleHandler.class).onHomeIdle();

            ServiceHub.getService(InitLifecycleHandler.class).afterHomeIdle();

            // Plugins are paused during this startup work and resumed 2000 ms later on the main
            // executor.
            TabPluginManager.INSTANCE.pauseAll();
            Threads.mainExecutor().executeDelayed(TabPluginManager.INSTANCE::resumeAll, 2000);

            PopLayerManager.getInstance().refresh();

            // tabCoordinator exists only from this point on, which is why onResume,
            // onActivityResult, onDestroy and onShow check it for null.
            tabCoordinator = new UpdateManager(NaviTabActivity.this, rootLayout, bottomNav);
            tabCoordinator.checkForUpdate();
            tabCoordinator.onResume();
            return false;
        });
    }

    public final void sendFragmentSwitchBroadcast(NavDestination destination) {
        String currentFragmentName = getFragmentClassName(destination);
        if (!TextUtils.isEmpty(currentFragmentName)) {
            // Sent through LocalBroadcastManager, so only receivers registered in this process get
            // it.
            Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.FRAGMENT_SWITCH");
            intent.putExtra("fragment_name", currentFragmentName);
            // 是否需要带activity对应的PopRequest信息
            intent.putExtra("fragment_need_activity_param", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }


    public void trackHomePageView(TabItem item, NavDestination destination) {
        Fragment fragment = null;
        TabItem curItem = null;
        // currentDestination is the tab recorded by the last destination change, and its fragment
        // must provide a page name for anything to be tracked.
        if (currentDestination instanceof FragmentNavigator.Destination) {
            fragment = tabManager.findFragment((FragmentNavigator.Destination) currentDestination, getSupportFragmentManager());
            curItem = tabManager.getTab(currentDestination.getId());
        }
        if (fragment instanceof PageNameProvider && curItem != null) {
            String params = MessageTrackUtils.buildParams(((PageNameProvider) fragment).getPageName(), curItem.getClickEventId(),"1");

            // 记录tab click
            ServiceHub.getService(TrackingService.class).trackPage(params);
        } else {
            // Without a page name or a tab for the current destination, the click on item is not
            // tracked either.
            return;
        }
        trackTabClick(item, "home-page");
    }

    public final void init() {
        new SystemBarDecorator(this).setEnabled(true);
        ServiceHub.getService(InitLifecycleHandler.class).onHomeInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabCoordinator != null) {
            tabCoordinator.onActivityResult(requestCode, resultCode);
        }
    }

    public long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the tip and records the time;
        // a second press at 11500 ms is 1500 ms later and finishes the activity, while one at
        // 12500 ms shows the tip again.
        long now = SystemClock.elapsedRealtime();
        if (now - lastBackPressTime > 2000) {
            ToastHelper.showPlain(PlatformInfo.getContext(), getString(R.string.main_tab_exit_tips));
            lastBackPressTime = now;
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceHub.getService(InitLifecycleHandler.class).beforeHomeCreate();

        // The binding is inflated before plugins attach to its root and before it becomes the
        // content view.
        binding = MainTabBinding.inflate(getLayoutInflater());
        rootLayout = binding.contentLayout;
        BootTrackerKt.trackOnStarter(BootUtils.refreshColdBoot(true), LifecycleKt.getCoroutineScope(getLifecycle()));
        TabPluginManager.INSTANCE.attachAll(this, binding.getRoot());
        setDefaultTheme();
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        bottomNav = binding.navView;
        bottomNav.setItemIconTintList(null);
        // Looked up after setContentView, since the nav host fragment only exists once the layout
        // is set.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        tabManager = new TabNavigationHelper("/maintab");
        setupBottomNavigation();

        init();

        // Injection fills redirectUrl before handleRedirectUrl reads it below.
        ARouter.getInstance().inject(this);

        PopLayerManager.getInstance().init();

        //observe deferred
        observeDeferredDeepLink();

        // handle deep link
        handleRedirectUrl();


        enterTransitionHelper.clone(rootLayout);
        exitTransitionHelper.clone(rootLayout);

        initDeferredWork();
    }


    public final void setDefaultTheme() {
        setTheme(R.style.Theme_Material);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_background));
    }

    @Override
    public void onDestroy() {
        TabPluginManager.INSTANCE.stopAll();
        // Matches the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        PopLayerManager.getInstance().release();
        super.onDestroy();
        if (tabCoordinator != null) {
            tabCoordinator.unregisterListener();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reset before injection, because injection keeps tabIndex's current value when the new
        // intent has no tabIndex extra; this way an intent without extras selects tab 0.
        tabPath = null;
        tabIndex = 0;
        ARouter.getInstance().inject(this);
        navigateToTab(tabPath, tabIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabCoordinator != null) {
            tabCoordinator.onResume();
        }
        // Announces the visible fragment to PopLayer again each time the screen resumes.
        sendFragmentSwitchBroadcast(navController.getCurrentDestination());
        TabPluginManager.INSTANCE.resumeAll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onTabBadgeEvent(TabInfo badge) {
        if (presenter != null) {
            // presenter is null when the main tab page was not found during setup, so badge events
            // are then ignored.
            presenter.updateBadge(bottomNav, badge.getTabName(), badge.getTabId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabFestivalUpdateEvent(TabPathHolder holder) {
        // Only a holder whose path is "REFRESH_EVENT" refreshes the presenter.
        if (holder.path.equals("REFRESH_EVENT")) {
            presenter.refreshAll();
        }
    }

    @NonNull
    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void onShow() {
        if (tabCoordinator != null) {
            tabCoordinator.dismissSnackbar();
        }
        // A 350 ms automatic transition is started before the exit snapshot is applied with the
        // bottom bar visible, so the change animates.
        Transition transition = new AutoTransition();
        transition.setDuration(350L);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        // 添加navigation的动画
        exitTransitionHelper.setVisibility(R.id.nav_view, View.VISIBLE);
        exitTransitionHelper.applyTo(rootLayout);
    }

    @Override
    public void onHide() {
        // Ends any running transition first, so the enter snapshot applies at once, without
        // animation.
        TransitionManager.endTransitions(rootLayout);
        enterTransitionHelper.applyTo(rootLayout);
    }

}
