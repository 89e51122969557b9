/*
 * Coordinates search results and pull and scroll gestures for one child page. startSearch first
 * does a one-time setup: it creates the list and pinned header, subscribes to the data source,
 * widget events and the "childPageWidget" scope, and binds the pull listener. It then either
 * starts a new search or renders the cached result. Each successful search result clears the
 * widget's four header lists and rebuilds them from the result's layout info, posting them only
 * when this page's data source is the host's current one. With showSceneLayer on, pull, list
 * scroll, extra-offset and layout events update four offsets. applyTranslations turns those
 * offsets into Y translations of the panel's scroll view, overlay container and inner container.
 */
package search.childpage.widget;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultLayoutInfoBean;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.CachedResultEvent;
import com.taobao.android.searchbaseframe.event.OperateEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import srp.panel.container.PanelContainer;
import srp.panel.container.PanelMeasure;
import search.srp.header.builder.HeaderBuilder2;
import com.taobao.android.searchbaseframe.event.ExtraOffsetEvent;
import com.taobao.android.searchbaseframe.event.ListOffsetEvent;
import com.taobao.android.searchbaseframe.event.ListScrollEvent;
import com.taobao.android.searchbaseframe.event.PullDownEvent;
import com.taobao.android.searchbaseframe.event.PullMoveEvent;
import com.taobao.android.searchbaseframe.event.PullReleaseEvent;
import com.taobao.android.searchbaseframe.event.PullUpEvent;
import com.taobao.android.searchbaseframe.event.ScrollToHeaderEvent;
import search.srp.scroll.view.ScrollContainer;

public class ChildPagePresenter extends BasePresenter2<ChildPageViewContract, ChildPageWidget>
    implements ChildPagePresenterContract {

    /**
     * Height of the panel (bottom minus top), set by the layout listener; added to the list offset
     * event and used directly as the overlay translation.
     */
    public int scrollOffset = 0;

    /**
     * List scroll offset from ListScrollEvent, raised by the scene header height while below it.
     */
    public int baseOffset = 0;

    /**
     * Offset from ExtraOffsetEvent; added to baseOffset to form the shared base shift.
     */
    public int extraOffset = 0;

    /**
     * Pull shift of the scroll view: clamped at 0 by pull moves, but scrollToHeader can set it to
     * the negative collapsed offset.
     */
    public int headerOffset = 0;

    /**
     * Measure of the current scene header, null when there is none; the pull handlers act only
     * while it reports expanded.
     */
    public PanelMeasure headerRange = null;

    /**
     * last pull state handed to the scroll view: 10001 pull down, 10002 release, 10003 pull up
     */
    public int sceneState = 10001;

    public boolean sceneLayerEnabled;

    /**
     * Guard that makes initPresenterOnce run its body a single time.
     */
    public boolean initialized = false;

    /**
     * Only a Boolean true under showSceneLayer enables the scene layer; a missing key or any other
     * type leaves it off. The widget's createView reads the same key to pick its view class, so
     * the two agree.
     */
    @Override
    public void init() {
        Object val = getWidget().getModel().getPageConfig().get("showSceneLayer");
        sceneLayerEnabled = val instanceof Boolean && (boolean)val;
        getWidget().ensureView();
    }

    /**
     * Setup runs only on the first call. With no total result yet, a new search starts and its
     * outcome arrives later as a SearchResultEvent. Otherwise the cached result is rendered at
     * once and CachedResultEvent is posted to the page scope.
     */
    @Override
    public void startSearch() {
        initPresenterOnce();
        PageHost host = (PageHost) getWidget().getModel();
        SearchDataSource controller = host.getDataSource();

        if (controller.getTotalSearchResult() == null) {
            controller.doNewSearch();
        } else {
            renderSearchResult(true, false);
            getWidget().postScopeEvent(CachedResultEvent.create(), "childPageWidget");
        }
    }

    /**
     * Stores the measure even when the scene layer is off. With it on, pulling on the scroll view
     * is enabled only for a non-null, expanded measure. renderSearchResult passes null first, so
     * pulling stays off until a scene header supplies a measure.
     */
    @Override
    public void setSceneRange(PanelMeasure measure) {
        headerRange = measure;
        if (sceneLayerEnabled) {
            ScrollContainer scrollView = ((PanelContainer) getIView()).getScrollView();
            if (measure != null && measure.isExpanded()) {
                scrollView.setPullEnabled(true);
            } else {
                scrollView.setPullEnabled(false);
            }
        }
    }

    public void onEventMainThread(SearchResultEvent event) {
        renderSearchResult(event.isSuccess(), true);
    }

    /**
     * A failed event leaves current headers untouched. On success, all headers and the scene range
     * are cleared before the result is checked, so a null or failed total result leaves the page
     * with no headers.
     */
    public void renderSearchResult(boolean success, boolean noCache) {
        if (!success) {
            return;
        }
        getWidget().clearFoldHeaders();
        getWidget().clearStickyHeaders();
        getWidget().clearHalfStickyHeaders();
        getWidget().clearSceneHeaders();
        setSceneRange(null);
        headerOffset = 0;
        PageHost host = (PageHost) getWidget().getModel();
        BaseSearchResult result = host.getDataSource().getTotalSearchResult();
        if (result == null) {
            getCore().getLog().warn("BaseSrpChildPagePresenter", "result is null when search finished");
            return;
        }
        if (result.isFailed()) {
            return;
        }

        // Hook runs after clearing and before any header is rebuilt, only for a non-failed result.
        onSearchResultReady(result);

        ResultLayoutInfoBean templateBean = result.getLayoutInfo();
        // All four mod-name lists are handled alike: empty names and names with no mod in the
        // result are logged and skipped, and the rest become header widgets in list order.
        for (String modName : templateBean.foldHeaders) {
            if (TextUtils.isEmpty(modName)) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean modInfo = result.getMod(modName);
            if (modInfo == null) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "no mod for : " + modName);
                continue;
            }
            getWidget().addFoldHeader(modInfo);
        }
        for (String modName : templateBean.halfStickyHeaders) {
            if (TextUtils.isEmpty(modName)) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean modInfo = result.getMod(modName);
            if (modInfo == null) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "no mod for : " + modName);
                continue;
            }
            getWidget().addHalfStickyHeader(modInfo);
        }
        for (String modName : templateBean.stickyHeaders) {
            if (TextUtils.isEmpty(modName)) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean modInfo = result.getMod(modName);
            if (modInfo == null) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "no mod for : " + modName);
                continue;
            }
            getWidget().addStickyHeader(modInfo);
        }
        // Each added scene header resets the scene range to its own measure or to null, so the
        // last scene header in the list decides it.
        for (String modName : templateBean.sceneHeaders) {
            if (TextUtils.isEmpty(modName)) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean modInfo = result.getMod(modName);
            if (modInfo == null) {
                getCore().getLog().warn("BaseSrpChildPagePresenter", "no mod for : " + modName);
                continue;
            }
            getWidget().addSceneHeader(modInfo);
        }

        // When another data source is current, the headers are built but not posted; they wait for
        // a later renderHeaders call.
        if (host.getCurrentDatasource() == host.getDataSource()) {
            getWidget().renderHeaders();
        }
    }

    /**
     * Empty hook for subclasses; receives the non-null, non-failed total result.
     */
    public void onSearchResultReady(BaseSearchResult result) {
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        if (event.isVisible()) {
            getWidget().postEvent(HeaderBuilder2.create());
        }
    }

    /**
     * Ignored with an empty action or an inactive host; only "operateSearchList" is handled, and
     * its data must be a JSON object.
     */
    public void onEventMainThread(OperateEvent event) {
        if (TextUtils.isEmpty(event.action)) {
            return;
        }
        PageHost host = (PageHost) getWidget().getModel();
        if (!host.isActive()) {
            return;
        }
        switch (event.action) {
            case "operateSearchList":
                handleShowType((JSONObject) event.data);
                break;
        }
    }

    /**
     * Marks the release state on the scroll view and in sceneState, then collapses the header to
     * computeSceneOffset: at once when event.immediate is true, animated otherwise.
     */
    public void onEventMainThread(PullReleaseEvent event) {
        if (sceneLayerEnabled && headerRange != null && headerRange.isExpanded()) {
            ScrollContainer scrollView = ((PanelContainer) getIView()).getScrollView();
            scrollView.setState(10002);
            sceneState = 10002;
            scrollToHeader(event.immediate);
        }
    }

    /**
     * Returns to the pull-down state and animates headerOffset back to 0.
     */
    public void onEventMainThread(PullDownEvent event) {
        if (sceneLayerEnabled && headerRange != null && headerRange.isExpanded()) {
            ScrollContainer scrollView = ((PanelContainer) getIView()).getScrollView();
            scrollView.setState(10001);
            sceneState = 10001;
            resetHeaderOffset();
        }
    }


    /**
     * Resets the header like a pull-down, then asks for a scroll to the scene header's full
     * height.
     */
    public void onEventMainThread(PullUpEvent event) {
        if (sceneLayerEnabled && headerRange != null && headerRange.isExpanded()) {
            ScrollContainer scrollView = ((PanelContainer) getIView()).getScrollView();
            scrollView.setState(10003);
            sceneState = 10003;
            resetHeaderOffset();
            int sceneBottom = headerRange.getHeight();
            getWidget().postEvent(ScrollToHeaderEvent.create(sceneBottom));
        }
    }

    /**
     * Acts only while the host is active and the scene layer is on. Offsets below the header
     * height get that height added. With a 300 px header, offset 120 becomes 420 while offset 350
     * stays 350.
     */
    public void onEventMainThread(ListScrollEvent event) {
        PageHost host = (PageHost) getWidget().getModel();
        if (!host.isActive()) {
            return;
        }
        if (sceneLayerEnabled) {
            baseOffset = event.offset;
            if (headerRange != null && baseOffset < headerRange.getHeight()) {
                baseOffset += headerRange.getHeight();
            }
            dispatchSceneState();
        }
    }

    /**
     * Stores the extra offset and reapplies translations, only in scene mode with an active host.
     */
    public void onEventMainThread(ExtraOffsetEvent event) {
        if (!sceneLayerEnabled) {
            return;
        }
        PageHost host = (PageHost) getWidget().getModel();
        if (!host.isActive()) {
            return;
        }
        extraOffset = event.offset;
        applyTranslations();
    }

    /**
     * Unlike the other pull handlers, this one does not check sceneLayerEnabled. After a release
     * the header sits at computeSceneOffset, so the distance is added to it; otherwise the
     * distance is measured from 0. With height 400 and min height 100, a move of 350 after release
     * gives -300 + 350 = 50, and any move under 300 clamps to 0.
     */
    public void onEventMainThread(PullMoveEvent event) {
        if (headerRange != null && headerRange.isExpanded()) {
            if (sceneState == 10002) {
                headerOffset = (int)(computeSceneOffset() + event.distance);
            } else {
                headerOffset = (int)(event.distance);
            }
            headerOffset = Math.max(0, headerOffset);
            applyTranslations();
        }
    }

    /**
     * Only while the host is active: posts baseOffset plus scrollOffset as a ListOffsetEvent, then
     * reapplies translations.
     */
    public final void dispatchSceneState() {
        PageHost host = (PageHost) getWidget().getModel();
        if (host.isActive()) {
            getWidget().postEvent(ListOffsetEvent.create(baseOffset + scrollOffset));
            applyTranslations();
        }
    }

    /**
     * Negative collapsible part of the scene header: height 400 and min height 100 give -300; no
     * header range gives 0.
     */
    public final int computeSceneOffset() {
        if (headerRange == null) {
            return 0;
        }
        return - (headerRange.getHeight() - headerRange.getMinHeight());
    }

    /**
     * true jumps straight to the collapsed offset; false animates from the current headerOffset.
     */
    public final void scrollToHeader(boolean isTopTab) {
        final int to = computeSceneOffset();
        if (isTopTab) {
            headerOffset = to;
            applyTranslations();
        } else {
            animateHeaderOffset(headerOffset, to);
        }
    }

    public final void resetHeaderOffset() {
        animateHeaderOffset(headerOffset, 0);
    }

    /**
     * Animates over 300 ms; each frame overwrites headerOffset and reapplies translations, so
     * other writes to headerOffset during the run are replaced on the next frame.
     */
    public final void animateHeaderOffset(int from, int to) {
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(from, to);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headerOffset = (int)animation.getAnimatedValue();
                applyTranslations();
            }
        });
        animator.start();
    }

    /**
     * Does nothing unless the view is a PanelContainer and showType is non-empty. "hidden" hides
     * the scroll view unless onReachBottomHidden is "YES"; "normal" and "full" show it in those
     * states; other values are ignored.
     */
    public final void handleShowType(JSONObject data) {
        if (!(getIView() instanceof PanelContainer)) {
            return;
        }
        ScrollContainer scrollView = ((PanelContainer) getIView()).getScrollView();
        String state = data.getString("showType");
        if (TextUtils.isEmpty(state)) {
            return;
        }
        switch (state) {
            case "hidden":
                if (!TextUtils.equals(data.getString("onReachBottomHidden"), "YES")) {
                    scrollView.hide("fromWeex");
                }
                break;
            case "normal":
                scrollView.showNormal("fromWeex");
                break;
            case "full":
                scrollView.showFull("fromWeex");
                break;
        }
    }

    /**
     * Needs the view to be the PanelContainer made by the scene view factory. Example: baseOffset
     * 420, extraOffset 30, headerOffset -300, scrollOffset 800 place the scroll view at 150, the
     * overlay at 800 and the inner container at -(450 + 800) = -1250.
     */
    public final void applyTranslations() {
        int baseForHeader = baseOffset + extraOffset;
        PanelContainer root = (PanelContainer)getIView();
        root.getScrollView().setTranslationY(headerOffset + baseForHeader);
        root.getOverlayContainer().setTranslationY(scrollOffset);
        root.getInnerContainer().setTranslationY(-(baseForHeader + scrollOffset));
    }

    /**
     * On each layout pass, scrollOffset becomes the view's height and the scene state is
     * dispatched again with it.
     */
    public void bindLayoutListener() {
        ((PanelContainer)getIView()).addLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollOffset = bottom - top;
                dispatchSceneState();
            }
        });
    }

    /**
     * The list component must exist before bindPullingListener, which returns early without it.
     * Subscribing to the "childPageWidget" scope lets this presenter receive the pull events and
     * CachedResultEvent posted there. The layout listener is bound only in scene mode, where the
     * view is a PanelContainer.
     */
    public final void initPresenterOnce() {
        if (initialized) {
            return;
        }
        initialized = true;
        getWidget().createListComponent();
        getWidget().createPinnedHeader();
        PageHost host = (PageHost) getWidget().getModel();
        host.getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        getWidget().bindPullingListener();
        if (sceneLayerEnabled) {
            bindLayoutListener();
        }
    }
}
