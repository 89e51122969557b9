/*
 * Presents the search result list and times how long each cell stays visible, reporting starts and
 * ends to an exposure listener built from the page config. cellTimes holds the start time of each
 * timed cell id. pendingCells is the set passed through the widget's dispatchOffset. loadedCells
 * is scratch for cells that dropped out. refreshCells diffs the sets on attach, data ready, resume
 * and sort changes while the list shows. refreshAllCells ends every timing on pause or on a sort
 * change while the list is hidden.
 */
package search.srp.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.uikit.feature.view.TRecyclerView;

import support.collection.SparseTimeArray;

import com.taobao.android.searchbaseframe.list.BaseListAdapter;
import com.taobao.android.searchbaseframe.list.BaseListPresenter;
import search.presenter.factory.ComponentBuilder;
import search.childpage.model.ChildPageFactory;
import search.childpage.model.ChildPageTransition;
import srp.list.adapter.SrpListAdapter;
import com.taobao.android.searchbaseframe.event.BlankVisibilityEvent;
import com.taobao.android.searchbaseframe.event.HeaderPaddingEvent;
import com.taobao.android.searchbaseframe.event.ListScrollEvent;
import search.srp.scroll.event.AppBarPartnerEvent;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.CellTypeChangedEvent;

public class ListPresenter extends BaseListPresenter<ListView2, ListWidget> implements ListCreator {

    /**
     * Start time in milliseconds for each timed cell id. It stays empty while cellListener is
     * null, because only refreshUpdatedCells adds to it and that runs only after refreshCells has
     * found a listener.
     */
    public final SparseTimeArray<Long> cellTimes = new SparseTimeArray<>();
    /**
     * Passed to dispatchOffset before each diff. refreshUpdatedCells reads it as the current set
     * and strips the ids that are already timed.
     */
    public final SparseTimeArray<Boolean> pendingCells = new SparseTimeArray<>();
    /**
     * Scratch set, cleared on each diff, holding the timed ids that are no longer in pendingCells.
     */
    public final SparseTimeArray<Boolean> loadedCells = new SparseTimeArray<>();
    /**
     * Result that the current timings belong to; a different reference flushes all of them.
     */
    public BaseSearchResult searchResult;
    /**
     * Null disables exposure tracking, since refreshCells returns at once without it.
     */
    public CellExposureListener cellListener;

    public final void refreshCells() {
        // Without a listener nothing is tracked, so no diff runs.
        if (cellListener == null) {
            return;
        }
        // pendingCells goes through the widget's dispatchOffset at offset 0,0 before
        // refreshUpdatedCells reads it.
        getWidget().dispatchOffset(0, 0, pendingCells);
        refreshUpdatedCells();
    }

    public void onAttached() {
        if (cellListener != null) {
            refreshCells();
        }
    }

    public int getPartnerHeight() {
        // Bottom edge of the blank view's partner, or 0 when the blank view or its partner is
        // missing.
        return getIView().getBlankView() != null && getIView().getBlankView().getPartner() != null ? getIView().getBlankView().getPartner().getBottom() : 0;
    }

    public float getScrollThreshold() {
        // Reads layoutType from the list layout config, widened to float.
        return ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).layoutType;
    }

    @Override
    public void init() {
        super.init();
        getWidget().ensureView();
        // The child page announces itself on its scope (ChildPageFactory): the list then partners
        // the page's app bar.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        // Only a ComponentBuilder stored under cellListenerFactory turns tracking on. Any other
        // value, or none, leaves cellListener null.
        Object factory = getWidget().getModel().getPageConfig().get("cellListenerFactory");
        if (factory instanceof ComponentBuilder) {
            cellListener = ((ComponentBuilder) factory).createComponent(getDatasource(), getWidget().getModel());
        }
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        if (cellListener != null) {
            refreshCells();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Must use the same scope key as the subscription made in init.
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    public final void notifySearchResult() {
        // Reposts the list's blank view, which is the app bar offset listener, as the app bar
        // partner.
        getWidget().postEvent(AppBarPartnerEvent.create(getIView().getBlankView()));
    }

    /**
     * Runs only when the result reference changes. Each timed cell is reported removed against the
     * old result with its time shown so far, then all timings are dropped. Ids past the old cell
     * count, or all ids when the old result is null, are dropped with no report. Example: the old
     * result has 10 cells, cellTimes is {4: 1000, 12: 1000} and now is 5000. Cell 4 is reported
     * with 4000 ms, and cell 12 is dropped silently.
     */
    public final void updateSearchResult(BaseSearchResult newResult) {
        BaseSearchResult oldResult = searchResult;
        if (newResult != oldResult) {
            searchResult = newResult;
            long current = System.currentTimeMillis();
            for (int i = 0; i < cellTimes.size(); i++) {
                int cellId = cellTimes.keyAt(i);
                long showDuration = current - cellTimes.get(cellId);
                if (oldResult != null && cellId < oldResult.getCellsCount()) {
                    updateCell(cellId, oldResult.getCell(cellId), showDuration, oldResult);
                }
            }
            cellTimes.clear();
        }
    }

    @Override
    public SrpListAdapter createAdapter(final ListWidget l, final int columnCount, final PageHost host, final ListStyle listStyle, final Activity activity) {
        return new SrpListAdapter<>(listStyle, activity, l, host, columnCount);
    }

    public final void bindCell(int cellId, BaseCellBean cell, BaseSearchResult searchResult) {
        // Assumes cellListener is set. It is reached only from refreshUpdatedCells, which runs
        // only after refreshCells has checked for a listener.
        cellListener.onCellShown(cellId, cell, searchResult, getDatasource());
    }

    public final void updateCell(int cellId, BaseCellBean cellBean, long showDuration, BaseSearchResult searchBean) {
        // Same precondition: cellTimes stays empty without a listener, so the flush loops never
        // call this.
        cellListener.onCellRemoved(cellId, cellBean, showDuration, searchBean, getDatasource());
    }

    public void onSortChanged(ChildPageTransition transition) {
        // After scrolling to the top, a shown recycler is re-diffed. A missing or hidden recycler
        // ends all timings instead, because refreshUpdatedCells would return early.
        getIView().scrollToTop();
        if (getIView().getRecyclerView() != null && getIView().getRecyclerView().isShown()) {
            refreshCells();
        } else {
            refreshAllCells();
        }
    }

    /**
     * Ends every timing. updateSearchResult runs first and flushes if the result changed; each
     * remaining timed cell is then reported against the current result. Example: the result is
     * unchanged, cellTimes is {2: 1000} and now is 4000. Cell 2 is reported removed after 3000 ms,
     * and cellTimes ends empty.
     */
    public final void refreshAllCells() {
        BaseSearchResult newResult = getDatasource().getTotalSearchResult();
        updateSearchResult(newResult);
        long current = System.currentTimeMillis();
        for (int i = 0; i < cellTimes.size(); i++) {
            int cellId = cellTimes.keyAt(i);
            long showDuration = current - cellTimes.get(cellId);
            if (newResult != null && cellId < newResult.getCellsCount()) {
                updateCell(cellId, newResult.getCell(cellId), showDuration, newResult);
            }
        }
        cellTimes.clear();
    }

    /**
     * Diffs the current set against the timed one, only while the recycler is shown. Example:
     * cellTimes is {3: t0, 4: t0} and pendingCells is {4, 5}. Cell 3 is not pending, so it goes to
     * loadedCells. Cell 4 is still pending, so it leaves pendingCells and keeps t0. Cell 5 is
     * timed from now and reported shown. Cell 3 is then reported removed after now minus t0,
     * leaving cellTimes {4: t0, 5: now}.
     */
    public final void refreshUpdatedCells() {
        if (getIView().getRecyclerView() == null || !getIView().getRecyclerView().isShown()) {
            return;
        }
        BaseSearchResult newResult = getDatasource().getTotalSearchResult();
        // A changed result flushes all timings first, so every pending cell then counts as new.
        updateSearchResult(newResult);
        loadedCells.clear();
        for (int i = 0, len = cellTimes.size(); i < len; i++) {
            int cellId = cellTimes.keyAt(i);
            Boolean pending = this.pendingCells.get(cellId);
            if (pending == null) {
                loadedCells.append(cellId, true);
            } else {
                pendingCells.remove(cellId);
            }
        }
        long current = System.currentTimeMillis();
        // Each id left in pendingCells is new. All of them start at the same current time, even
        // ids past the cell count, but only ids the result holds are reported shown.
        for (int i = 0; i < pendingCells.size(); i++) {
            int cellId = pendingCells.keyAt(i);
            cellTimes.append(cellId, current);
            if (newResult != null && cellId < newResult.getCellsCount()) {
                bindCell(cellId, newResult.getCell(cellId), newResult);
            }
        }
        // Each id in loadedCells has left the set: it is reported with its time shown and taken
        // out of cellTimes.
        for (int i = 0; i < loadedCells.size(); i++) {
            int cellId = loadedCells.keyAt(i);
            long showDuration = current - cellTimes.get(cellId);
            if (newResult != null && cellId < newResult.getCellsCount()) {
                updateCell(cellId, newResult.getCell(cellId), showDuration, newResult);
            }
            cellTimes.remove(cellId);
        }
    }

    /**
     * Scroll, header padding and blank visibility events pass their values straight to the view.
     */
    public void onEventMainThread(ListScrollEvent e) {
        getIView().scrollListBy(e.distance);
    }

    public void onEventMainThread(HeaderPaddingEvent e) {
        getIView().setHeaderPadding(e.height);
    }

    public void onEventMainThread(BlankVisibilityEvent e) {
        getIView().setBlankViewVisibility(e.visibility);
    }

    public final void onEventMainThread(ChildPageTransition e) {
        // A child page transition is handled as a sort change.
        onSortChanged(e);
    }

    public void onEventMainThread(ChildPageFactory e) {
        // A child page announcing itself makes the list resend itself as the app bar partner.
        notifySearchResult();
    }

    /**
     * Swaps the item type of the cell at e.position. It returns early with no total result, with
     * an adapter that is not a BaseListAdapter, with a position past the item count, or when the
     * bean there is not a Weex cell.
     */
    public void onEventMainThread(CellTypeChangedEvent e) {
        BaseSearchResult result = (BaseSearchResult) getWidget().getModel().getDataSource().getTotalSearchResult();
        if (result == null) {
            return;
        }
        Object adapter = getListAdapter();
        if (!(adapter instanceof BaseListAdapter)) {
            return;
        }
        BaseListAdapter listAdapter = (BaseListAdapter) adapter;
        if (listAdapter.getItemCount() <= e.position) {
            return;
        }
        Object oriBean = listAdapter.getItem(e.position);
        if (!(oriBean instanceof WeexCellBean)) {
            return;
        }

        WeexCellBean rawBean = (WeexCellBean) oriBean;
        JSONObject model = rawBean.mWeexBean.model;
        // Writes the new type into the existing bean's model, which the core's cell parser then
        // turns into a new bean.
        model.put("tItemType", e.itemType);
        BaseCellBean cell = getWidget().getCore().cells().parse(model, result);
        // The old bean is removed and the new one inserted at the same position, so the cell list
        // keeps its length.
        result.getCells().remove(rawBean);
        result.getCells().add(e.position, cell);

        //update cell
        RecyclerView.Adapter recyclerAdapter = getIView().getRecyclerView().getAdapter();
        // Adapter positions count wrapper headers first: position 3 with 2 header views becomes
        // item 5.
        int updateIndex = e.position;
        if (recyclerAdapter instanceof TRecyclerView.WrapperAdapter) {
            updateIndex += ((TRecyclerView.WrapperAdapter) recyclerAdapter).getHeaderCount();
        }

        recyclerAdapter.notifyItemChanged(updateIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the visible cells are re-diffed, so timing restarts for the cells now on
        // screen.
        refreshCells();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends all timings, so no cell's shown time includes the paused period.
        refreshAllCells();
    }
}
