/*
 * Hosts the mall home screen: a search bar, a tab strip and a ViewPager of child page fragments.
 * After the view is created, the fragment registers the shared dynamic-template operator once. In
 * onActivityCreated it fetches SearchTipsViewModel, observes the search tips and first-page
 * results, and then starts the first load. A usable first-page result replaces the pager adapter
 * with a new one built from its tabs, and the first page of that adapter is a ViewPagerFragment
 * holding the loaded data. A null, empty or failed result swaps the pager for an error view, and
 * isNetWorkError carries that failure to onResume, which loads again.
 */
package com.taobao.global.mall.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.flow.track.FlowTracker;
import app.maintab.tab.PageNameProvider;
import app.maintab.tab.TabReselectListener;
import app.mall.adapter.MallFragmentProvider;
import app.mall.adapter.MallPagerAdapter;
import app.mall.layout.MallContainerBinding;
import app.mall.dinamic.DinamicHolder;
import app.mall.dinamic.MallSearchHub;
import app.mall.dinamic.SearchTipController;
import app.mall.navigation.SpmTracker;
import app.mall.viewmodel.SearchTipsViewModel;
import core.platform.ui.statusbar.SystemBarDecorator;
import app.log.Logger;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.taobao.global.dinamic.ext.engine.PelriToController;
import com.taobao.global.dinamic.ext.engine.PelriToOperator;
import com.taobao.global.mall.model.MallFirstPageVO;
import com.taobao.global.mall.model.TabModel;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.interactor.Status;
import com.tmall.falsework.ui.widget.ErrorPageView;

import java.util.ArrayList;
import java.util.List;

public class MallContainerFragment extends Fragment implements TabReselectListener, PageNameProvider {

    public static final String TAG = "MallContainerFragment";
    /**
     * Key under which initContainer registers the dynamic-template engine.
     */
    public static final String MALL_DINAMIC_KEY = "mall_dinamic_key";

    public AppBarLayout appBarLayout;
    public LinearLayout searchContainer;
    public AppCompatTextView searchTextView;

    public TabLayout tabLayout;
    public ViewPager mainViewPager;
    public MallContainerBinding fragmentDataBinding;

    public SearchTipsViewModel mMallContainerViewModel;
    public MallFragmentProvider fragmentAdapter;
    public ErrorPageView errorPageView;
    /**
     * True while the error view is shown; onResume reloads the first page only while this is set.
     */
    public boolean isNetWorkError = false;
    public SearchTipController searchController;

    public MallContainerFragment() {
    }

    public static MallContainerFragment newInstance() {
        return new MallContainerFragment();
    }

    /**
     * Builds the first pager page and hands it the loaded first-page data, so that if the page is
     * also flagged as the first fragment it binds this data instead of requesting its page. It
     * records in SpmTracker the first tab's channel id paired with vo.spmAb, using an empty
     * channel id when there are no tabs. A null vo gives a page without data and leaves SpmTracker
     * untouched.
     */
    private Fragment createFirstFragment(MallFirstPageVO vo) {
        ViewPagerFragment fragment = ViewPagerFragment.newInstance();
        fragment.firstPageData = vo;
        String recommendChannelId = "";
        if (vo != null && vo.tabModels != null && !vo.tabModels.isEmpty()) {
            recommendChannelId = vo.tabModels.get(0).channelId;
        }
        if (vo != null) {
            SpmTracker.getInstance().setSpm(recommendChannelId, vo.spmAb);
        }

        return fragment;
    }

    private void hideErrorView() {
        mainViewPager.setVisibility(View.VISIBLE);
        errorPageView.setVisibility(View.GONE);
        isNetWorkError = false;
    }

    /**
     * Registers the dynamic-template engine with this fragment's lifecycle under MALL_DINAMIC_KEY
     * and stores the returned operator in the DinamicHolder singleton, where
     * ViewPagerFragment.initList reads it. The early return keeps an operator that is already
     * stored, so registration happens only while the holder is empty.
     */
    private void initContainer() {

        if (DinamicHolder.Companion.getInstance().getOperator() != null) {
            return;
        }

        // Starts with no trackers; each page fragment later binds its own click tracker through
        // updateDinamicUT.
        ArrayList<FlowTracker> utTrackList = new ArrayList<>();
        PelriToController controller = PelriToController.Companion.getInstanceLazy();
        PelriToOperator operator = controller.registerDXEngineWithEvents(getLifecycle(),
                MALL_DINAMIC_KEY, "store-home-page", utTrackList);
        DinamicHolder.Companion.getInstance().setOperator(operator);
    }

    private void initFragments() {

        // LOADING is ignored. A null result, or data with no tabs, shows the error view before the
        // status is checked, so even a CACHE or SUCCESS result without tabs counts as a failure.
        // CACHE and SUCCESS both rebuild the tabs, so a cached result followed by a fresh one
        // builds the pager twice.
        mMallContainerViewModel.firstPageResult.observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                showErrorView();
                return;
            }
            if (result.getStatus() == Status.LOADING) {
                return;
            }
            MallFirstPageVO data = result.getData();
            if (data == null || data.tabModels == null || data.tabModels.isEmpty()) {
                showErrorView();
                return;
            }
            switch (result.getStatus()) {
                case CACHE:
                case SUCCESS:
                    hideErrorView();
                    updateTabsAndFragment(data);
                    break;
                case ERROR:
                    showErrorView();
                    break;
            }
        });
        mMallContainerViewModel.loadFirstPage();

    }

    private void initSearch() {
        // Null tip lists are ignored; each non-null list replaces the tips in the controller
        // created in onViewCreated.
        mMallContainerViewModel.searchTips.observe(getViewLifecycleOwner(), list -> {
            if (list != null && searchController != null) {
                searchController.setTips(list);
            }
        });
    }

    /**
     * The refresh listener hides the error view and then reloads, so the pager is visible while
     * the new request runs. The first-page observer shows this view again if that request fails as
     * well.
     */
    private void showErrorView() {
        isNetWorkError = true;
        mainViewPager.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        errorPageView.setSubTitle(getString(R.string.uikit_error_tips));
        errorPageView.setRefreshListener(v -> {
            hideErrorView();
            mMallContainerViewModel.loadFirstPage();
        });
    }

    /**
     * Creates a new provider and pager adapter on each call, taking the first page from
     * createFirstFragment(vo), and attaches both to the pager and the tab strip.
     */
    private void updateTabsAndFragment(MallFirstPageVO vo) {

        fragmentAdapter = new MallFragmentProvider(getChildFragmentManager());
        fragmentAdapter.setTabs(vo.tabModels);
        fragmentAdapter.setPrimaryFragment(createFirstFragment(vo));
        MallPagerAdapter pagerAdapter = new MallPagerAdapter(getChildFragmentManager(), fragmentAdapter);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the fragmentAdapter field, not a local copy, so it uses whichever provider
                // was stored most recently.
                fragmentAdapter.setPageRef(pagerAdapter.getPrimaryFragment());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is bound after the adapter is set, so its tabs are filled from this
        // adapter's pages.
        mainViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mainViewPager);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Switches off the light status-bar style each time the view is created.
        SystemBarDecorator decorator = new SystemBarDecorator(requireActivity());
        decorator.setLightStatusBar(false);

        // Inflates through the binding with no parent; onViewCreated then finds the child views by
        // id on the returned root.
        fragmentDataBinding = MallContainerBinding.inflate(inflater);
        return fragmentDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appBarLayout = view.findViewById(R.id.appbar_layout);
        tabLayout = view.findViewById(R.id.tbglobal_mall_tabs);
        mainViewPager = view.findViewById(R.id.tbglobal_mall_viewpager);
        searchTextView = view.findViewById(R.id.global_mall_search_textview);
        searchContainer = view.findViewById(R.id.global_mall_search_layout);
        errorPageView = view.findViewById(R.id.mall_network_errorview);

        // Created here, before onActivityCreated attaches the tips observer that feeds it.
        searchController = new SearchTipController(searchContainer, searchTextView);

        // Keeps one page on each side of the current page alive off screen.
        mainViewPager.setOffscreenPageLimit(1);
        initContainer();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment and fetched before the observers that use it. initSearch runs
        // first, so the tips observer is already attached when initFragments starts the load.
        mMallContainerViewModel = new ViewModelProvider(this).get(SearchTipsViewModel.class);
        //搜索查询
        initSearch();
        initFragments();

    }

    /**
     * Returns the provider's spm once the pager has been built, and falls back to the fixed page
     * name before that or when the spm is empty.
     */
    @Override
    public String getPageName() {
        if (fragmentAdapter == null) {
            return "store-home-page";
        }
        String tabName = fragmentAdapter.getSpm();
        if (TextUtils.isEmpty(tabName)) {
            tabName = "store-home-page";
        }
        return tabName;
    }

    /**
     * Does nothing until both the view model and the pager exist; after that it refreshes the
     * current page and fully expands the app bar.
     */
    @Override
    public void onReselect() {
        if (mMallContainerViewModel != null && fragmentAdapter != null) {
            fragmentAdapter.refreshCurrentPage();
            appBarLayout.setExpanded(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("MALL", TAG, "updateTabsAndFragment:onHiddenChanged=" + ("pause"));
        if (fragmentAdapter != null) {
            // Marks the pages as not visible; onResume sets this back to true.
            fragmentAdapter.updateVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("MALL", TAG, "updateTabsAndFragment:onHiddenChanged=" + ("resume"));
        // New requests start only while the fragment is not hidden, but the provider below is
        // marked visible in either case.
        if (!isHidden()) {
            if (isNetWorkError && mMallContainerViewModel != null) {
                //网络错误进入这里
                mMallContainerViewModel.loadFirstPage();
            }
            // Refreshes the search box tip on each resume while the fragment is not hidden.
            if (searchController != null) {
                searchController.refreshTip();
            }
        }

        if (fragmentAdapter != null) {
            fragmentAdapter.updateVisibility(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls init on the MallSearchHub singleton when this fragment is destroyed.
        MallSearchHub.getInstance().init();
    }
}
