/*
 * Manages the three sections of the list header (fold headers, a sticky spacer view and list
 * headers) and tracks which of their widgets are on screen. On a new search, a result change or a
 * list style change it detaches the old widgets and rebuilds each section from the layout names in
 * the search result. It reuses old Weex or Muise widgets of the same type and destroys the rest.
 * On scrolling, page offset changes and tab changes it measures each widget against the list's
 * visible window, fires appear or disappear callbacks on transitions, and posts a Span with the
 * topmost visible header or list position.
 */
package search.xsl.header;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.MuiseBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.xsl.SFXslConfig;
import com.taobao.android.searchbaseframe.xsl.module.XslSearchResult;

import androidx.core.view.ViewCompat;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ListStyleChangedEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.ResultChangedEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.XslPageConfig;
import com.taobao.android.searchbaseframe.widget.VisibilityAwareWidget;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.TypedWidget;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import d.i.k.w_2;
import search.childpage.params.Span;
import search.childpage.params.TabChange;
import com.taobao.android.searchbaseframe.xsl.layout.LayoutInfo;
import app.search.xsl.list.XslListWidget;
import search.result.page.SearchPageWidget;
import app.placeholder.Placeholder;
import app.ui.sticky.XslPageLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class XslListHeaderPresenter extends BasePresenter2<ListHeaderView, XslListHeaderWidget> implements ListHeaderPresenter, XslPageLayout.OffsetListener {

    /**
     * Assigned in init only when the parent is an XslListWidget; every visibility measurement
     * reads its window position.
     */
    public RecyclerView recyclerView;
    public SearchPageWidget listWidget;
    /**
     * Shared scratch buffer for getLocationInWindow; each measurement copies the item's y out
     * before the list's position overwrites it.
     */
    public final int[] windowLocation = new int[2];
    /**
     * One flag per widget in the matching section, holding the last visibility reported to that
     * widget. It has length 0 until the first update and is replaced by an all-false array
     * whenever the section is rebuilt, so every visible widget gets onAppear again.
     */
    public boolean[] foldStates = new boolean[0];
    public boolean[] listHeaderStates = new boolean[0];
    public boolean[] stickyStates = new boolean[0];
    /**
     * Last values posted in a Span, where -1 means none; a new Span is posted only when one of
     * them changes.
     */
    public int topHeaderIndex = -1;
    public int topListIndex = -1;

    /**
     * Runs only once the page host is ready. It first refreshes per-widget visibility for the
     * list, fold and sticky sections, resizing a state array when its section's widget count
     * changed. Then, unless the sticky view is at or below the list top, it takes the first list
     * header whose bottom lies below the sticky line. If there is no such header, it takes the
     * first visible list position instead.
     */
    public final void updateHeaderStates() {
        if (!((PageHost) getWidget().getModel()).isReady()) {
            return;
        }

        //刷新listHeader
        List<Widget> oList = ((XslListHeaderWidget) getWidget()).childWidgets;
        if (listHeaderStates.length != oList.size()) {
            listHeaderStates = new boolean[oList.size()];
        }
        updateHeaderVisibility(oList, listHeaderStates);

        //刷新折叠头
        oList = ((XslListHeaderWidget) getWidget()).headerWidgets;
        if (foldStates.length != oList.size()) {
            foldStates = new boolean[oList.size()];
        }
        updateHeaderVisibility(oList, foldStates);

        //刷新stickyHeader
        oList = ((XslListHeaderWidget) getWidget()).parentWidgets;
        if (stickyStates.length != oList.size()) {
            stickyStates = new boolean[oList.size()];
        }
        updateHeaderVisibility(oList, stickyStates);

        int newHeaderIndex = topHeaderIndex;
        int newListIndex = -1;
        // When the sticky view is at or below the list top, both indexes end up -1.
        if (!isTopHeaderHidden()) {
            newHeaderIndex = findVisibleHeaderIndex();
            if (newHeaderIndex == -1) {
                //没有可见的折叠头时，取列表中第一个可见条目的下标（去掉header数）
                int firstChildPosition = ((PartnerRecyclerView) recyclerView).findFirstVisiblePosition();
                if (firstChildPosition >= 0) {
                    // Adapter positions count the header views, so those are subtracted: first
                    // visible position 3 with 1 header view gives list index 2, while position 0
                    // with 1 header gives -1, which clamps to 0.
                    newListIndex = firstChildPosition - ((PartnerRecyclerView) recyclerView).getHeaderViewsCount();
                    newListIndex = newListIndex < 0 ? 0 : newListIndex;
                }
            }
        } else {
            newHeaderIndex = -1;
        }

        // Unchanged indexes post nothing, so repeated scroll callbacks do not send identical
        // Spans.
        if (newListIndex == topListIndex && newHeaderIndex == topHeaderIndex) {
            return;
        }
        topListIndex = newListIndex;
        topHeaderIndex = newHeaderIndex;

        getWidget().postEvent(Span.of(topHeaderIndex, topListIndex));
    }

    /**
     * @return 第一个底部未被顶部遮挡的listHeader的下标，没有则返回-1
     */
    public final int findVisibleHeaderIndex() {
        List<Widget> oList = ((XslListHeaderWidget) getWidget()).childWidgets;
        // The sticky view's height sets the cover line: with the list top at 200 and a height of
        // 50, a header with top 100 and height 120 ends at 220, under 250, so it is skipped.
        int headTop = getIView().getHeaderView().getHeight();
        for (int i = 0; i < oList.size(); i++) {
            Widget statefulWidget = oList.get(i);
            View itemView = statefulWidget.getView();
            if (itemView == null || !ViewCompat.isAttachedToWindow(itemView)) {
                continue;
            }
            itemView.getLocationInWindow(windowLocation);
            int itemTop = windowLocation[1];

            recyclerView.getLocationInWindow(windowLocation);

            boolean visible = true;
            if ((itemTop + itemView.getHeight() < windowLocation[1] + headTop)) {
                visible = false;
            }
            if (visible) {
                return i; //这里返回的是header的下标
            }
        }
        return -1;
    }


    @Override
    public void init() {
        // The view must exist before the post below and the padding calls use it.
        getWidget().ensureView();

        SearchDataSource dataSource = ((PageHost) getWidget().getModel()).getDataSource();
        dataSource.subscribe(this);

        getWidget().subscribeScopeEvent(this, "childPageWidget");

        getWidget().subscribeEvent(this);

        // Deferred with post; the scroll listener is only registered when the parent is a
        // BaseListWidget2, and each scroll re-measures header visibility.
        getIView().getView().post(new Runnable() {
            @Override
            public void run() {
                WidgetContext parent = getWidget().getParent();
                if (parent instanceof BaseListWidget2) {
                    ((BaseListWidget2) parent).addScrollListener(new PartnerRecyclerView.ScrollListener() {
                        @Override
                        public void onScrolled() {
                            // A failure while measuring is logged instead of thrown, so scrolling
                            // continues.
                            try {
                                XslListHeaderPresenter.this.updateHeaderStates();
                            } catch (Exception e) {
                                XslListHeaderPresenter.this.getCore().getLog().error("BaseXslListHeaderPresenter", "onScrolled", e);
                            }
                        }

                        //空实现
                        @Override
                        public void onScrollStarted() {

                        }

                        @Override
                        public void onScrollStopped() {

                        }

                        @Override
                        public void onScrollTo(int y) {

                        }

                        @Override
                        public void onScrollBy(int y) {

                        }

                        @Override
                        public void onReachTop() {

                        }

                        @Override
                        public void onReachEnd() {

                        }
                    });
                }
            }
        });

        WidgetContext parent = getWidget().getParent();
        if (parent instanceof XslListWidget) {
            recyclerView = ((XslListWidget) parent).getRecyclerView();
        }

        // Registering as a page listener makes offset changes call onOffsetsChanged, which
        // re-measures visibility.
        listWidget = (SearchPageWidget) getWidget().findPageWidget();
        listWidget.addPageListener(this);

        applyLayoutPadding();
    }

    /**
     * Walks layoutInfo.foldHeaders in order and adds each module found in the result to the fold
     * section, passing along an old widget of the same type when one can be reused. i counts every
     * name, including skipped ones, so the logged index matches the position in the layout list.
     */
    public final void createFoldHeaders(XslSearchResult result, LayoutInfo layoutInfo, List<Widget> widgetList) {
        int i = -1;
        for (String headerModName : layoutInfo.foldHeaders) {
            i++;
            if (TextUtils.isEmpty(headerModName)) {
                getCore().getLog().warn("BaseXslListHeaderPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean mod = result.getMod(headerModName);
            if (mod == null) {
                getCore().getLog().warn("BaseXslListHeaderPresenter", "no mod for : " + headerModName);
                continue;
            }
            // A matched widget is taken out of widgetList, so the caller's later destroy loop
            // spares it.
            Widget widget = findExistingWidget(mod, widgetList);
            ((XslListHeaderWidget) getWidget()).addHeaderWidget(mod, widget);
            getCore().getLog().debug("BaseXslListHeaderPresenter", "Create FoldHeader(%d): %s", i, mod.type);
        }
    }

    /**
     * Follows the same steps as createFoldHeaders for list header names, but reads them from the
     * result's own layout and logs a missing module as an error instead of a warning.
     */
    public final void createListHeaders(XslSearchResult result, List<Widget> widgetList) {
        int i = -1;
        for (String headerModName : result.getLayoutInfo().listHeaders) {
            i++;
            if (TextUtils.isEmpty(headerModName)) {
                getCore().getLog().warn("BaseXslListHeaderPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean mod = result.getMod(headerModName);
            if (mod == null) {
                getCore().getLog().error("BaseXslListHeaderPresenter", "no mod for : " + headerModName, false);
                continue;
            }
            Widget widget = findExistingWidget(mod, widgetList);
            ((XslListHeaderWidget) getWidget()).addChildWidget(mod, widget);
            getCore().getLog().debug("BaseXslListHeaderPresenter", "Create ListHeader(%d): %s", i, mod.type);
        }
    }

    /**
     * Follows the same steps for sticky header names, adding each widget to the parent widget
     * list.
     */
    public final void createStickyHeaders(XslSearchResult result, LayoutInfo layoutInfo, List<Widget> widgetList) {
        int i = -1;
        for (String headerModName : layoutInfo.stickyHeaders) {
            i++;
            if (TextUtils.isEmpty(headerModName)) {
                getCore().getLog().warn("BaseXslListHeaderPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean mod = result.getMod(headerModName);
            if (mod == null) {
                getCore().getLog().warn("BaseXslListHeaderPresenter", "no mod for : " + headerModName);
                continue;
            }
            Widget widget = findExistingWidget(mod, widgetList);
            ((XslListHeaderWidget) getWidget()).addParentWidget(mod, widget);
            getCore().getLog().debug("BaseXslListHeaderPresenter", "Create StickyHeader(%d): %s", i, mod.type);
        }
    }

    /**
     * Reads top and bottom padding for the fold section from the page config; a missing or
     * non-Integer value counts as 0.
     */
    public final void applyFoldPadding() {
        int paddingTop = 0;
        int paddingBottom = 0;
        XslPageConfig pageConfig = ((PageHost) getWidget().getModel()).getPageConfig();
        Object top = pageConfig.get("XslPageConfig_FoldPaddingTop");
        Object bottom = pageConfig.get("XslPageConfig_FoldPaddingBottom");
        if (top instanceof Integer) {
            paddingTop = ((Integer) top);
        }
        if (bottom instanceof Integer) {
            paddingBottom = ((Integer) bottom);
        }
        getIView().setPaddings(paddingTop, paddingBottom);
    }

    /**
     * Reapplied on each Placeholder event. With the colorPadding config on, each of the three
     * sections also gets its own background color.
     */
    public final void applyLayoutPadding() {
        applyFoldPadding();

        applyListHeaderPadding();

        applyListItemsPadding();

        boolean isColorPadding = ((SFXslConfig) getCore().configs().xsl()).colorPadding;
        if (isColorPadding) {
            getIView().clearChildren();
        }
    }

    /**
     * Same rule as applyFoldPadding, but the values pad the list header section through
     * setMargins.
     */
    public final void applyListHeaderPadding() {
        int paddingTop = 0;
        int paddingBottom = 0;
        XslPageConfig pageConfig = ((PageHost) getWidget().getModel()).getPageConfig();
        Object top = pageConfig.get("XslPageConfig_ListHeaderPaddingTop");
        Object bottom = pageConfig.get("XslPageConfig_ListHeaderPaddingBottom");
        if (top instanceof Integer) {
            paddingTop = ((Integer) top);
        }
        if (bottom instanceof Integer) {
            paddingBottom = ((Integer) bottom);
        }

        getIView().setMargins(paddingTop, paddingBottom);
    }

    /**
     * Only a top value is read here; a missing or non-Integer value gives 0.
     */
    public final void applyListItemsPadding() {
        int paddingTop = 0;
        XslPageConfig pageConfig = ((PageHost) getWidget().getModel()).getPageConfig();
        Object top = pageConfig.get("XslPageConfig_ListItemsPaddingTop");
        if (top instanceof Integer) {
            paddingTop = ((Integer) top);
        }
        // This value becomes the sticky view's height, between the fold and list headers.
        getIView().setHeight(paddingTop);
    }

    /**
     * The offset equals the sticky view's own height, so this is true exactly when the sticky
     * view's top is at or below the list's top. For example, list top 200 with sticky top 200 and
     * height 50 gives 250 >= 250, which is true. A view for which ViewCompat.W returns false gives false.
     */
    public final boolean isTopHeaderHidden() {
        int headTop = getIView().getHeaderView().getHeight();
        View topView = getIView().getHeaderView();
        if (topView == null) {
            return false;
        }
        if (!ViewCompat.isAttachedToWindow(topView)) {
            return false;
        }
        topView.getLocationInWindow(windowLocation);
        int pageItemTop = windowLocation[1];
        recyclerView.getLocationInWindow(windowLocation);

        if ((pageItemTop + topView.getHeight() >= windowLocation[1] + headTop)) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the fold and sticky sections from the last search result. Old widgets are detached
     * first and kept in lists, the create steps take out any they reuse, and whatever remains is
     * destroyed. On a null or failed result nothing is created and all old widgets are destroyed,
     * so both sections are left empty.
     */
    public void updateHeaders(boolean shouldUpdate) {
        if (!shouldUpdate) {
            return;
        }
        List<Widget> oldHeaderWidgets = ((XslListHeaderWidget) getWidget()).removeHeaderWidgets(false);
        List<Widget> oldParentWidgets = ((XslListHeaderWidget) getWidget()).removeParentWidgets(false);

        XslSearchResult lastSearchResult = (XslSearchResult) ((PageHost) getWidget().getModel()).getDataSource().getLastSearchResult();

        if (lastSearchResult == null) {
            getCore().getLog().warn("BaseXslListHeaderPresenter", "result is null when search finished");
            for (Widget widget : oldHeaderWidgets) {
                widget.destroyAndRemove();
            }
            for (Widget widget : oldParentWidgets) {
                widget.destroyAndRemove();
            }
            return;
        }
        if (lastSearchResult.isFailed()) {
            for (Widget widget : oldHeaderWidgets) {
                widget.destroyAndRemove();
            }
            for (Widget widget : oldParentWidgets) {
                widget.destroyAndRemove();
            }
            return;
        }

        final LayoutInfo layoutInfo = lastSearchResult.getLayoutInfo();

        createFoldHeaders(lastSearchResult, layoutInfo, oldHeaderWidgets);

        createStickyHeaders(lastSearchResult, layoutInfo, oldParentWidgets);

        //未被复用的旧组件销毁
        for (Widget widget : oldHeaderWidgets) {
            widget.destroyAndRemove();
        }
        for (Widget widget : oldParentWidgets) {
            widget.destroyAndRemove();
        }
    }

    /**
     * Rebuilds all three sections: fold and sticky through updateHeaders, then list headers the
     * same way. The state arrays are then replaced by all-false arrays sized to the new widget
     * counts before measuring, so every widget on screen gets onAppear after the rebuild. On a
     * null or failed result the method returns before that reset.
     */
    public final void updateListHeaders(boolean shouldUpdate) {
        if (!shouldUpdate) {
            return;
        }
        updateHeaders(shouldUpdate);

        List<Widget> oldChildWidgets = ((XslListHeaderWidget) getWidget()).removeChildWidgets(false);

        XslSearchResult lastSearchResult = (XslSearchResult) ((PageHost) getWidget().getModel()).getDataSource().getLastSearchResult();

        if (lastSearchResult == null) {
            getCore().getLog().warn("BaseXslListHeaderPresenter", "result is null when search finished");
            for (Widget widget : oldChildWidgets) {
                widget.destroyAndRemove();
            }
            return;
        }
        if (lastSearchResult.isFailed()) {
            for (Widget widget : oldChildWidgets) {
                widget.destroyAndRemove();
            }
            return;
        }

        createListHeaders(lastSearchResult, oldChildWidgets);

        for (Widget widget : oldChildWidgets) {
            widget.destroyAndRemove();
        }
        foldStates = new boolean[((XslListHeaderWidget) getWidget()).headerWidgets.size()];
        stickyStates = new boolean[((XslListHeaderWidget) getWidget()).parentWidgets.size()];
        listHeaderStates = new boolean[((XslListHeaderWidget) getWidget()).childWidgets.size()];
        updateHeaderStates();
    }


    /**
     * Only Weex and Muise beans can reuse a widget; any other bean gets null and a new widget. The
     * first old TypedWidget whose type equals the bean's type is removed from oldWidgets and
     * returned, so two beans of one type claim two different old widgets.
     */
    public static Widget findExistingWidget(BaseTypedBean modData, List<Widget> oldWidgets) {
        if (!(modData instanceof WeexBean) && !(modData instanceof MuiseBean)) {
            return null;
        }

        Iterator<Widget> iterator = oldWidgets.iterator();
        //判断相同类型的modData
        while (iterator.hasNext()) {
            Widget widget = iterator.next();
            if (widget instanceof TypedWidget) {
                String type = ((TypedWidget) widget).getType();
                if (TextUtils.equals(type, modData.type)) {
                    iterator.remove();
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Records and reports changes only. An index past the cache is ignored, and the flag is
     * written before the widget list is checked, so an index missing from oList still has its flag
     * changed. Only a VisibilityAwareWidget gets onAppear or onDisappear, and only when its flag
     * flips, so repeated measurements fire each callback once per transition.
     */
    public final void setHeaderState(List<Widget> oList, boolean[] cache, int index, boolean expect) {

        if (index >= cache.length) {
            return;
        }

        boolean old = cache[index];
        if (old == expect) {
            return;
        }

        cache[index] = expect;

        if (index >= oList.size()) {
            return;
        }

        Widget statefulWidget = oList.get(index);
        if (!(statefulWidget instanceof VisibilityAwareWidget)) {
            return;
        }
        if (expect) {
            ((VisibilityAwareWidget) statefulWidget).onAppear();
        } else {
            ((VisibilityAwareWidget) statefulWidget).onDisappear();
        }
    }

    /**
     * A widget counts as visible when its view overlaps the list's window, which runs from the
     * list top down by the page's visible height.
     */
    public final void updateHeaderVisibility(List<Widget> oList, boolean[] cache) {
        for (int i = 0; i < oList.size(); i++) {
            Widget statefulWidget = oList.get(i);
            View itemView = statefulWidget.getView();
            // A widget with no view, or whose view fails ViewCompat.W, counts as not visible.
            if (itemView == null) {
                setHeaderState(oList, cache, i, false);
                continue;
            }
            if (!ViewCompat.isAttachedToWindow(itemView)) {
                setHeaderState(oList, cache, i, false);
                continue;
            }
            itemView.getLocationInWindow(windowLocation);
            int itemTop = windowLocation[1];

            recyclerView.getLocationInWindow(windowLocation);

            //与列表可见区域有交集才算可见
            boolean expectVisibility = true;
            // With the list top at 200 and a visible height of 1000, a view from 150 to 190 ends
            // above the window and one starting at 1250 lies below it, so both are marked not
            // visible; a view from 190 to 230 overlaps and stays visible.
            if ((itemTop + itemView.getHeight() < windowLocation[1]) ||
                    (itemTop > windowLocation[1] + listWidget.getIView().getVisibleHeight())) {
                expectVisibility = false;
            }
            setHeaderState(oList, cache, i, expectVisibility);
        }
    }

    public void onEventMainThread(Placeholder event) {
        applyLayoutPadding();
    }

    @Override
    public void onOffsetsChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int extendX, int extendY, int maxX, int maxY, int actualX, int actualY) {
        updateHeaderStates();
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        if (!event.isNewSearch()) {
            return;
        }
    }

    /**
     * Rebuilds only on a new search; other search results keep the current headers.
     */
    public void onEventMainThread(SearchResultEvent event) {
        updateListHeaders(event.isNewSearch());
    }

    /**
     * A changed result always rebuilds.
     */
    public void onEventMainThread(ResultChangedEvent event) {
        updateListHeaders(true);
    }

    /**
     * A tab change re-measures visibility without rebuilding any section.
     */
    public void onEventMainThread(TabChange event) {
        updateHeaderStates();
    }

    /**
     * Rebuilds only the sections named in the changed types, and reads the total search result
     * rather than the last one. Only the rebuilt sections have their state arrays reset before
     * re-measuring.
     */
    public void onEventMainThread(ListStyleChangedEvent event) {
        Set<String> styles = event.getChangedTypes();
        XslSearchResult result = (XslSearchResult) ((PageHost) getWidget().getModel()).getDataSource().getTotalSearchResult();
        LayoutInfo layoutInfo = result.getLayoutInfo();

        if (styles.contains("foldHeader")) {
            List<Widget> removedHeaderWidgets = ((XslListHeaderWidget) getWidget()).removeHeaderWidgets(false);
            createFoldHeaders(result, layoutInfo, removedHeaderWidgets);
            for (Widget widget : removedHeaderWidgets) {
                widget.destroyAndRemove();
            }
            foldStates = new boolean[((XslListHeaderWidget) getWidget()).headerWidgets.size()];
        }

        if (styles.contains("stickyHeader")) {
            List<Widget> removedParents = ((XslListHeaderWidget) getWidget()).removeParentWidgets(false);
            createStickyHeaders(result, layoutInfo, removedParents);
            for (Widget widget : removedParents) {
                widget.destroyAndRemove();
            }
            stickyStates = new boolean[((XslListHeaderWidget) getWidget()).parentWidgets.size()];
        }

        if (styles.contains("listHeader")) {
            List<Widget> removedChildWidgets = ((XslListHeaderWidget) getWidget()).removeChildWidgets(false);
            createListHeaders(result, removedChildWidgets);
            for (Widget widget : removedChildWidgets) {
                widget.destroyAndRemove();
            }
            listHeaderStates = new boolean[((XslListHeaderWidget) getWidget()).childWidgets.size()];
        }
        updateHeaderStates();
    }


}
