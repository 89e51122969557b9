/*
 * Drives a recommendation list shown in a partner pager, in a view pager of fragments, or in a
 * single RecyclerView, and reports which cells appear and leave the screen. Subclasses supply
 * core(), the search data source and the root widget, and createRecyclerView or createFragmentView
 * wires them up in a fixed order: search model, root widget, root model, subscription, mode flag.
 * Scroll callbacks and setOffset call dispatchOffsetChanged. That lets the list widget fill
 * pendingCells, and then dispatchCellChanges compares that set with cellTimestamps and fires shown
 * and removed callbacks on cellListeners. The mode flags, active and attached gate nearly every
 * method.
 */
package recommend.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment.RcmdBaseFragment;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.LocalDataManager;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.tmoversea.android.R;

import common.collection.ListenerSet;
import support.collection.SparseTimeArray;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import app.rcmd.viewpager.PartnerRecyclerViewHolder;
import app.rcmd.viewpager.ResetStateEvent;
import app.rcmd.viewpager.adapter.RcmdPagerAdapter;
import app.srp.rcmdpage.RcmdPageWidgetApi;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import app.search.frame.base.callback.PageBinder;
import app.search.frame.base.callback.PageCallback;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import app.search.frame.base.datasource.search.PageBlockSearchModel;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import app.search.frame.base.event.LoadingState;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.RefreshEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import app.search.frame.base.event.StateEvent;
import app.search.frame.base.service.loader.PageLoader;
import com.taobao.android.searchbaseframe.util.PostTask;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRecommendModule implements WidgetContext {
    /**
     * Passed to the search model by ensureSearchModel each time a view is created.
     */
    public Map<String, String> params = new HashMap<>();
    /**
     * Told, on each successful search result and each reloading list update, whether the total
     * result has no cells.
     */
    public EmptyListener emptyListener;
    /**
     * Created once and reused, so bindScrollListener can remove and re-add the same instance on
     * the RecyclerView.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public PartnerRecyclerView.ScrollListener pagerScrollListener;

    /**
     * When set, it is bound to the holder's view on each PartnerRecyclerViewHolder event.
     */
    public RecyclerBinder dataListener;
    public PartnerRecyclerView recyclerView; // 有值代表非viewpager模式
    public ViewGroup container; // viewpager时使用
    // 此变量决定了fragment可见性
    public boolean active = true;

    /**
     * partnerMode is checked before viewPagerMode, and only then the RecyclerView path. When no
     * RecyclerView is attached, this only prepares the page loader. Nothing happens until isReady.
     */
    public void setStatus() {
        if (!isReady()) return;
        if (partnerMode) {
            getRootWidget().postEvent(LoadingState.create());
        } else if (viewPagerMode) {
            getRootWidget().postEvent(ResetStateEvent.create());
        } else {
            if (attached) {
                getRootWidget().postEvent(LoadingState.create());
            } else {
                pageLoader.prepare();
            }
        }
    }

    /**
     * Cached results are loaded only before the first search completes, so they are not loaded
     * over a finished search.
     */
    public void loadCache() {
        if (!isReady()) return;
        if (!searchModel.isFirstSearchDone()) {
            searchModel.doLoadCacheSearch();
        }
    }

    /**
     * 在该RecyclerView的Model mode下，不使用
     */
    public RcmdPageWidgetApi createFragmentWidget(ViewGroup container, Fragment parentFragment) {
        throw new IllegalStateException("You must override onCreatePageWidgetForRecyclerViewMode");
    }

    /**
     * Both factories throw. A subclass must override the one its view path uses:
     * createRecyclerView calls createRecyclerWidget, and createFragmentView calls
     * createFragmentWidget.
     */
    public RcmdPageWidgetApi createRecyclerWidget(PartnerRecyclerView recyclerView) {
        throw new IllegalStateException("You must override onCreatePageWidgetForRecyclerViewMode");
    }

    /**
     * Set by bindRootModel from the root widget's model. Its data source becomes activeModel when
     * a PartnerRecyclerViewHolder event arrives.
     */
    public PageHost<? extends SearchDataSource> rootModel;

    /**
     * Exposure diffs read results from this source. It starts as searchModel and may be switched
     * to rootModel's data source.
     */
    public SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> activeModel;
    public SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> searchModel;

    public RcmdPageWidgetApi rootWidget;

    public PageLoader pageLoader;

    /**
     * Last values given to setOffset, passed to the list widget's dispatchOffset to work out which
     * cells are visible.
     */
    public int offsetX = 0, offsetY = 0;

    public Activity activity;

    /**
     * Compared by identity in updateLastResult; a different object counts as a new result and
     * flushes every tracked cell.
     */
    public BaseSearchResult lastResult; //用于计算上一次dispatch时拿的searchresult

    // cache最后变更时间
    public final SparseTimeArray<Long> cellTimestamps = new SparseTimeArray<>();
    /**
     * Filled with visible positions by the list widget's dispatchOffset. After a diff, only the
     * positions that were newly shown are left in it.
     */
    public final SparseTimeArray<Boolean> pendingCells = new SparseTimeArray<>();
    /**
     * Scratch set, rebuilt on each diff with the positions that left the screen.
     */
    public final SparseTimeArray<Boolean> removedCells = new SparseTimeArray<>();
    /**
     * Receives onCellShown and onCellRemoved for every reported cell, together with activeModel.
     */
    public final ListenerSet<CellExposureListener> cellListeners = new ListenerSet<>();

    public String moduleKey;

    /**
     * When true, every scroll posts a StateEvent through scheduleRefresh.
     */
    public boolean needsRefresh = false;

    /**
     * Set only by createRecyclerView. In the mode checks it selects the RecyclerView branch;
     * otherwise the page loader branch runs.
     */
    public boolean attached = false;

    /**
     * core() is called from this constructor, so a subclass override runs before the subclass's
     * own fields are initialised and must not rely on them. The registered callback binds this
     * module whenever the page binder fires.
     */
    public BaseRecommendModule(String moduleKey) {
        new HashMap<>();
        new HashMap<>();
        this.moduleKey = moduleKey;
        core().addCallback(new PageCallback() {
            @Override
            public void onBind(PageBinder binder) {
                binder.bindModule(BaseRecommendModule.this);
            }
        });
    }

    public static RcmdPageWidgetApi rootWidgetOf(BaseRecommendModule module) {
        return module.rootWidget;
    }

    public void addCellListener(CellExposureListener listener) {
        // A null listener is ignored.
        if (listener == null) return;
        cellListeners.add(listener);
    }

    public boolean isPageBlockMode() {
        return pageBlockMode;
    }

    public abstract CoreContext core();

    @Override
    public CoreContext getCore() {
        return core();
    }

    /**
     * Does nothing until a first search has finished. A missing or failed total result triggers a
     * full new search; otherwise a silent new search runs.
     */
    public void refreshSearch() {
        if (!isReady()) return;
        if (!searchModel.isFirstSearchDone()) {
            return;
        }
        BaseSearchResult totalSearchResult = this.searchModel.getTotalSearchResult();
        if (totalSearchResult == null || totalSearchResult.isFailed()) {
            searchModel.doNewSearch();
        } else {
            searchModel.doSilentNewSearch();
        }
    }

    /**
     * Also resets activeModel, which undoes any switch to the root model's data source.
     */
    public void setSearchModel(SearchDataSource searchModel) {
        this.searchModel = searchModel;
        activeModel = searchModel;
    }

    public boolean doSilentRefresh() {
        return searchModel.doSilentNewSearch();
    }

    /**
     * Binds the holder's view, points activeModel at the root model's data source, then diffs
     * visible cells against that source.
     */
    public void onEventMainThread(PartnerRecyclerViewHolder holder) {
        if (dataListener != null) {
            dataListener.bind(holder.view);
        }
        if (rootModel != null) {
            activeModel = rootModel.getDataSource();
            dispatchCellChanges();
        }
    }

    public void onEventMainThread(PageVisibilityEvent event) {
    }

    public void onEventMainThread(RefreshEvent refreshEvent) {
    }

    public RcmdPageWidgetApi getRootWidget() {
        return rootWidget;
    }

    /**
     * In partner and view-pager modes this only sets the flag that dispatchCellChanges requires.
     * In attached RecyclerView mode it sets recyclerReady; otherwise the page loader loads.
     */
    public void markPendingUpdate() {
        if (!isReady()) return;
        if (partnerMode) partnerPending = true;
        else if (viewPagerMode) viewPagerPending = true;
        else {
            if (attached) {
                recyclerReady = true;
            } else {
                pageLoader.load(false);
            }
        }
    }

    public final void subscribeSearch(boolean silent) {
        // The pre-search subscription is used when the search model already existed before the
        // view was created, which is when ensureSearchModel returned true.
        if (silent) searchModel.subscribePreSearch(this, 0);
        else searchModel.subscribe(this);
    }

    /**
     * Ready means the view for the current mode exists: the pager container, the view pager or the
     * RecyclerView. When nothing is attached, a page loader is enough.
     */
    public boolean isReady() {
        if (partnerMode) {
            return getRootWidget().getPagerContainer() != null;
        } else if (viewPagerMode) {
            return getRootWidget().getRcmdViewPager() != null;
        } else {
            if (attached) {
                return recyclerView != null;
            } else {
                return pageLoader != null;
            }
        }
    }

    /**
     * Set by createFragmentView.
     */
    public boolean viewPagerMode = false;
    /**
     * These pending flags and recyclerReady start true, and markPendingUpdate sets them true
     * again. dispatchCellChanges returns early while the flag for the active mode is false.
     */
    public boolean viewPagerPending = true;
    public boolean partnerMode = false;
    public boolean partnerPending = true;
    public boolean recyclerReady = true;
    /**
     * When true, bindRootModel pushes the flag into a PageBlockSearchModel and into the page
     * config.
     */
    public boolean pageBlockMode = false;

    /**
     * 真正uppdate任务的触发者，可见数据的变化都是由此函数触发
     */
    public final void dispatchCellChanges() {
        if (!active) { //不可见时不参与
            return;
        }
        if (attached && !recyclerReady) return;
        if (viewPagerMode && !viewPagerPending) return;
        if (partnerMode && !partnerPending) return;
        // A missing or failed result leaves cellTimestamps and pendingCells untouched until a
        // later dispatch.
        BaseSearchResult totalSearchResult = activeModel.getTotalSearchResult();
        if (totalSearchResult == null || totalSearchResult.isFailed()) {
            return;
        }
        updateLastResult(totalSearchResult);
        // removedCells is rebuilt on every pass, so nothing carries over between diffs.
        removedCells.clear();
        // 离开屏幕的，最新cache没有的
        for (int i = 0, size = cellTimestamps.size(); i < size; i++) {
            // Example: with cellTimestamps {0,1,2} and pendingCells {1,2,3}, position 0 goes into
            // removedCells, and 1 and 2 are taken out of pendingCells. That leaves {3} as newly
            // shown, and afterwards cellTimestamps is {1,2,3}.
            Integer key = cellTimestamps.keyAt(i);
            if (pendingCells.get(key) == null) {
                removedCells.put(key, Boolean.TRUE);
            } else {
                pendingCells.remove(key);
            }
        }
        // 进入屏幕的, 剩下的就是，因为上面的操作！
        long currentTimeMillis = System.currentTimeMillis();
        // What is left in pendingCells is new on screen. Each such position gets the same
        // timestamp for this pass.
        for (int i = 0; i < pendingCells.size(); i++) {
            Integer key = pendingCells.keyAt(i);
            cellTimestamps.put(key, currentTimeMillis);
            // Positions beyond the result's cell count are still timestamped but are not reported.
            if (totalSearchResult != null && key < totalSearchResult.getCellsCount()) {
                notifyCellShown(key, totalSearchResult.getCell(key), totalSearchResult);
            }
        }

        // Stay time is now minus the time the cell first appeared. For example, a timestamp of
        // 1000 and a current time of 4000 give 3000 ms.
        for (int i = 0; i < removedCells.size(); i++) {
            Integer key = removedCells.keyAt(i);
            long aLong = cellTimestamps.get(key);
            long stayTTL = currentTimeMillis - aLong;
            if (totalSearchResult != null && key < totalSearchResult.getCellsCount()) {
                notifyCellRemoved(key, totalSearchResult.getCell(key), stayTTL, totalSearchResult);
            }
            // The position is dropped from tracking even when it was out of range and so not
            // reported.
            cellTimestamps.remove(key);
        }
    }

    public final void notifyCellShown(int key, BaseCellBean value, BaseSearchResult result) {
        // Listeners are called in index order on the calling thread.
        for (int i = 0; i < cellListeners.size(); i++) {
            CellExposureListener listener = cellListeners.get(i);
            listener.onCellShown(key, value, result, this.activeModel);
        }
    }

    public final void notifyCellRemoved(int key, BaseCellBean value, long stayTTL, BaseSearchResult result) {
        for (int i = 0; i < cellListeners.size(); i++) {
            CellExposureListener listener = cellListeners.get(i);
            listener.onCellRemoved(key, value, stayTTL, result, this.activeModel);
        }
    }

    public final void updateLastResult(BaseSearchResult totalSearchResult) {
        // When the result object changes, every tracked cell is reported as removed against the
        // old result. Positions the old result lacks are skipped. Clearing afterwards makes the
        // next diff treat every visible cell as newly shown.
        if (totalSearchResult != lastResult) {
            BaseSearchResult old = lastResult;
            lastResult = totalSearchResult;
            // 之前的lastcacheresult没有的回调removecell
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < cellTimestamps.size(); i++) {
                Integer key = cellTimestamps.keyAt(i);
                long aLong = cellTimestamps.get(key);
                long stayTTL = currentTimeMillis - aLong;
                if (old != null && key < old.getCellsCount()) {
                    notifyCellRemoved(key, old.getCell(key), stayTTL, old);
                }
            }
            cellTimestamps.clear();
        }
    }

    /**
     * 绑定滚动监听，其实最终是调用的onOffsetChanged
     */
    public final void bindScrollListener(BaseSearchResult rst) {
		// Failed or missing results bind nothing.
		if (rst == null || !rst.isSuccess()) return;
        if (partnerMode) {
            // In partner mode the root widget holds one listener, replaced on each call.
            getRootWidget().setScrollListener(new PartnerRecyclerView.ScrollListener() {
                @Override
                public void onScrolled() {
                    scheduleRefresh();
                    dispatchOffsetChanged();
                }

                @Override
                public void onScrollStarted() {

                }

                @Override
                public void onScrollStopped() {

                }

                public void onScrollBy(int i) {

                }

                public void c0(int i) {

                }

                public void o() {

                }

                public void z() {

                }
            });
        } else if (viewPagerMode) {
            if (container == null) return;
            // Deferred through container.post; the fragment walk happens later, not during this
            // call.
            container.post(new PostTask() {
                @Override
                public void execute() {
                    try {
                        for (Fragment fragment : BaseRecommendModule.rootWidgetOf(BaseRecommendModule.this).getRecommendWidget().
                                getPageModel().getChildFragments()) {
                            // Only added RcmdBaseFragment pages that have a child list widget get
                            // the shared listener.
                            if (fragment instanceof RcmdBaseFragment) {
                                if (fragment.isAdded()) {
                                    BaseListWidget2 widget = ((RcmdBaseFragment) fragment).
                                            getChildPageWidget();
                                    if (widget == null) {
                                        continue;
                                    }
                                    // One listener for every page list, kept across reloads, so a list that has it
                                    // already is not given another.
                                    if (pagerScrollListener == null) pagerScrollListener = new PartnerRecyclerView.ScrollListener() {
                                        @Override
                                        public void onScrolled() {
                                            scheduleRefresh();
                                            dispatchOffsetChanged();
                                        }

                                        @Override
                                        public void onScrollStarted() {

                                        }

                                        @Override
                                        public void onScrollStopped() {

                                        }

                                        public void onScrollBy(int i) {

                                        }

                                        public void c0(int i) {

                                        }

                                        public void o() {

                                        }

                                        public void z() {

                                        }
                                    };
                                    widget.addScrollListener(pagerScrollListener);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while walking fragments is logged and stops the walk for the
                        // remaining pages.
                        core().getLog().error("BaseRecommendModule", "add listwidget scrolllistener in viewpager error", e);
                    }
                }
            });
        } else {
            if (attached) {
                if (scrollListener == null) {
                    scrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView r, int i, int i1) {
                            scheduleRefresh();
                            dispatchOffsetChanged();
                        }
                    };
                }
                // Removing before adding keeps a single registration however often results arrive.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
            } else {
                // Without an attached RecyclerView, a result only makes the page loader load.
                pageLoader.load(false);
            }
        }

    }

    public void dispatchOffsetChanged() {
        // 为了ubt的更新
        if (!isReady()) {
            return;
        }
        // Nothing is dispatched in any mode unless the root widget contains a list widget.
        BaseListWidget2 widget = rootWidget.findWidget(BaseListWidget2.class);
        if (widget == null) return;
        if (partnerMode) {
            try {
                // Partner mode asks the scroll helper, not the found list widget, to compute
                // visible cells.
                BaseListWidget2 partnerWidget = getRootWidget().getScrollHelper();
                if (partnerWidget != null) {
                    partnerWidget.dispatchOffset(offsetX, offsetY, pendingCells);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewPagerMode) {
            try {
                // View-pager mode fills pendingCells only from the current fragment's list. A
                // wrong adapter type or a missing fragment is logged.
                RcmdPagerAdapter adapter = (RcmdPagerAdapter) BaseRecommendModule.rootWidgetOf(this).getRecommendWidget().getView().getAdapter();

                if (adapter != null) {
                    BaseListWidget2 childPageWidget = adapter.getCurrentFragment().getChildPageWidget();
                    if (childPageWidget != null) {
                        childPageWidget.dispatchOffset(offsetX, offsetY, pendingCells);
                    }
                }
            } catch (Exception ex) {
                core().getLog().error("BaseRecommendModule", "updateOnOffsetChanged", ex);
            }
        } else {
            if (attached) {
                try {
                    widget.dispatchOffset(offsetX, offsetY, pendingCells);
                } catch (Exception e) {
                    core().getLog().error("BaseRecommendModule", "updateOnOffsetChanged", e);
                }
            } else {
                // Without an attached RecyclerView, the page loader is released here and no
                // offsets are dispatched, but the diff below still runs.
                pageLoader.release();
            }
        }
        dispatchCellChanges(); // 上面dispatch后，pendingCells有值，再调用dispatchCell才能感知到到底current stay了哪些cell
    }

    /**
     * 设置滚动监听位置
     */
    public void setOffset(int x, int y) {
        // Stores the offsets and immediately recomputes visibility and exposure.
        this.offsetX = x;
        this.offsetY = y;
        dispatchOffsetChanged();
    }

    public void pause() {
        if (!isReady()) {
            return;
        }
        // Marked inactive before clearing, so later scroll dispatches are ignored until resume.
        rootWidget.onCtxPause();
        active = false;
        // Every tracked cell is reported as removed, with its stay time so far.
        clearAllCells();
    }

    public final void clearAllCells() {
        // updateLastResult runs first. If the result object changed, it has already reported and
        // cleared every cell, and the loop below is empty. A null result is recorded and nothing
        // is reported.
        BaseSearchResult totalSearchResult = activeModel.getTotalSearchResult();
        updateLastResult(totalSearchResult);
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0, size = cellTimestamps.size(); i < size; i++) {
            Integer key = cellTimestamps.keyAt(i);
            long aLong = cellTimestamps.get(key);
            long stayTTL = currentTimeMillis - aLong;
            if (totalSearchResult != null && key < totalSearchResult.getCellsCount()) {
                notifyCellRemoved(key, totalSearchResult.getCell(key), stayTTL, totalSearchResult);
            }
        }
        cellTimestamps.clear();
    }

    public void resume() {
        if (!isReady()) {
            return;
        }
        // Because pause cleared cellTimestamps, this dispatch reports every visible cell as shown
        // again.
        rootWidget.onCtxResume();
        active = true;
        dispatchOffsetChanged();
    }

    public void destroy() {
        // When not ready, nothing is torn down, including the search model and the page loader.
        if (!isReady()) {
            return;
        }
        if (rootWidget != null) {
            // The widget is notified before it is detached from its container.
            rootWidget.onCtxDestroy();
            rootWidget.removeFromContainer();
        }
        if (searchModel != null) {
            // The reference is nulled after destroy, so later calls that use searchModel need a
            // new one from ensureSearchModel or setSearchModel.
            searchModel.destroy();
            searchModel = null;
        }
        if (pageLoader != null) {
            pageLoader.close();
        }
        pageLoader = null;
        recyclerView = null;
    }

    public void onEventMainThread(SearchResultEvent evt) {
        if (evt.isSuccess()) {
            //cache成功后 自动静默刷新
            if (evt.isSuccess() && searchModel.getTotalSearchResult() != null && searchModel.getTotalSearchResult().isCache()) {
                doSilentRefresh();
            }

            BaseSearchResult totalSearchResult = searchModel.getTotalSearchResult();
            if (emptyListener != null) {
                emptyListener.onEmpty(isResultEmpty(totalSearchResult));
            }
			// Scroll listeners are bound only after the empty check has been sent.
			bindScrollListener(totalSearchResult);
		}
    }
    public void onEventMainThread(ListUpdateEvent evt) {
        // Only updates that ask for a reload refresh the empty state and the scroll listeners.
        if (evt.shouldReload()) {
            BaseSearchResult totalSearchResult = searchModel.getTotalSearchResult();
            if (emptyListener != null) {
                emptyListener.onEmpty(isResultEmpty(totalSearchResult));
            }
            bindScrollListener(totalSearchResult);
        }
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        // Null is ignored, so a listener cannot be cleared through this setter.
        if (emptyListener != null) {
            this.emptyListener = emptyListener;
        }
    }

    public boolean isResultEmpty(BaseSearchResult rst) {
        // A null result counts as empty.
        return rst == null || rst.getCells().size() <= 0;
    }

    // recyclerview滚动用
    public void scheduleRefresh() {
        if (!isReady()) return;
        // Called on each scroll; it posts only while needsRefresh is set.
        if (needsRefresh) {
            rootWidget.postEvent(StateEvent.create());
        }
    }

    public SearchDataSource detachSearchModel() {
        // The returned source is unsubscribed from this module, and searchModel stays null until
        // it is set again.
        SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> origin = searchModel;
        searchModel.unsubscribe(this);
        searchModel = null;
        return origin;
    }

    public abstract SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> createSearchModel(
            String moduleKey);

    public Activity getActivity() {
        return activity;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> getSearchModel() {
        return searchModel;
    }

    /**
     * Order matters: the search model must exist before the widget is built, bindRootModel needs
     * rootWidget, and attached is set last so that readiness checks switch to the RecyclerView
     * path only once wiring is done.
     */
    public RecyclerView createRecyclerView(Activity ctx, ViewGroup cntr) {
        this.activity = ctx;
        this.container = cntr;
        recyclerView = new PartnerRecyclerView(ctx);
        recyclerView.setId(R.id.libsf_rcmd_recycler_view);
        // silent is true when a search model already existed, and it selects the pre-search
        // subscription.
        boolean silent = ensureSearchModel();
        rootWidget = createRecyclerWidget(recyclerView);
        bindRootModel();
        subscribeSearch(silent);
        attached = true;
        return recyclerView;
    }

    public ViewGroup createFragmentView(Activity ctx, Fragment fragment, ViewGroup cntr) {
        this.activity = ctx;
        this.container = cntr;
        boolean silent = ensureSearchModel();
        rootWidget = createFragmentWidget(cntr, fragment);
        bindRootModel();
        subscribeSearch(silent);
        // The mode flag is set after subscribing, so setup runs under the non-view-pager checks.
        viewPagerMode = true;
        return (ViewGroup) getRootWidget().getContentView();
    }

    public final boolean ensureSearchModel() {
        // True means an existing model is reused; either way activeModel is reset to it and params
        // are reapplied.
        boolean silent = searchModel != null;
        if (searchModel == null) {
            searchModel = createSearchModel(moduleKey);
        }
        activeModel = searchModel;
        searchModel.setParams(params);
        return silent;
    }

    public final void bindRootModel() {
        // Throws if the root widget is not a BaseSrpWidget or its model is not a PageHost, so
        // factories must return such widgets.
        if (!(rootWidget instanceof BaseSrpWidget)) {
            throw new IllegalStateException("You root widget should derived from BaseSrpWidget");
        }
        Object model = ((BaseSrpWidget) rootWidget).getModel();
        if (!(model instanceof PageHost)) {
            throw new IllegalStateException("You root model should derived from WidgetModelAdapter");
        }
        // The view is ensured before rootModel is stored and the page config is touched.
        rootWidget.ensureView();
        rootModel = (PageHost<? extends SearchDataSource>) model;

        // Page-block mode is applied to the search model only when it is a PageBlockSearchModel,
        // but the page config flag is always set in this mode.
        if (isPageBlockMode()) {
            if (searchModel instanceof PageBlockSearchModel) {
                ((PageBlockSearchModel) searchModel).setPageBlockMode(pageBlockMode);
            }
            rootModel.getPageConfig().put("RcmdPageBlockMode", Boolean.TRUE);
        }
    }
}
