/*
 * Reads the "home_festival" remote config group into three optional festival settings (a
 * background image, replacement icons per tab, and a gif for one tab) and answers resource-id
 * queries from them. Each setting carries a start/end time window. Every getter returns -1 unless
 * its setting exists and the current wall-clock time lies inside that window. Lifecycle callbacks
 * register and unregister the config listener. On an update, reloadFestival clears all three
 * settings before rebuilding them, then notifies the festival listener once and drops it. The tab
 * list given to the constructor must already be filled, because the loaders match config tab paths
 * and positions against it.
 */
package com.taobao.global.maintab.navigator;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import app.maintab.navigation.LongPair;
import app.maintab.navigation.TabBadgeState;
import app.maintab.navigation.TabFragmentState;
import app.maintab.navigation.TabLocation;
import com.taobao.global.maintab.navigation.TabResourceHelper;
import app.maintab.navigation.TabSpec;
import app.maintab.tab.TabItem;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * 底部navigation的配置提供器
 */
public class BottomNavigationProvider implements LifecycleObserver {

    public Context context;

    public TabLocation bgImageConfig;

    public TabBadgeState iconSwitchConfig;

    public TabSpec unselectedTabConfig;

    /**
     * Tab items in bottom-bar order: loadIconSwitch maps the nth switch value to the nth entry,
     * and loadUnselectedTabGif searches the list by path.
     */
    public ArrayList<TabItem> tabs = null;

    /**
     * One-shot callback: the config listener calls it after a reload and then clears it, and
     * destoryListener clears it as well.
     */
    public FestivalListener festivalListener = null;

    public OConfigListener configListener = new OConfigListener() {
        @Override
        public void onConfigUpdate(String configName, Map<String, String> configs) {
            // Only updates to the home_festival group trigger a reload; other config names are
            // ignored.
            if (TextUtils.equals(configName,"home_festival")) {
                reloadFestival(context);
                if (festivalListener != null) {
                    festivalListener.onFestivalChanged();
                }
                // Cleared after one notification, so a caller must call registerFestivalListener
                // again to hear about a later change.
                festivalListener = null;
            }
        }
    };


    public interface FestivalListener {
        void onFestivalChanged();
    }

    public BottomNavigationProvider(Context context, ArrayList<TabItem> items) {
        tabs = items;
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void connectListener() {
        // Runs on ON_CREATE of the lifecycle this provider observes and is undone by
        // destoryListener on ON_DESTROY.
        OrangeConfig.getInstance().registerListener(new String[]{"home_festival"}, configListener, false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destoryListener() {
        festivalListener = null;
        OrangeConfig.getInstance().unregisterListener(new String[]{"home_festival"});
    }

    public void reloadFestival(Context context) {
        // Clearing first means any setting that the new config no longer supplies ends up null
        // instead of keeping its previous value.
        clearConfigs();
        loadIconSwitch(context);
        loadUnselectedTabGif(context);
        loadBgImage(context);
    }


    /**
     * Keys missing from the config give null bounds, which isInTimeRange treats as out of range.
     */
    public final LongPair parseTimeRange(JSONObject config) {
        Long start = config.getLong("start");
        Long end = config.getLong("end");
        return new LongPair(start, end);
    }

    // 加载背景图片的配置
    public final void loadBgImage(Context context) {
        // The third argument to getConfig is the default JSON, used when the remote group has no
        // value for this key.
        JSONObject config = JSON.parseObject(OrangeConfig.getInstance()
                .getConfig("home_festival", "bgImage",
                        "{\"start\":\"0\",\"end\":\"0\",\"bgImage\":\"\"}"));
        // Without an image name, bgImageConfig stays null (clearConfigs already reset it), and
        // getBgImageResId returns -1.
        String image = config.getString("image");
        if (TextUtils.isEmpty(image)) {
            return;
        }
        bgImageConfig = new TabLocation();
        bgImageConfig.timeRange = parseTimeRange(config);
        int resId = TabResourceHelper.resolveResId(image, context);
        // An image name that does not resolve leaves imageResId at the value TabLocation starts with.
        if (resId > 0) {
            bgImageConfig.imageResId = resId;
        }
    }

    // 加载未选中gif的配置
    public final void loadUnselectedTabGif(Context context) {
        JSONObject config = JSON.parseObject(OrangeConfig.getInstance()
                .getConfig("home_festival", "unselected_tab_gif",
                        "{\"start\":\"0\",\"end\":\"0\",\"tab\":\"\",\"gif_name\":\"\"}"));
        String target = config.getString("tab");
        String gifName = config.getString("gif_name");
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(gifName)) {
            return;
        }
        // The setting is created before the tab search, so a target path that matches no tab still
        // yields a config; only its path, gif name and range are filled.
        unselectedTabConfig = new TabSpec();
        unselectedTabConfig.range = parseTimeRange(config);
        unselectedTabConfig.path = target;
        unselectedTabConfig.gifName = gifName;
        // Every tab whose path equals target writes the ids, so if several tabs share a path, the
        // last match wins.
        for (TabItem item : tabs) {
            if (TextUtils.equals(target, item.getSimpleTabPath())) {
                if (!TextUtils.isEmpty(gifName)) {
                    int resId = TabResourceHelper.resolveResId(gifName, context);
                    // If the gif name resolves to no resource, gifResId is left unchanged, but the
                    // navigation id and icon id are still copied.
                    if (resId > 0) {
                        unselectedTabConfig.gifResId = resId;
                    }
                    unselectedTabConfig.navigationId = item.getNavigationId();
                    unselectedTabConfig.iconResId = item.getIconResId();
                }
            }
        }
    }

    /**
     * 加载首页底部导航icon的配置
     */
    public final void loadIconSwitch(Context context) {
        JSONObject config = JSON.parseObject(OrangeConfig.getInstance()
                .getConfig("home_festival", "iconSwitch",
                        "{\"start\":\"0\",\"end\":\"0\",\"switch\":\"0,0,0,0,0\",\"icon_prefix\":\"\"}"));
        String switchString = config.getString("switch");
        // A missing switch list leaves iconSwitchConfig null, so both icon getters return -1.
        if (switchString == null) {
            return;
        }
        String prefix = config.getString("icon_prefix");
        // The default JSON has an empty icon_prefix, so without a remote value loading stops here.
        if (TextUtils.isEmpty(prefix)) {
            return;
        }

        iconSwitchConfig = new TabBadgeState();
        iconSwitchConfig.timeRange = parseTimeRange(config);
        // Example: switch "1,0,1" with four tabs and prefix "xmas_" considers tabs 0 and 2 only,
        // looking up names like xmas_<path>_festival_selected_icon. A fifth value would be skipped
        // because its index is not below tabs.size().
        String[] switchList = switchString.split(",");
        for (int i = 0; i < switchList.length; i++) {
            if (i >= tabs.size() || tabs.get(i) == null) {
                continue;
            }
            // Any value other than "0" turns the tab on.
            boolean selected = !"0".equals(switchList[i]);
            if (selected) {
                String path = prefix + tabs.get(i).getSimpleTabPath();
                String selectedIconName = path + "_festival_selected_icon";
                String unselectedIconName = path + "_festival_unselected_icon";
                int selectedIconResId = TabResourceHelper.resolveResId(selectedIconName, context);
                int unselectedIconResId = TabResourceHelper.resolveResId(unselectedIconName, context);
                // A tab is stored when at least one of its two icons resolves; the other icon
                // keeps the non-positive id that resolveResId returned.
                if (selectedIconResId > 0 || unselectedIconResId > 0) {
                    TabFragmentState state = new TabFragmentState(tabs.get(i), selected);
                    state.selectedIconResId = selectedIconResId;
                    state.unselectedIconResId = unselectedIconResId;
                    // Keyed by navigation id, which is the value the icon getters receive.
                    iconSwitchConfig.badges.put(tabs.get(i).getNavigationId(), state);
                }
            }
        }
    }

    // 清理所有的configs
    public final void clearConfigs() {
        bgImageConfig = null;
        iconSwitchConfig = null;
        unselectedTabConfig = null;
    }


    public int getBgImageResId() {
        if (bgImageConfig != null && isInTimeRange(bgImageConfig.timeRange)) {
            return bgImageConfig.imageResId;
        }
        return -1;
    }

    public int getSelectedIconResId(int navigationId) {
        if (iconSwitchConfig == null || !isInTimeRange(iconSwitchConfig.timeRange)) {
            return -1;
        }
        TabFragmentState state = iconSwitchConfig.badges.get(navigationId);
        if (state != null && state.selected) {
            return state.selectedIconResId;
        }
        return -1;
    }

    public int getUnselectedIconResId(int navigationId) {
        if (iconSwitchConfig == null) {
            return -1;
        }
        if (isInTimeRange(iconSwitchConfig.timeRange)) {
            TabFragmentState state = iconSwitchConfig.badges.get(navigationId);
            if (state != null && state.selected) {
                return state.unselectedIconResId;
            }
        }
        return -1;
    }

    /**
     * tabPath is compared with the configured tab path, not with a display title.
     */
    public int getTabGifResId(String tabPath) {
        if (unselectedTabConfig != null && isInTimeRange(unselectedTabConfig.range)
                && TextUtils.equals(unselectedTabConfig.path, tabPath)) {
            return unselectedTabConfig.gifResId;
        }
        return -1;
    }

    /**
     * Both bounds are inclusive and are compared with System.currentTimeMillis(), so they are
     * epoch milliseconds. For the default window 0..0, any current time is past the end, so the
     * result is false.
     */
    public final boolean isInTimeRange(LongPair longPair) {
        if (longPair == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long startTime = longPair.first;
        Long endTime = longPair.second;
        return startTime != null && endTime != null && now >= startTime && now <= endTime;
    }

    /**
     * Stores the callback for the next home_festival update, then asks Orange for that group's
     * configs.
     */
    public void registerFestivalListener(FestivalListener festivalListener) {
        this.festivalListener = festivalListener;
        OrangeConfig.getInstance()
                .getConfigs("home_festival");
    }

}
