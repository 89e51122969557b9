/*
 * Manages the homepage toolbar: the search bar text with a randomly chosen hint, the header
 * background, the marketing, center and right icons, and click tracking for each. The constructor
 * wires the search and scan listeners and reads the default search text, so the fragment must
 * already have a context. observeViewModel subscribes to search bar and header LiveData. Search
 * data updates the fields that refreshSearchText and the search click later read, while header
 * data is applied on the next idle pass of the current looper. Whether the marketing icon is shown
 * decides whether the toolbar is expanded and which refresh offset is used.
 */
package app.home.refresh;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;
import com.taobao.global.homepage.model.bean.HeaderBeanV2;
import com.taobao.global.homepage.model.bean.SearchBarBeanV2;
import com.taobao.global.homepage.viewmodel.HomepageViewModel;
import com.taobao.global.homepage.widget.HpSwipeRefreshLayout;
import com.taobao.global.homepage.widget.HpToolbar;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.servicehub.ServiceHub;

import app.homepage.util.spm.SpmUtil;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.TrackingService;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.log.Logger;
import app.platform.PlatformInfo;
import analytics.bridge.AnalyticsBridge;
import app.ui.helper.UiUtils2;

import java.util.HashMap;
import java.util.Map;

public class ToolbarController {

    public Fragment                fragment;
    public HpToolbar               toolbar;
    public TextView                searchTextView;
    public TUrlImageView           backgroundImage;
    public HpSwipeRefreshLayout    refreshLayout;

    /**
     * Holds the last search bar data whose tip list was non-empty. updateSearchBar only replaces
     * it with another non-empty one and never clears it.
     */
    public SearchBarBeanV2 searchBarBean;
    public String defaultSearchText = "";

    /**
     * True while the marketing icon is shown and the toolbar is expanded. applyMarketingIcon uses
     * it to change the refresh offset only when the state actually flips.
     */
    public boolean marketingIconShown = false;

    /**
     * True when a tip list is known, either from the latest update or kept from an earlier one. It
     * decides whether the displayed hint is forwarded to the search page.
     */
    public boolean hasSearchTips = false;

    /**
     * The tip picked by the last refreshSearchText call. Its click params feed search tracking and
     * its pipe params feed navigation.
     */
    public SearchBarBeanV2.SearchBarTextListV2 currentSearchTip;


    public ToolbarController(Fragment fragment, HpToolbar toolbar, HpSwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        this.searchTextView = toolbar.searchIcon;
        this.backgroundImage = toolbar.headerBackground;
        this.refreshLayout = refreshLayout;

        // Listeners and the default text are in place before any observer callback runs.
        setupToolbar();
    }

    public final void trackSearchExposure(String hint) {
        String spm = SpmUtil.buildSpm("searchbar", "1");
        Map<String, String> b = new HashMap<>();
        b.put("spm", spm);
        b.put("recommend_hint", hint);
        // 上报行为
        AnalyticsBridge.sendPageEvent("home-page", "/a2w01.home-page.searchbar", b);
    }

    public final void trackExposure(ExposureBean exposureParam) {
        AnalyticsBridge.sendPageEvent("home-page", exposureParam.arg1, exposureParam.args);
    }

    public final void setupToolbar() {
        if (toolbar.searchLayout != null) {
            toolbar.searchLayout.setOnClickListener(new SearchClickListener());
        }

        setupScanButton();

        // getContext() is null before the fragment attaches, so the controller has to be built
        // after attachment.
        this.defaultSearchText = fragment.getContext().getResources().getString(R.string.homepage_toolbar_search_text);
    }

    public void observeViewModel(HomepageViewModel viewModel) {
        viewModel.getSearchBarData().observe(this.fragment, new Observer<SearchBarBeanV2>() {
            @Override
            public void onChanged(SearchBarBeanV2 searchBarBean) {
                // Null emissions are ignored. The tip list is merged into state first because
                // refreshSearchText reads both hasSearchTips and searchBarBean.
                if (searchBarBean == null) {
                    return;
                }
                updateSearchBar(searchBarBean);
                refreshSearchText();
            }
        });

        viewModel.getHeaderData().observe(this.fragment, (headerBean)-> {
            // Returning false from the idle handler removes it after one run. A null header resets
            // the background to the bundled drawable and skips all the icons.
            Looper.myQueue().addIdleHandler(()-> {
                if (headerBean == null) {
                    backgroundImage.setImageDrawable(ContextCompat.getDrawable(backgroundImage.getContext(), R.drawable.hp_toolbar_bg));
                    return false;
                }

                if (!TextUtils.isEmpty(headerBean.bgImg)) {
                    // A remote background is set 50 ms later through the image view's queue. An
                    // empty URL restores the bundled background.
                    this.backgroundImage.postDelayed(()-> this.backgroundImage.setImageUrl(headerBean.bgImg), 50);
                } else {
                    backgroundImage.setImageDrawable(ContextCompat.getDrawable(backgroundImage.getContext(), R.drawable.hp_toolbar_bg));
                }

                applyMarketingIcon(headerBean);

                applyRightIcon(headerBean);

                applyCenterIcon(headerBean);
                return false;
            });

        });
    }

    /**
     * With no current tip, or a tip without click params, a fixed map holding version, spm and
     * hint is sent under the searchbar event.
     */
    public final void onSearchSubmitted(String hint) {
        // 上报搜索事件
        ClickBean clickParam = null;
        if (this.currentSearchTip != null) {
            clickParam = this.currentSearchTip.clickParam;
        }
        if (clickParam ==  null) {
            Map<String, String> b = new HashMap<>(3);
            String spm = SpmUtil.buildSpm("searchbar", "1");
            b.put("homepageVersion", "v1.0");
            b.put("spm", spm);
            b.put("shop-search-hint", hint);

            ServiceHub.getService(TrackingService.class).trackSpmClick(spm, b);
            AnalyticsBridge.sendPropertiesEvent("home-page", "/a2w01.home-page.searchbar", b);
            return;
        }

        // The spm is taken from the click args when they contain one, and is built otherwise. The
        // click args map is sent as it stands when present, with the fixed map as fallback. arg1
        // defaults to the searchbar event name.
        String spm;
        if (clickParam.args == null || clickParam.args.get("spm") == null) {
            spm = SpmUtil.buildSpm("searchbar", "1");
        } else {
            spm = clickParam.args.get("spm");
        }
        Map<String, String> b = clickParam.args;
        if (b == null) {
            b = new HashMap<>(3);
            b.put("homepageVersion", "v1.0");
            b.put("spm", spm);
            b.put("shop-search-hint", hint);
        }
        String arg1 = clickParam.arg1 == null ? "/a2w01.home-page.searchbar" : clickParam.arg1;
        ServiceHub.getService(TrackingService.class).trackSpmClick(spm, b);
        AnalyticsBridge.sendPropertiesEvent("home-page", arg1, b);
    }

    /**
     * Copies every pipe parameter of the current tip as a string extra. The non-empty hint is
     * written last under recommend_hint.
     */
    public final void navigateToSearchDoor(String hint) {
        Postcard postcard = ARouter.getInstance().build("/search/door");

        if (this.currentSearchTip != null && this.currentSearchTip.pipeParams != null) {
            for (String key : this.currentSearchTip.pipeParams.keySet()) {
                postcard.withString(key, this.currentSearchTip.pipeParams.get(key));
            }
        }

        if (!TextUtils.isEmpty(hint)) {
            postcard.withString("recommend_hint", hint);
        }

        postcard.navigation();
    }

    /**
     * Re-applies the expanded or collapsed state that matches marketingIconShown, without touching
     * the refresh offset.
     */
    public void updateRefreshState() {
        if (marketingIconShown) {
            toolbar.expand();
        } else {
            toolbar.collapse();
        }
    }

    /**
     * Each color string is parsed in its own try block, so one bad value is logged while the
     * remaining styles still apply. The backgrounds of the search layout and the search text are
     * cast to GradientDrawable, so they must be gradient drawables.
     */
    public final void applyCenterIcon(HeaderBeanV2 data) {
        if (data.centerIcon != null) {
            if (!TextUtils.isEmpty(data.centerIcon.searchIconImg)) {
                toolbar.searchHint.setImageUrl(data.centerIcon.searchIconImg);
            }
            // 设置背景颜色和描边
            GradientDrawable drawable = (GradientDrawable) toolbar.searchLayout.getBackground();
            if (!TextUtils.isEmpty(data.centerIcon.searchBgColor)){
                try {
                    drawable.setColor(Color.parseColor(data.centerIcon.searchBgColor));
                } catch (Exception e) {
                    Logger.error("Homepage", "HPToolbarController", "setCenter,Error0",e);
                }
            }
            if (!TextUtils.isEmpty(data.centerIcon.searchBgBorderColor)){
                try {
                    int color = Color.parseColor(data.centerIcon.searchBgBorderColor);
                    // The border is 1 dp converted to pixels, for example 3 px at density 3.
                    int width = UiUtils2.dpToPx(PlatformInfo.getContext(), 1);
                    drawable.setStroke(width, color);
                    toolbar.searchLayout.setBackground(drawable);
                } catch (Exception e) {
                    Logger.error("Homepage", "HPToolbarController", "setCenter,Error1",e);
                }
            }
            toolbar.searchLayout.setBackground(drawable);

            // 设置文字和文字颜色
            toolbar.searchText.setText(data.centerIcon.searchIconText);
            if (!TextUtils.isEmpty(data.centerIcon.searchIconTextColor)){
                try {
                    toolbar.searchText.setTextColor(Color.parseColor(data.centerIcon.searchIconTextColor));
                } catch (Exception e) {
                    Logger.error("Homepage", "HPToolbarController", "setCenter,Error2",e);
                }
            }
            // 设置渐变色
            if (!TextUtils.isEmpty(data.centerIcon.searchIconStartColor) && !TextUtils.isEmpty(data.centerIcon.searchIconEndColor)) {
                try {
                    GradientDrawable drawable1 = (GradientDrawable) toolbar.searchText.getBackground();
                    drawable1.setColors(new int[]{Color.parseColor(data.centerIcon.searchIconStartColor), Color.parseColor(data.centerIcon.searchIconEndColor)});
                    toolbar.searchText.setBackground(drawable1);
                } catch (Exception e) {
                    Logger.error("Homepage", "HPToolbarController", "setCenter,Error3",e);
                }
            }
        }
    }

    /**
     * The scan route is stored in the view tag, which ScanClickListener reads as its target.
     */
    public final void setupScanButton() {
        toolbar.rightIcon.setImageResource(R.drawable.homepage_icon_scan_v3);
        toolbar.rightIcon.setTag("/scan/qrcode");
        toolbar.rightIcon.setOnClickListener(new ScanClickListener());
    }

    /**
     * A non-empty URL shows the icon and expands the toolbar, and on the first show it moves the
     * refresh offset to the expanded height. An empty URL after a shown icon hides it, collapses
     * the toolbar and restores the collapsed offset. With an empty URL and nothing shown before,
     * the icon simply stays invisible.
     */
    public final void applyMarketingIcon(HeaderBeanV2 data) {
        toolbar.marketingIcon.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(data.marketingIcon)) {
            toolbar.marketingIcon.setVisibility(View.VISIBLE);
            toolbar.expand();
            if (!marketingIconShown) {
                refreshLayout.setRefreshOffset(toolbar.expandedHeight);
                marketingIconShown = true;
            }

            ImageRequest request = ImageLoader.getInstance().load(data.marketingIcon);
            request.setListener(result -> {
                toolbar.marketingIcon.setImageDrawable(result.getDrawable());
                return true;
            });
            request.start();
        } else if (marketingIconShown) {
            toolbar.marketingIcon.setVisibility(View.INVISIBLE);
            toolbar.collapse();
            refreshLayout.setRefreshOffset(toolbar.collapsedHeight);
            marketingIconShown = false;
        }
    }

    /**
     * The right icon is hidden first and shown again only with a non-empty image URL. Its listener
     * is replaced only when a link URL exists; otherwise the scan listener from construction
     * stays. Exposure is reported on every header update that carries exposure params.
     */
    public final void applyRightIcon(HeaderBeanV2 data) {
        toolbar.rightIcon.setVisibility(View.INVISIBLE);
        if (data.rightIcon != null) {
            if (!TextUtils.isEmpty(data.rightIcon.iconImg)) {
                toolbar.rightIcon.setVisibility(View.VISIBLE);
                toolbar.rightIcon.setImageUrl(data.rightIcon.iconImg);
            }

            if (!TextUtils.isEmpty(data.rightIcon.linkUrl)) {
                IconClickListener listener = new IconClickListener(data.rightIcon.linkUrl, data.rightIcon.clickParam);
                toolbar.rightIcon.setOnClickListener(listener);
            }

            if (data.rightIcon.exposureParam != null) {
                trackExposure(data.rightIcon.exposureParam);
            }
        }
    }

    /**
     * Tracks the search and then opens the search page. The displayed text is forwarded only when
     * a tip list is known; otherwise the box shows the default text.
     */
    public class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String hint = searchTextView.getText().toString();
            onSearchSubmitted(hint);
            if (hasSearchTips){
                navigateToSearchDoor(hint);
            }else {
                navigateToSearchDoor(null);
            }

        }
    }

    /**
     * A static class, so it holds no reference to the controller. Navigation runs before tracking,
     * so a tracking failure cannot prevent it. Any exception, such as a null tag, is logged.
     */
    public static class ScanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                String pageId = (String) v.getTag();

                ARouter.getInstance().build(Uri.parse(pageId)).navigation(v.getContext());

                String spm = SpmUtil.buildSpm("home-page-scan", "1");
                Map<String, String> b = new HashMap<>();
                b.put("homepageVersion", "v1.0");
                b.put("spm", spm);
                ServiceHub.getService(TrackingService.class).trackSpmClick(spm, b);
                AnalyticsBridge.sendPropertiesEvent("home-page", "/a2w01.home-page.home-page-scan", b);
            } catch (Exception e) {
                Logger.error("Homepage", "HPToolbarController", "wallet click exception,error=", e);
            }
        }
    }

    /**
     * With no click args, the link is opened through ARouter. With click args, the link and its
     * spm go to MessageTrackUtils, plus tracking events carrying version and spm, and ARouter is
     * not called in that case.
     */
    public static class IconClickListener implements View.OnClickListener {
        public String linkUrl;
        public ClickBean clickParam;

        public IconClickListener(String linkUrl, ClickBean clickParam) {
            this.linkUrl = linkUrl;
            this.clickParam = clickParam;
        }

        @Override
        public void onClick(View v) {
            try {
                if (clickParam == null || clickParam.args == null || clickParam.args.size() <= 0) {
                    ARouter.getInstance().build(Uri.parse(linkUrl)).navigation(v.getContext());
                    return;
                }

                String spm = clickParam.args.get("spm");
                Map<String, String> b = new HashMap<>();
                b.put("homepageVersion", "v1.0");
                b.put("spm", spm);
                MessageTrackUtils.trackClick(Uri.parse(linkUrl), spm);
                ServiceHub.getService(TrackingService.class).trackSpmClick(spm, b);
                AnalyticsBridge.sendPropertiesEvent("home-page", clickParam.arg1, b);
            } catch (Exception e) {
                Logger.error("Homepage", "HPToolbarController", "top bar jump error. e: %s", e);
            }
        }
    }

    /**
     * An update without tips keeps the earlier bean, and hasSearchTips is true only if some
     * earlier update supplied tips. An update with tips replaces the bean.
     */
    public void updateSearchBar(SearchBarBeanV2 bean){
        if (bean == null || bean.getSearchTips() == null || bean.getSearchTips().isEmpty()){
            this.hasSearchTips = this.searchBarBean != null;
        }else {
            this.searchBarBean = bean;
            this.hasSearchTips = true;
        }
    }
    /**
     * Without a stored tip list, the default text is shown and tracked. Otherwise a random tip
     * supplies the text and exposure. A tip with empty text falls back to getSearchText(), and
     * then to the default text.
     */
    public void refreshSearchText(){
        if (this.searchBarBean == null || this.searchBarBean.searchTips == null || this.searchBarBean.searchTips.isEmpty()){
            this.searchTextView.setText(this.defaultSearchText);
            trackSearchExposure(this.defaultSearchText);
            return;
        }
        String searchText = "";

        ExposureBean exposureParam = null;
        if (hasSearchTips){
            this.currentSearchTip = this.searchBarBean.getRandomSearch();
            if (this.currentSearchTip != null){
                searchText = this.currentSearchTip.text;
                exposureParam = this.currentSearchTip.exposureParam;
            }else {
                Logger.debug("Homepage", "HPToolbarController","search tip should not be null " );
            }
        }
        if (TextUtils.isEmpty(searchText)){
            if (!TextUtils.isEmpty(this.searchBarBean.getSearchText())){
                searchText = this.searchBarBean.getSearchText();
            } else {
                searchText = this.defaultSearchText;
            }
        }
        if (hasSearchTips){
            if (exposureParam == null){
                trackSearchExposure(searchText);
            }else {
                String pageId = exposureParam.arg1 == null ? "/a2w01.home-page.searchbar" : exposureParam.arg1;
                Map<String, String> b = exposureParam.args;
                if (b == null){
                    b = new HashMap<>(1);
                }
                // This writes into the tip's own exposure args map, so the hint stays in that map
                // for later reports.
                b.put("recommend_hint", searchText);
                AnalyticsBridge.sendPageEvent("home-page", pageId, b);
            }
        }
        this.searchTextView.setText(searchText);
    }
}
