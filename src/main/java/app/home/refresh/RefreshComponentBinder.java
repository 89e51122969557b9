/*
 * Applies a refresh-component configuration from the view model to the pull-to-refresh header.
 * observeRefreshComponent subscribes with the fragment as lifecycle owner and defers each value to
 * an idle pass, where applyComponent finds the SecondFloorHeaderView inside the layout's header,
 * fetches its background and animation images, and sets its link, refresh text and click
 * parameters. It also turns the second floor on or off. When a notice is requested for an activity
 * id that differs from the stored one, a later idle pass runs showRefreshNotice, which previews
 * the second floor only after both image flags report success, then stores that id.
 */
package app.home.refresh;

import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.global.homepage.model.bean.RefreshComponent;
import com.taobao.global.homepage.viewmodel.HomepageViewModel;
import com.taobao.global.homepage.widget.HpSwipeRefreshLayout;
import com.taobao.tmoversea.android.R;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import homepage.refresh.view.SecondFloorHeaderView;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import analytics.bridge.AnalyticsBridge;
import app.platform.KeyValueStorage;
import app.platform.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新组件逻辑
 * 逻辑:
 * - 页面监听到刷新组件变更后再去更新刷新区域
 */
public class RefreshComponentBinder {

    private Fragment fragment;
    private HpSwipeRefreshLayout refreshLayout;

    /**
     * Set once the bundled default background is in place, so later updates keep the last loaded
     * background on screen while a new one fetches instead of flashing the default again.
     */
    private boolean defaultBgSet;

    public RefreshComponentBinder(Fragment fragment, HpSwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    public void observeRefreshComponent(HomepageViewModel viewModel) {
        viewModel.getRefreshData().observe(fragment, forRefresh -> {
            // The idle handler returns false, so it runs once, after the current thread's message
            // queue drains rather than inside the observer callback.
            Looper.myQueue().addIdleHandler(() -> {
                applyComponent(forRefresh);
                return false;
            });
        });
    }

    /**
     * Written by the image success listeners in applyComponent and read by the delayed check in
     * showRefreshNotice; each flag is cleared just before a new fetch for its image starts.
     */
    private volatile boolean bgImageLoaded;
    private volatile boolean animImageLoaded;

    private void showRefreshNotice(RefreshComponent refresh, KeyValueStorage storage) {
        int state = refreshLayout.headerView.getState();
        // Acts only for header states 0 and 4; state 4 posts with no delay, state 0 waits 200 ms.
        if (state == 0 || state == 4) {
            int delay = state == 4 ? 0 : 200;
            refreshLayout.postDelayed(() -> {
                // If either image has not loaded by the time this runs, nothing is previewed or
                // stored, so a later component with the same activity id can try again.
                if (bgImageLoaded && animImageLoaded) {
                    refreshLayout.previewSecondFloor();

                    // Storing the id is what blocks repeats: applyComponent compares against this
                    // key before scheduling a notice.
                    storage.putString("activityId", refresh.activityId);
                    String pageName = "home-page";
                    String eventId = MessageTrackUtils.buildEventId(pageName, "refresh-notice");
                    Map<String, String> argMap = new HashMap<>();
                    argMap.put("activityId", refresh.activityId);
                    MessageTrackUtils.trackEvent(pageName, eventId, argMap);
                }
            }, delay);
        }
    }

    private void applyComponent(RefreshComponent refresh) {
        if (refresh == null) {
            return;
        }
        if (refreshLayout.headerView == null) {
            return;
        }
        SecondFloorHeaderView secondFloorHeaderView = null;
        // Scans every child and keeps the last SecondFloorHeaderView found; with none there is
        // nothing to bind and the method returns.
        for (int i = 0; i < refreshLayout.headerView.getChildCount(); i++) {
            View child = refreshLayout.headerView.getChildAt(i);
            if (child instanceof SecondFloorHeaderView) {
                secondFloorHeaderView = (SecondFloorHeaderView) child;
            }
        }
        if (secondFloorHeaderView == null) {
            return;
        }
        if (refresh.secondFloor != null) {
            if (!TextUtils.isEmpty(refresh.secondFloor.refreshBgImg)) {
                // 背景图
                if (!defaultBgSet) {
                    // Placeholder shown only for the first remote background; defaultBgSet keeps
                    // later updates from replacing a loaded image with it.
                    secondFloorHeaderView.bgImage.setImageResource(R.drawable.hp_second_floor_bg);
                    defaultBgSet = true;
                }
                bgImageLoaded = false;
                ImageRequest task = ImageLoader.instance().load(refresh.secondFloor.refreshBgImg);
                // Copy for the lambda, since secondFloorHeaderView is reassigned in the loop above
                // and cannot be captured.
                SecondFloorHeaderView refreshView = secondFloorHeaderView;
                task.setSuccessListener(taskParams -> {
                    refreshView.bgImage.setImageDrawable(taskParams.getDrawable());
                    bgImageLoaded = true;
                    return false;
                });
                task.fetch();
                secondFloorHeaderView.stateText.setTextColor(Color.WHITE);

                // The second floor is enabled only when a background URL is present; an empty URL
                // clears the image, restores the default text color and disables it.
                refreshLayout.setHasSecondFloor(true);
            } else {
                secondFloorHeaderView.bgImage.setImageDrawable(null);
                secondFloorHeaderView.stateText.setTextColor(PlatformInfo.getContext().getResources().getColor(R.color.hp_refresh_state_default));

                refreshLayout.setHasSecondFloor(false);
            }

            if (!TextUtils.isEmpty(refresh.secondFloor.animationImg)) {
                // 闪闪
                animImageLoaded = false;
                ImageRequest task = ImageLoader.instance().load(refresh.secondFloor.animationImg);
                SecondFloorHeaderView refreshView = secondFloorHeaderView;
                task.setSuccessListener(taskParams -> {
                    refreshView.iconImage.setImageDrawable(taskParams.getDrawable());
                    animImageLoaded = true;
                    return false;
                });
                task.fetch();
            } else {
                secondFloorHeaderView.iconImage.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(refresh.secondFloor.linkUrl)) {
                secondFloorHeaderView.setLinkUrl(refresh.secondFloor.linkUrl);
            } else {
                secondFloorHeaderView.setLinkUrl(null);
            }
        } else {
            // With no secondFloor block, images, link and text color stay as they were; only the
            // second floor is disabled.
            refreshLayout.setHasSecondFloor(false);
        }
        // 刷新的文案
        if (refresh.refreshText != null) {
            // A null refreshText leaves the earlier text in place rather than reverting to the
            // built-in strings.
            secondFloorHeaderView.setRefreshText(refresh.refreshText);
        }

        if (refresh.notice && !TextUtils.isEmpty(refresh.activityId)) {
            KeyValueStorage storage = PlatformInfo.getStorage();
            // Scheduled on a further idle pass so the image fetches started above get a head start
            // before the flags are checked.
            if (!refresh.activityId.equals(storage.getString("activityId", ""))) {
                Looper.myQueue().addIdleHandler(() -> {
                    showRefreshNotice(refresh, storage);
                    return false;
                });
            }
        }

        if (refresh.exposureParam != null) {
            // Exposure is reported each time a component is applied, whether or not the header has
            // been pulled into view.
            AnalyticsBridge.sendPageEvent("home-page", refresh.exposureParam.arg1, refresh.exposureParam.args);
        }
        // Passed through even when null, which clears earlier click parameters.
        secondFloorHeaderView.setClickParam(refresh.clickParam);
    }

    /**
     * Only disables the second floor, and only when a SecondFloorHeaderView exists in the header;
     * images, text and link stay as they are.
     */
    public void resetRefreshHeader() {
        SecondFloorHeaderView secondFloorHeaderView = null;
        for (int i = 0; i < refreshLayout.headerView.getChildCount(); i++) {
            View child = refreshLayout.headerView.getChildAt(i);
            if (child instanceof SecondFloorHeaderView) {
                secondFloorHeaderView = (SecondFloorHeaderView) child;
            }
        }
        if (secondFloorHeaderView != null) {
            refreshLayout.setHasSecondFloor(false);
        }
    }

}
