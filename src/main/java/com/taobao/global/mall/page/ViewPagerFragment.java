/*
 * Shows one mall tab: a swipe-to-refresh list of dynamic-template components above a
 * recommendation list attached inside a coordinator layout. Arguments read in onCreateView set the
 * category, the channel id and whether this is the first page. onActivityCreated then gets a
 * ProductListViewModel from the activity, keyed by category id, sets up the list and refresh
 * observers, and either binds the preloaded firstPageData or requests the category's page. Each
 * page result for this category, and each resume, updates tracking: the click tracker bound to the
 * shared operator, and the page name and recommendation config taken from the channel's SpmTracker
 * entry.
 */
package com.taobao.global.mall.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.flow.track.FlowTracker;
import app.flow.manager.FlowManager;
import flowview.adapter.FlowItemAdapter;
import app.mall.click.PageClickTracker;
import app.mall.banner.FlowComponentData;
import app.mall.dinamic.DinamicFlowEntry;
import app.mall.dinamic.DinamicHolder;
import app.mall.navigation.SpmTracker;
import app.mall.viewmodel.ProductListViewModel;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.TrackingService;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import app.threads.Threads;
import app.ui.helper.UiUtils2;
import app.recommend.RecommendConfig;
import app.recommend.RecommendFragment;

import com.taobao.global.dinamic.ext.engine.PelriToOperator;
import com.taobao.global.mall.model.MallFirstPageVO;
import com.taobao.global.uiskeleton.BaseFragment;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.interactor.Status;
import com.tmall.falsework.servicehub.ServiceHub;
import com.tmall.falsework.ui.widget.nestscrollview.BottomBehavior;
import com.tmall.falsework.ui.widget.nestscrollview.RecommendScrollCoordinatorLayout;
import com.tmall.oversea.flowview.dinamic.FlowEntry;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends BaseFragment {

    public static final String TAG = "MALL_VIEWPAGER_FRAGMENT";

    public boolean isFirstFragment = false;
    /**
     * Used as the view model key and compared with each result's pageIndex.
     */
    public int categoryId = -1;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public FlowItemAdapter baseAdapter;
    public ProductListViewModel mViewModel;
    /**
     * Taken from DinamicHolder in initList; it can be null, and updateDinamicUT allows for that.
     */
    public PelriToOperator mallDxOperator;
    // 第一页的接口数据
    public MallFirstPageVO firstPageData = null;
    // 底部联想模块
    public RecommendFragment rcmdModule;
    public RecommendScrollCoordinatorLayout coordinatorLayout;
    public String rcmdChannelId = null;

    /**
     * Main-thread handler that setAdapterState uses to defer work to a later message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public ViewPagerFragment() {
    }

    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    @Override
    public String getSpmB() {
        return getCurrentPageSpmB();
    }

    @Override
    public String getSpm() {
        return MessageTrackUtils.buildSpm(getSpmB());
    }

    @Override
    public String getPageName() {
        return "store-home-page";
    }

    @Override
    public boolean isAutoSpmTrack() {
        return false;
    }

    @Override
    public boolean isIgnoreTrack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no arguments the defaults stay (not first, category -1, no channel id). With
        // arguments, a missing key reads as false, 0 or null respectively.
        if (getArguments() != null) {
            isFirstFragment = getArguments().getBoolean("is_first_entered");
            categoryId = getArguments().getInt("current_category_id");
            rcmdChannelId = getArguments().getString("recommend_channel_id");
        }

        return inflater.inflate(R.layout.tbglobal_mall_view_pager_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.tbglobal_mall_swipeRefreshLayout);
        UiUtils2.applyThemeColors(refreshLayout);
        recyclerView = view.findViewById(R.id.tbglobal_mall_page_recyclerview);
        coordinatorLayout = view.findViewById(R.id.rcmd_coordinatorLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity scope and category key let fragments for the same category share one view
        // model that outlives this fragment. onDestroy relies on this to hand the recommendation
        // search source back for reuse.
        mViewModel = new ViewModelProvider(requireActivity()).get(String.valueOf(categoryId), ProductListViewModel.class);

        //list view
        initList();
        //刷新控件
        initRefreshLayout();
        //获取当前页面数据
        if (isFirstPage()) {
            // isFirstPage needs both the argument flag and preloaded data. A first fragment whose
            // firstPageData was never set posts a request like any other page.
            bindFirstPage(firstPageData.components);
        } else {
            getCurrentPage();
        }
        //大家都在搜
        initRcmd();
        //更新全链路UT属性
        if (isFirstPage()) {
            // Other pages get these tracking properties from the pageResult observer when their
            // data arrives.
            updatePageAndRecommendUTProperties(SpmTracker.getInstance().getPageName(rcmdChannelId), rcmdChannelId);
        }
    }

    private boolean isFirstPage() {
        return isFirstFragment && firstPageData != null;
    }

    /**
     * Binds the click tracker first, then posts the preloaded components to the view model, whose
     * componentModels the flow manager observes.
     */
    private void bindFirstPage(List<FlowComponentData> components) {
        updateDinamicUT(SpmTracker.getInstance().getPageName(rcmdChannelId));
        mViewModel.postComponents(components);
        setAdapterState();
    }

    /**
     * Passes false where a pull-to-refresh passes true.
     */
    private void getCurrentPage() {
        mViewModel.postRequest(categoryId, rcmdChannelId, false);
    }

    private String getCurrentPageSpmB() {
        return SpmTracker.getInstance().getPageName(rcmdChannelId);
    }

    /**
     * Runs before any data is posted or requested. It gives the view model its parser factory as
     * data source and starts observing componentModels, which is how components reach the adapter.
     */
    private void initList() {
        mallDxOperator = DinamicHolder.Companion.getInstance().getOperator();
        baseAdapter = new FlowItemAdapter(getViewLifecycleOwner(), Threads.computationPool());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        final FlowEntry entry = new DinamicFlowEntry(requireContext(), mallDxOperator);

        FlowManager flowManager = entry.init(recyclerView, baseAdapter, new ArrayList<>());

        mViewModel.setDataSource(entry.fetchParserFactory(null));
        flowManager.observeModels(getViewLifecycleOwner(), mViewModel.componentModels);
    }

    /**
     * If the view model kept a search source from an earlier fragment of this category, that
     * source is reused. Otherwise the recommendation list is attached and cached results are
     * loaded. A non-empty channel id is passed on as the jumpArgs parameter.
     */
    private void initRcmd() {
        RecommendFragment.initTracker();
        String bizType = getString(R.string.recommend_biz_type);
        rcmdModule = new RecommendFragment(bizType);

        SearchDataSource searchService = mViewModel.getRepository();
        if (searchService != null) {
            rcmdModule.setSearchModel(searchService);
            installRcmdRecyclerView();
        } else {
            installRcmdRecyclerView();
            rcmdModule.loadCache();
        }

        if (!TextUtils.isEmpty(rcmdChannelId)) {
            rcmdModule.addTppParam2("jumpArgs", rcmdChannelId);
        }
    }

    private void initRefreshLayout() {
        // The view model can be shared through the activity, so only results whose pageIndex
        // equals this categoryId are applied; for example, a result with pageIndex 3 is ignored by
        // the page for category 5.
        mViewModel.pageResult.observe(getViewLifecycleOwner(), new Observer<ProductListViewModel.PageResult>() {
            @Override
            public void onChanged(ProductListViewModel.PageResult result) {
                if (result == null) {
                    return;
                }
                if (result.pageIndex == categoryId) {
                    //更新全链路UT属性
                    String basePageSpmB = SpmTracker.getInstance().getPageName(rcmdChannelId);
                    updateDinamicUT(basePageSpmB);
                    setAdapterState();
                    updatePageAndRecommendUTProperties(SpmTracker.getInstance().getPageName(rcmdChannelId), rcmdChannelId);
                }
            }
        });

        // A pull refreshes both the component list and the recommendation search.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.postRequest(categoryId, rcmdChannelId, true);
                rcmdModule.refreshSearch();
            }
        });

        // Any status other than loading, whether success or failure, stops the spinner and marks
        // the recommendations as pending an update.
        mViewModel.status.observe(getViewLifecycleOwner(), status -> {
            if (status == null || status == Status.LOADING) {
                return;
            }
            refreshLayout.setRefreshing(false);
            rcmdModule.markPendingUpdate();
        });
    }

    /**
     * Passes the visible area to the module: the rect's top and bottom while visible, or 0 and 0
     * when hidden or when there is no rect.
     */
    private void installRcmdRecyclerView() {
        // 将推荐模块的列表插入coordinatorLayout
        RecyclerView recommendRecyclerView = rcmdModule.createRecyclerView(requireActivity(), coordinatorLayout);
        coordinatorLayout.attachRecyclerView(recommendRecyclerView, new BottomBehavior());
        coordinatorLayout.setOnVisibleChanged((visible, rect) -> {
            if (visible && rect != null && rcmdModule != null) {
                rcmdModule.setOffset(rect.top, rect.bottom);
            } else {
                if (rcmdModule != null) {
                    rcmdModule.setOffset(0, 0);
                }
            }
        });
    }

    private void resetScrollState() {
        coordinatorLayout.scrollToTop();
    }

    /**
     * Defers setCurrentAdapterState to a later main-thread message instead of running it inside
     * the current callback.
     */
    private void setAdapterState() {
        mHandler.post(() -> setCurrentAdapterState());
    }

    private void setCurrentAdapterState() {
        if (baseAdapter == null) {

        }
    }

    /**
     * On becoming visible it reports the fragment and its spm to the tracking service and
     * refreshes the page and recommendation properties. On becoming hidden it only reports the
     * pause.
     */
    private void setVisibleTrack(boolean visible) {
        if (visible) {
            ServiceHub.getService(TrackingService.class).trackFragmentResume(this, getPageName(), getSpm());
            updatePageAndRecommendUTProperties(SpmTracker.getInstance().getPageName(rcmdChannelId), rcmdChannelId);
        } else {
            ServiceHub.getService(TrackingService.class).onFragmentPause(this);
        }
    }

    /**
     * Binds a list holding one click tracker, built for the given page name, to the shared
     * operator; nothing is bound while the operator is null.
     */
    private void updateDinamicUT(String basePageSpmB) {
        ArrayList<FlowTracker> utTrackList = new ArrayList<>();
        PageClickTracker clickTracker = new PageClickTracker(basePageSpmB);
        utTrackList.add(clickTracker);
        if (mallDxOperator != null) {
            mallDxOperator.bindEventHandlers(utTrackList);
        }
    }

    /**
     * Sets the page name from spmB, then builds a recommendation config from the fixed api name,
     * the channel's spm prefix as api version and spmB as scene. The config is applied only while
     * the recommendation module exists, so a call before initRcmd or after onDestroy sets only the
     * page name.
     */
    private void updatePageAndRecommendUTProperties(String spmB, String channelId) {
        ServiceHub.getService(TrackingService.class).setPageName(this, MessageTrackUtils.buildSpm(spmB));

        RecommendConfig.Builder builder = new RecommendConfig.Builder();
        builder.setApiName("store-home-page");
        builder.setApiVersion(SpmTracker.getInstance().getSpmPrefix(channelId));
        builder.setApiName("store-home-page");
        builder.setScene(spmB);
        if (rcmdModule != null) {
            rcmdModule.setRecommendConfig(new RecommendConfig(builder));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rcmdModule != null) {
            // Before the module is destroyed, its search source is detached and stored in the
            // activity-scoped view model. A later page for this category picks it up in initRcmd
            // through getRepository.
            mViewModel.setRepository(rcmdModule.detachSearchModel());
            rcmdModule.destroy();
            rcmdModule = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rcmdModule != null) {
            rcmdModule.resume();
        }
        // Runs setCurrentAdapterState directly here, without posting it.
        setCurrentAdapterState();

        setVisibleTrack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rcmdModule != null) {
            rcmdModule.pause();
        }
        setCurrentAdapterState();

        setVisibleTrack(false);
    }

    /**
     * Starts the same refresh as a pull, turns on the spinner itself because no gesture did, and
     * scrolls the coordinator to the top; the status observer turns the spinner off when loading
     * ends. Requires onActivityCreated to have run, because mViewModel and rcmdModule are used
     * without null checks.
     */
    public void refreshToTop() {
        mViewModel.postRequest(categoryId, rcmdChannelId, true);
        rcmdModule.refreshSearch();

        refreshLayout.setRefreshing(true);
        resetScrollState();
    }
}
