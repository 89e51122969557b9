/*
 * Hosts the main tab screen. createTabHost builds the non-swipeable pager, the tab bar and the
 * page adapter for the "/maintab" group, and onCreate then injects routed extras, initialises the
 * tab controller, watches redirect events and opens any redirect URL. tabController is assigned
 * only in createTabHost, so onCreate, onResume, onDestroy and onActivityResult rely on it having
 * run before them. Page selections and resumes send the visible fragment's name as a local
 * broadcast, tab clicks are tracked, and a second back press within two seconds finishes the
 * activity.
 */
package com.taobao.global.maintab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taobao.global.maintab.tabpage.TabPageManager;
import com.tmall.falsework.servicehub.ServiceHub;
import com.tmall.falsework.ui.widget.NonScrollableViewPager;
import com.tmall.falsework.ui.widget.TabLayout;

import shared.app.core.analytics.event.click.ClickTracker;
import shared.app.core.home.redirect.HomeRedirectService;
import shared.app.core.launch.service.LaunchService;
import shared.app.core.security.RiskDetector;
import shared.app.core.tabbar.TabBarController;
import shared.app.core.tabhost.DefaultTabPageAdapter;
import shared.app.core.tabhost.R;
import shared.app.core.tabhost.lifecycle.TabLifecycleManager;
import shared.app.core.tabhost.page.TabHostActivity;
import shared.app.core.tabhost.page.TabItem;
import shared.app.core.tabhost.page.TabPageAdapter;
import shared.app.core.tabhost.view.TabViews;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import shared.app.perf.fps.FpsMonitor;
import app.platform.PlatformInfo;
import shared.base.common.thread.executor.MainThreadExecutor;
import shared.base.common.ui.toast.ToastUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import support.content.broadcast.LocalBroadcasts;

import java.util.List;

public class MainTabActivity extends TabHostActivity {
    /**
     * Dereferenced without a null check by every lifecycle forwarder below.
     */
    public TabBarController tabController;
    /**
     * Makes the launch callbacks in onWindowFocusChanged run once per activity instance.
     */
    public boolean focusHandled = false;
    /**
     * Holds the elapsedRealtime of the last back press that showed the exit hint; 0 means no press
     * yet.
     */
    public long lastBackPressTime = 0; // 上次返回键按下的时间戳

    /**
     * Filled from the "tabIndex" extra by the injector and consumed by onHandleIntent.
     */
    @Autowired
    public int tabIndex;
    @Autowired
    public String tabPath;
    /**
     * Opened by openRedirectUrl during onCreate; a null or empty value is skipped.
     */
    @Autowired
    public String redirectUrl;

    static {
        ClassLoadRecorder.record(-1332583969);
    }

    @Override
    public TabHostActivity.TabHost createTabHost() {
        FpsMonitor fpsLogger = new FpsMonitor(this);
        fpsLogger.start();
        ServiceHub.getService(LaunchService.class).onHomeCreated();
        setContentView(R.layout.activity_maintab);
        final NonScrollableViewPager viewPager = findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive; scrolling is disabled, so
        // pages change only through the tab bar.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScrollable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshFragmentSwitch(MainTabActivity.this);
            }
        });
        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setViewFactory(new TabViews.Factory());
        tabLayout.setOnTabClickListener(new TabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabLayout.Tab e) {
                onTabClicked(e);
            }
        });
        
        // The adapter binds pager and tab layout to the "/maintab" group, the same group
        // onTabClicked reads its items from, so positions in both line up.
        TabPageAdapter pageAdapter = new DefaultTabPageAdapter(getSupportFragmentManager(), viewPager, tabLayout, "/maintab");

        pageAdapter.setSmoothScroll(false);

        tabController = new TabBarController(this, tabLayout, null);

        return pageAdapter;
    }

    public static void refreshFragmentSwitch(final MainTabActivity activity) {
        activity.broadcastFragmentSwitch();
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        // Uses the field values from the last injection, so inject must have run for the current
        // intent.
        switchTab(tabPath, tabIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入自定义参数字段的赋值操作
        ARouter.getInstance().inject(this);

        TabLifecycleManager.getInstance().onCreate();

        // Must come after super.onCreate, because tabController is only assigned in createTabHost.
        tabController.init();

        observeRedirectEvents();

        // Runs after inject so that redirectUrl holds the current intent's extra.
        openRedirectUrl();

        RiskDetector.check(new RiskDetector.Callback() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // The lifecycle manager is notified before super.onDestroy, while tabController is torn
        // down after it.
        TabLifecycleManager.getInstance().onDestroy();

        super.onDestroy();
        tabController.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent has to come first because the injector reads getIntent(); tabIndex is zeroed
        // so that a new intent without a "tabIndex" extra does not reuse the previous tab.
        setIntent(intent);
        tabIndex = 0;
        // 注入自定义参数字段的赋值操作
        ARouter.getInstance().inject(this);
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        tabController.onResume();

        // 记录顶层Fragment的变化
        broadcastFragmentSwitch();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !focusHandled) {
            // 只执行一次
            focusHandled = true;

            ServiceHub.getService(LaunchService.class).onWindowFocused();
            // onIdle is posted three seconds after the first focus gain.
            MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceHub.getService(LaunchService.class).onIdle();
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        long nowTimestamp = SystemClock.elapsedRealtime();
        // Presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the second
        // press finishes; a press at 12500 ms after one at 10000 only shows the hint again and
        // restarts the window.
        if (nowTimestamp - lastBackPressTime > 2000) {
            ToastUtil.show(PlatformInfo.getContext(), getString(R.string.main_tab_exit_tips));
            lastBackPressTime = nowTimestamp;
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tabController.onActivityResult(requestCode, resultCode);
    }

    public final void openRedirectUrl() {
        if (!TextUtils.isEmpty(redirectUrl)) {
            ARouter.getInstance().build(Uri.parse(redirectUrl)).navigation(this);
        }
    }

    public final void reportTabClick(final List<TabItem> tabItems, final TabLayout.Tab tab, String pageSpmB) {
        int index = tab.getPosition();
        // A position outside the item list is ignored and nothing is tracked.
        if (index >= 0 && index < tabItems.size()) {
            TabItem tabItem = tabItems.get(index);
            String logUniInfo = ClickTracker.buildClickInfo(pageSpmB, tabItem.getClickEventId());
            ClickTracker.trackClick(pageSpmB, logUniInfo);
        }
    }

    public void onTabClicked(TabLayout.Tab tab) {
        // The getGroup result is used without a null check, so the "/maintab" group must exist.
        final List<TabItem> tabItems = TabPageManager.getInstance().getGroup("/maintab").getItems();

        int previousTabIndex = super.tabHost.getCurrentIndex();

        // The click is reported only when the currently shown index is a valid item position; the
        // item reported is the clicked tab's, not the previous one.
        if (previousTabIndex >= 0 && previousTabIndex < tabItems.size()) {
            TabItem previousTabItem = tabItems.get(previousTabIndex);
            Object previousFragment = super.tabHost.getCurrentFragment();
            reportTabClick(tabItems, tab, "home-page");
        }
    }

    /**
     * 监听跳转地址，非空时进行跳转
     */
    public final void observeRedirectEvents() {
        HomeRedirectService homeSkipService = ServiceHub.getService(HomeRedirectService.class);
        // Empty values are ignored, and other URLs are routed with the application context rather
        // than this activity.
        homeSkipService.getRedirectUrl().observe(this, url -> {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            ARouter.getInstance().build(uri).navigation(PlatformInfo.getContext());
        });
    }

    public final void broadcastFragmentSwitch() {
        // Returns without broadcasting while no fragment is current.
        Fragment topFragment = super.tabHost.getCurrentFragment();
        if (topFragment == null) {
            return;
        }

        // The receiver gets the simple class name of the visible fragment plus a flag asking for
        // activity parameters, sent through the local broadcast instance.
        Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.FRAGMENT_SWITCH");
        intent.putExtra("fragment_name", topFragment.getClass().getSimpleName());
        intent.putExtra("fragment_need_activity_param", true);

        LocalBroadcasts.getInstance(this).send(intent);
    }
}
