/*
 * Drives the search result list of one tab page: it wires the header and list config into the
 * view, pages in more results, answers scroll, style and cell-type events, and times how long each
 * cell stays on screen. Exposure tracking works off SparseArrays keyed by cell index: the view
 * fills visibleCells and hiddenCells, and recalculateExposure diffs them against appearTimes and
 * disappearTimes. The differences go to cellListeners or to the cells' view holders. Timings
 * belong to the searchResult they were started against. When that object changes, or the page
 * pauses or is hidden, open timings are closed and cleared. Calls to onStart and onStop gate
 * scroll-driven paging.
 */
package app.search.xsl.list;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.xsl.SFXslConfig;
import com.taobao.android.searchbaseframe.xsl.module.XslDatasource;
import com.taobao.uikit.feature.view.TRecyclerView;

import androidx.collection.SparseArrayCompat;
import com.taobao.android.searchbaseframe.widget.ExposableViewHolder;
import com.taobao.android.searchbaseframe.list.BaseListAdapter;
import com.taobao.android.searchbaseframe.list.BaseListPresenter;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.XslPageConfig;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.CellTypeChangedEvent;
import com.taobao.android.searchbaseframe.event.ListStyleChangedEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.list.ListStyleHolder;
import d.f.h_2;
import search.childpage.params.IndexPair;
import search.childpage.params.Offset;
import search.childpage.params.Position;
import search.childpage.params.TabChange;
import search.xsl.header.ListHeaderHost;
import search.xsl.list.adapter.XslListAdapter;
import search.xsl.list.placeholder.PlaceholderHolder;
import search.result.page.SearchPageWidget;
import app.placeholder.Placeholder;
import app.ui.sticky.XslPageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every offset change from XslPageLayout re-runs visibility and exposure. The offsets and sizes it
 * passes are not read.
 */
public class XslListPresenter extends BaseListPresenter<XslListViewContract, XslListWidget> implements XslListPresenterContract, XslPageLayout.OnOffsetsChangedListener {


    /**
     * Receives onCellVisible and onCellInvisible each time a cell's appear timing starts or ends,
     * in list order; with an empty list those calls do nothing.
     */
    public final List<CellExposureListener> cellListeners = new ArrayList<>();
    /**
     * Result the open timings were started against; setSearchResult swaps it and flushes timings
     * tied to the old one.
     */
    public BaseSearchResult searchResult;
    /**
     * Maps cell index to the wall-clock millis at which the cell was first seen visible. The entry
     * lives until the cell drops out of visibleCells or a flush runs, and now minus this value is
     * the duration passed to onCellInvisible.
     */
    public final SparseArrayCompat<Long> appearTimes = new SparseArrayCompat<>();
    /**
     * Maps cell index to the millis at which tryBindCell started exposure on that cell's view
     * holder. Only keys whose holder was found get an entry.
     */
    public final SparseArrayCompat<Long> disappearTimes = new SparseArrayCompat<>();
    /**
     * Filled by the view on each reportExposure; recalculateExposure then removes keys that are
     * already timed, leaving only newly visible ones.
     */
    public final SparseArrayCompat<Boolean> visibleCells = new SparseArrayCompat<>();
    /**
     * Filled by the same fillVisibleCells call as visibleCells, and pruned the same way against
     * disappearTimes.
     */
    public final SparseArrayCompat<Boolean> hiddenCells = new SparseArrayCompat<>();
    /**
     * Scratch set shared by both passes of recalculateExposure for keys that dropped out; it is
     * cleared at the start of each pass.
     */
    public final SparseArrayCompat<Boolean> exposedCells = new SparseArrayCompat<>();

    @Override
    public boolean isAutoExposeEnabled() {
        return true;
    }

    @Override
    public void reportExposure() {
        // Both on-screen sets are refreshed for the selected tab before the diff. onResume,
        // onShown, offset changes, tab switches and placeholder events all come through here.
        int tabIndex = getTabIndex();

        ((XslListViewContract) getIView()).fillVisibleCells(tabIndex, visibleCells);
        ((XslListViewContract) getIView()).fillVisibleCells(tabIndex, hiddenCells);

        recalculateExposure();
    }

    @Override
    public int getTabIndex() {
        // Requires the root widget to be a SearchPageWidget; any other root type throws
        // ClassCastException here.
        return ((SearchPageWidget) getWidget().getRootWidget()).getTabWidget().getSelectedIndex();
    }

    @Override
    public void loadNextPage() {
        // With the PreventRequest page flag set, paging is handed off. The widget is told a
        // load-more happened, and an IndexPair of tab index and next page is posted as an event
        // instead of the base class request.
        if (((PageHost) getWidget().getModel()).getPageConfig().getBoolean("XslPageConfig_PreventRequest", false)) {
            getWidget().notifyLoadMore();

            XslDatasource dataSource = (XslDatasource) ((PageHost) getWidget().getModel()).getCurrentDatasource();

            BaseSearchResult result = dataSource.getTotalSearchResult();

            // No event is posted when there is no usable result, no further page, a JS request
            // event was already fired, or a request is running, so repeated scroll triggers do not
            // post again while one is pending.
            if (result == null
                    || result.isFailed()
                    || !result.hasListResult()
                    || !dataSource.hasNextPage()
                    || dataSource.isJsRequestEventFired()
                    || dataSource.isTaskRunning()) {

                return;
            }

            getWidget().postEvent(IndexPair.of(dataSource.getCurrentTabIndex(), dataSource.getNextPage()));
        } else {
            super.loadNextPage();
        }
    }

    @Override
    public void onScrolled(int dy) {
        super.onScrolled(dy);

        // Scroll-driven paging only runs between onStart and onStop.
        if (!started) return;

        TRecyclerView listView = (TRecyclerView) getIView().getRecyclerView();
        int childCount = listView.getChildCount();
        // Loads when six or fewer items remain after the last attached child. For example, 40
        // items with the last child at adapter position 35 gives 40 - 35 = 5, which calls
        // loadNextPage. With no attached children nothing happens.
        if (childCount > 0 && listView.getItemCount() - listView.getChildAdapterPosition(listView.getChildAt(childCount - 1)) <= 6) {
            loadNextPage();
        }
    }

    @Override
    public float getItemSpacing() {
        // Same config value that XslListView.getSpacingValue returns.
        return ((SFXslConfig) getCore().getConfig().getXslConfig()).list().d;
    }

    @Override
    public void init() {
        super.init();
        setScrollTracking(true);

        // The header widget's view goes to the view, where XslListView hands it to its
        // StickyLayout together with the recycler view.
        View header = ((ListHeaderHost) getWidget().getHeaderWidget()).getHeaderView();
        getIView().setHeaderView(header);

        ((SearchPageWidget) getWidget().getRootWidget()).addPageListener(this);

        // Padding and margin config is applied after the header is attached; Placeholder events
        // re-run it later.
        applyListConfig();
    }

    @Override
    public void onDataReady() {
        // Open timings are closed against the held result before the base class rebinds the list,
        // so no cell keeps a timing across the rebind.
        if (searchResult != null) {
            flushExposure(searchResult);
        }

        super.onDataReady();
    }

    public final void setSearchResult(BaseSearchResult result) {
        // Compares by reference, so passing the same object does nothing. On a change, the
        // still-open timings are closed against the previous result, so their indices resolve in
        // the data they were measured on. With no previous result they are only cleared.
        if (result == searchResult) return;
        BaseSearchResult temp = searchResult;
        searchResult = result;

        flushExposure(temp);
    }

    /**
     * Set by onStart and cleared by onStop; only onScrolled reads it.
     */
    public boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    /**
     * Closes every open timing against the given result. Appear timings go to the listeners as
     * invisible, with their elapsed millis, and bound holders get onExposureEnd. Both maps are
     * then emptied. Keys past the result's end, or all keys when the result is null, are cleared
     * without a notification. Example: an appear time of 1000 flushed at 4500 reports 3500.
     */
    public final void flushExposure(BaseSearchResult temp) {
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < appearTimes.size(); i++) {
            int key = appearTimes.keyAt(i);
            long value = currentTimeMillis - appearTimes.get(key);

            if (temp == null || key >= temp.getCellsCount()) continue;

            notifyCellInvisible(key,
                    temp.getCell(key),
                    value,
                    temp);
        }

        appearTimes.clear();

        for (int i = 0; i < disappearTimes.size(); i++) {
            int key = disappearTimes.keyAt(i);
            long value = currentTimeMillis - disappearTimes.get(key);

            if (temp == null || key >= temp.getCellsCount()) continue;


            notifyCellHidden(key,
                    temp.getCell(key),
                    value,
                    temp);
        }

        disappearTimes.clear();
    }


    @Override
    public void onEventMainThread(SearchResultEvent event){
        super.onEventMainThread(event);
        // A new search resets the scroll position; other result events leave it where it is.
        if(event.isNewSearch()){
            getIView().scrollToTop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the visible-cell timings on pause; holder timings in disappearTimes stay open.
        flushVisibleCells();
    }

    public final void flushVisibleCells() {
        // First syncs searchResult with the data source's current result, which may flush
        // everything tied to an older one. The remaining appear timings are then closed against
        // the current result; disappearTimes is left as is.
        BaseSearchResult result = (BaseSearchResult) getDatasource().getTotalSearchResult();
        setSearchResult(result);

        long currentTimeMillis = System.currentTimeMillis();

        for (int i = 0; i < appearTimes.size(); i++) {
            int key = appearTimes.keyAt(i);
            long value = currentTimeMillis - appearTimes.get(key);
            if (result == null || key >= result.getCellsCount()) {
                continue;
            }
            notifyCellInvisible(key,
                    result.getCell(key),
                    value,
                    result);
        }
        appearTimes.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportExposure();
    }

    @Override
    public void onShown() {
        super.onShown();
        reportExposure();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    public void scrollToItem(int position) {
        View headerView = ((ListHeaderHost) getWidget().getHeaderWidget()).getHeaderView();
        int headerHeight = headerView != null ? headerView.getHeight() : 0;

        TRecyclerView listView = (TRecyclerView) getIView().getRecyclerView();

        int headerViewCount = listView.getHeaderViewsCount();

        // The position is clamped to the last item and then to 0, in that order, so an empty list
        // ends at 0 rather than -1.
        if (position >= listView.getItemCount()) {
            position = listView.getItemCount() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        // The header view count is added to get the adapter position, and the header height
        // becomes the offset. Example: position 10 with one header view and an 800 px header puts
        // adapter item 11 at 800 px from the top. Layout managers other than staggered or linear
        // leave the list unmoved.
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position + headerViewCount, headerHeight);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position + headerViewCount, headerHeight);
        }
    }

    /**
     * Scrolls to a point inside the header instead of to a list item. Adapter position 0, not
     * shifted by the header count, is placed at headerHeight minus the chosen child offset minus
     * 3. Example: an 800 px header with offsets[2] = 300 gives 800 - 303 = 497.
     */
    public void scrollToCellTop(int index) {
        ListHeaderHost headerPresenter = (ListHeaderHost) getWidget().getHeaderWidget();
        View headerView = headerPresenter.getHeaderView();
        int headerHeight = headerView != null ? headerView.getHeight() : 0;

        RecyclerView listView = (TRecyclerView) getIView().getRecyclerView();

        List<Integer> offsets = headerPresenter.getChildOffsets();

        if (index < 0) index = 0;
        // The index is clamped into the offsets list; if the list is empty it becomes -1 and the
        // offset falls back to 0.
        if (index >= offsets.size()) index = offsets.size() - 1;

        int offset = index < 0 ? 0 : offsets.get(index);
        offset += 3;

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, -offset + headerHeight);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, -offset + headerHeight);
        }
    }

    public final void notifyCellVisible(int key,
                                        BaseCellBean cell,
                                        BaseSearchResult result) {

        // Every listener also receives the current data source alongside the cell and its result.
        for (CellExposureListener listener : cellListeners) {
            listener.onCellVisible(key,
                    cell,
                    result,
                    getDatasource());
        }
    }

    public final void notifyCellInvisible(int key,
                                          BaseCellBean cell,
                                          long value,
                                          BaseSearchResult result) {

        // Value is the time in millis the cell stayed visible, computed by the caller from
        // appearTimes.
        for (CellExposureListener listener : cellListeners) {
            listener.onCellInvisible(key,
                    cell,
                    value,
                    result,
                    getDatasource());
        }
    }

    @Override
    public void onOffsetsChanged(int realOffsetX, int realOffsetY
            , int absRealOffsetX, int absRealOffsetY
            , int dx, int dy
            , int viewWidth, int viewHeight, int newContentWidth, int newContentHeight) {

        updateVisibility();
        reportExposure();
    }

    /**
     * The constructor takes the same arguments in a different order from this override, so keep
     * the mapping when changing either one.
     */
    @Override
    public XslListAdapter createAdapter(XslListWidget list, int type, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ListStyle style, Activity activity) {
        return new XslListAdapter<>(style, activity, list, host, type);
    }

    /**
     * Looks up the holder at the cell index plus the header view count. Only a laid-out
     * ExposableViewHolder gets onExposureStart. The return value decides whether
     * recalculateExposure starts a timing for that key.
     */
    public final boolean tryBindCell(int key, BaseCellBean cell, BaseSearchResult result) {
        PartnerRecyclerView view = (PartnerRecyclerView) getIView().getRecyclerView();

        RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(key + view.getHeaderViewsCount());

        if (viewHolder instanceof ExposableViewHolder) {
            ((ExposableViewHolder) viewHolder).onExposureStart(this);
            return true;
        }

        return false;
    }

    public final void notifyCellHidden(int key,
                                       BaseCellBean cell,
                                       long value,
                                       BaseSearchResult result) {

        // Ends exposure on the holder at the same shifted position if one is still laid out and
        // exposable. This side reaches the holder, not cellListeners.
        PartnerRecyclerView view = (PartnerRecyclerView) getIView().getRecyclerView();

        RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(key + view.getHeaderViewsCount());

        if (viewHolder instanceof ExposableViewHolder) {
            ((ExposableViewHolder) viewHolder).onExposureEnd(this);
        }
    }

    public void onTabSwitch(TabChange event) {
        updateVisibility();
        // A hidden page gets its visible timings closed instead of diffed, because
        // recalculateExposure returns early when the page is not visible.
        if (isPageVisible()) {
            reportExposure();
        } else {
            flushVisibleCells();
        }
    }

    public void onEventMainThread(Placeholder event) {
        applyListConfig();
    }


    public void onEventMainThread(Position event) {
        // Only reacts while this page's host is active.
        if (!((PageHost) getWidget().getModel()).isActive()) return;
        scrollToItem(event.position);
    }

    public void onEventMainThread(Offset event) {
        if (!((PageHost) getWidget().getModel()).isActive()) return;
        scrollToCellTop(event.offset);
    }

    public final void onEventMainThread(TabChange event) {
        onTabSwitch(event);
    }

    public void onEventMainThread(CellTypeChangedEvent event) {
        // Rebuilds one Weex cell with a new item type. Its model gets the new tItemType, is parsed
        // into a fresh cell and swapped into the result's cell list at the event position, and
        // that row is redrawn.
        BaseSearchResult result = (BaseSearchResult) ((PageHost) getWidget().getModel()).getDataSource().getTotalSearchResult();
        if (result == null) return;

        Object presenter = getListAdapter();
        if (!(presenter instanceof BaseListAdapter)) return;

        BaseListAdapter adapter = (BaseListAdapter) presenter;
        if (adapter.getItemCount() <= event.position) {//防止越界
            return;
        }

        Object data = adapter.getItem(event.position);
        if (!(data instanceof WeexCellBean))
            return;

        WeexCellBean bean = (WeexCellBean) data;

        // The model object is changed in place, so the old bean's model carries the new type as
        // well.
        JSONObject model = bean.mWeexBean.model;
        model.put("tItemType", event.itemType);

        BaseCellBean baseCellBean = getWidget().getCore().getCellParser().parseCell(model, result, null);

        // The old bean is removed as an object, and the new cell is inserted at event.position.
        result.getCells().remove(bean);
        result.getCells().add(event.position, baseCellBean);

        RecyclerView.Adapter ad = getIView().getRecyclerView().getAdapter();
        // Adapter positions include the wrapper's headers; for example, event position 4 with one
        // header notifies item 5.
        int itemInfo = event.position;
        if (ad instanceof TRecyclerView.WrapperAdapter) {
            itemInfo += ((TRecyclerView.WrapperAdapter) ad).getHeaderCount();
        }

        ad.notifyItemChanged(itemInfo);
    }

    public void onEventMainThread(PlaceholderHolder event) {
        // Closes the visible timings and then re-reads visibility, so if the page is visible,
        // cells still on screen start fresh timings.
        flushVisibleCells();
        reportExposure();
    }

    public void onEventMainThread(ListStyleChangedEvent event) {
        // The view and the adapter both take the new style. The list is rebound through
        // onDataReady only if the style object differs by reference or the listItems pipeline
        // changed. It always scrolls to the top afterwards.
        ListStyle listStyle = event.getSearchDatasource().getUIListStyle();
        XslListViewContract listView = getIView();
        listView.switchListStyle(listStyle);


        ListStyleHolder listAdapter = (BaseListAdapter) getListAdapter();
        ListStyle oldStyle = listAdapter.getListStyle();
        listAdapter.setListStyle(listStyle);

        boolean needRefresh = oldStyle != listStyle;

        List<String> changedPipelines = event.getChangedPipelines();
        boolean dataChanged = changedPipelines.contains("listItems");

        needRefresh = needRefresh || dataChanged;
        if (needRefresh) {
            onDataReady();
        }
        listView.scrollToTop();
    }

    public final void recalculateExposure() {
        // Hidden pages neither start nor end timings.
        if (!isPageVisible()) return;

        BaseSearchResult tempResult = (BaseSearchResult) getDatasource().getTotalSearchResult();
        // searchResult is synced first, so a changed result flushes the old timings before the
        // diff runs on the new one.
        setSearchResult(tempResult);


        /*
        计算已经不可见的Cell
         */
        exposedCells.clear();

        // Splits the timed keys: those no longer visible go to exposedCells, and those still
        // visible are dropped from visibleCells so they keep their first timestamp. Example:
        // appearTimes {2, 3} with visibleCells {3, 4} leaves exposedCells {2} and visibleCells
        // {4}.
        int size = appearTimes.size();
        for (int j = 0; j < size; j++) {
            int key = appearTimes.keyAt(j);
            if (visibleCells.get(key) == null) {
                exposedCells.append(key, Boolean.TRUE);
            } else {
                visibleCells.remove(key);
            }
        }

        long currentTimeMillis = System.currentTimeMillis();

        // What remains in visibleCells is newly visible. Each key gets the current time, even past
        // the result's end, but only in-range cells are reported to listeners.
        for (int j = 0; j < visibleCells.size(); j++) {
            int key = visibleCells.keyAt(j);

            appearTimes.append(key, currentTimeMillis);

            if (tempResult == null || key >= tempResult.getCellsCount()) continue;

            notifyCellVisible(key,
                    tempResult.getCell(key),
                    tempResult);
        }

        // Continuing the example, with cell 2 timed at 1000 and now at 5000: cell 2 is reported
        // invisible after 4000 ms and removed, leaving appearTimes {3, 4}.
        for (int i = 0; i < exposedCells.size(); i++) {
            int key = exposedCells.keyAt(i);
            long value = currentTimeMillis - appearTimes.get(key);

            if (tempResult != null && key < tempResult.getCellsCount()) {
                notifyCellInvisible(key,
                        tempResult.getCell(key),
                        value,
                        tempResult);
            }

            appearTimes.remove(key);
        }


        /*
        计算已经不隐藏的cell
         */
        exposedCells.clear();

        // Same split for holder exposure, comparing hiddenCells against disappearTimes.
        size = disappearTimes.size();
        for (int j = 0; j < size; j++) {
            int key = disappearTimes.keyAt(j);
            if (hiddenCells.get(key) == null) {
                exposedCells.append(key, Boolean.TRUE);
            } else {
                hiddenCells.remove(key);
            }
        }

        currentTimeMillis = System.currentTimeMillis();

        // A timing starts only when tryBindCell found an exposable holder, so a key without one
        // stays untimed and can be tried on a later pass.
        for (int j = 0; j < hiddenCells.size(); j++) {
            int key = hiddenCells.keyAt(j);

            if (tempResult == null || key >= tempResult.getCellsCount()) continue;

            if (tryBindCell(key,
                    tempResult.getCell(key),
                    tempResult)) {

                disappearTimes.append(key, currentTimeMillis);
            }

        }

        // Keys that dropped out end exposure on their holder and lose their timing.
        for (int i = 0; i < exposedCells.size(); i++) {
            int key = exposedCells.keyAt(i);
            long value = currentTimeMillis - disappearTimes.get(key);

            if (tempResult != null && key < tempResult.getCellsCount()) {
                notifyCellHidden(key,
                        tempResult.getCell(key),
                        value,
                        tempResult);
            }

            disappearTimes.remove(key);
        }
    }

    public final void applyListConfig() {

        // Missing or non-Integer values fall back to 0 for the three paddings and to -1 for item
        // margin and spacing. That -1 matches the value XslListView starts with.
        XslPageConfig config = ((PageHost) getWidget().getModel()).getPageConfig();

        Object oListItemsPaddingBottom = config.getValue("XslPageConfig_ListItemsPaddingBottom");
        int listItemsPaddingBottom = 0;
        if (oListItemsPaddingBottom instanceof Integer) {
            listItemsPaddingBottom = (int) oListItemsPaddingBottom;
        }

        Object oListFooterPaddingTop = config.getValue("XslPageConfig_ListFooterPaddingTop");
        int listFooterPaddingTop = 0;
        if (oListFooterPaddingTop instanceof Integer) {
            listFooterPaddingTop = (int) oListFooterPaddingTop;
        }

        Object oListFooterPaddingBottom = config.getValue("XslPageConfig_ListFooterPaddingBottom");
        int listFooterPaddingBottom = 0;
        if (oListFooterPaddingBottom instanceof Integer) {
            listFooterPaddingBottom = (int) oListFooterPaddingBottom;
        }

        Object oItemMarginConfig = config.getValue("XslPageConfig_ItemMargin");
        Object oItemSpacingConfig = config.getValue("XslPageConfig_ItemSpacing");


        getIView().setFooterPadding(listItemsPaddingBottom, listFooterPaddingTop, listFooterPaddingBottom);
        getIView().setItemMargins(oItemMarginConfig instanceof Integer ? (int) oItemMarginConfig : -1, oItemSpacingConfig instanceof Integer ? (int) oItemSpacingConfig : -1);

    }
}
