/*
 * Assembles the recommend page. Each constructor writes a recommendEnabled flag into the page
 * config and then calls the presenter's refreshPage. refreshPage reads that flag to choose between
 * a list layout and a view-pager recommend widget, and it may also build a page layout. Child
 * widgets get this widget's view as their container, plus a listener that adds their views to the
 * view's list container and refuses removal. Most getters expose the partner list, the recommend
 * widget, or the pager presenter's view when one is set.
 */
package app.srp.rcmdpage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import recommend.base.ModelFactories;
import search.srp.rcmd.header.RcmdHeaderWidget;
import search.srp.rcmd.list.RcmdListWidget;
import search.list.recycler.RecyclerPresenter;
import app.rcmd.viewpager.SrpViewPagerWidget;
import app.rcmd.viewpager.ViewPagerWidget;
import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.PageLayoutHelper;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.ArrayList;
import java.util.List;

public class RcmdPageWidget extends BaseSrpWidget<ViewGroup, RcmdPageViewApi, RcmdPagePresenterApi, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements RcmdPageWidgetApi {

    /**
     * Set only by the second constructor; refreshPage builds the page layout whenever this is
     * null.
     */
    public PartnerRecyclerView partnerList;
    /**
     * Set by createRecommendWidget; stays null on paths that build only the list layout.
     */
    public ViewPagerWidget recommendWidget;
    public RecyclerPresenter pagerWidget;

    public RcmdPageWidget(Activity activity, Fragment parent, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container,
                          PageViewListener listener, ViewGroup pageContainer) {
        super(activity, context, host, container, listener);
        // Must be written before refreshPage, which reads it. False here makes refreshPage call
        // createRecommendWidget, and because partnerList is still null, showPageLayout runs as
        // well.
        getPageHost().getPageConfig().put("recommendEnabled", false);
        getPresenter().refreshPage();

        // Must come after refreshPage, because setObserver passes the fragment host on only when
        // recommendWidget already exists. The host keeps its own list of attached child fragments
        // and reports parent as their parent.
        setObserver(new FragmentHost() {
            public List<Fragment> fragments = new ArrayList<>();
            @Override
            public Fragment getParent() {
                return parent;
            }

            @Override
            public List<Fragment> getChildFragments() {
                return fragments;
            }

            @Override
            public void attachFragment(Fragment fragment) {
                fragments.add(fragment);
            }

            @Override
            public void clearFragments() {
                fragments.clear();
            }
        });
    }

    public RcmdPageWidget(Activity activity,
                          WidgetContext context,
                          PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host,
                          ViewGroup container,
                          PageViewListener listener,
                          PartnerRecyclerView partnerList) {
        super(activity, context, host, container, listener);

        // True here makes refreshPage build the list layout instead of a recommend widget.
        // partnerList is assigned before refreshPage, so the page layout is built only if
        // needReset is set.
        getPageHost().getPageConfig().put("recommendEnabled", true);
        this.partnerList = partnerList;
        getPresenter().refreshPage();
    }

    @Override
    public ViewPagerWidget getRecommendWidget() {
        return recommendWidget;
    }

    @Override
    public ViewGroup getListContainer() {
        return getIView().getListContainer();
    }

    public void setObserver(FragmentHost host) {
        // Does nothing while no recommend widget has been created.
        if (recommendWidget != null) {
            recommendWidget.setPageModel(host);
        }
    }

    public void showRecommendLayout() {
        // The created list widget is not stored in any field.
        new RcmdListWidget(activity, this, getPageHost(), getView(), new PageLayoutHelper());
    }

    public void showPageLayout() {
        // Views the child adds go into the view's list container; removing one throws
        // IllegalStateException.
        new RcmdHeaderWidget(activity, this, getPageHost(), getView(), new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View view) {
                getIView().addListView(view);
            }
        });
    }


    @Override
    public BaseListWidget2 getScrollHelper() {
        if (pagerWidget != null) {
            pagerWidget.getConfig();
            // always fails once a pager presenter is set
            throw null;
        }
        return null;
    }

    @Override
    public RcmdPagePresenterApi createPresenter() {
        // Requires the core's model factories to be a ModelFactories; the presenter comes from
        // gridListFactory.
        ModelFactories factories = (ModelFactories)getCore().factories().model();
        return factories.gridListFactory.create(null);
    }

    @Override
    public RcmdPageViewApi createView() {
        ModelFactories factories = (ModelFactories)getCore().factories().model();
        return factories.gridHolderFactory.create(null);
    }

    public ViewPagerWidget createRecommendWidget() {
        // Builds the child from item data that points at this widget's view, with a listener that
        // appends to the list container and refuses removal, then stores the child in
        // recommendWidget.
        Factory<ItemData, SrpViewPagerWidget> factory = SrpViewPagerWidget.FACTORY;
        ItemData data = createItemData();
        data.setContainer(getView());
        data.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View view) {
                getIView().addListView(view);
            }
        });

        recommendWidget = factory.create(data);
        return recommendWidget;
    }

    public PartnerRecyclerView getPartnerList() {
        return partnerList;
    }

    public View getContentView() {
        return getView();
    }

    @Override
    public void setScrollListener(PartnerRecyclerView.ScrollListener listener) {
        if (pagerWidget != null) {
            pagerWidget.setItemListener(listener);
            // always fails once a pager presenter is set
            throw null;
        }
    }

    @Override
    public RcmdViewPager getRcmdViewPager() {
        // Null until a recommend widget exists.
        if (recommendWidget != null) {
            return recommendWidget.getView();
        }
        return null;
    }

    @Override
    public ViewGroup getPagerContainer() {
        // Null while pagerWidget is null.
        if (pagerWidget == null) {
            return null;
        }
        return (ViewGroup)pagerWidget.getView();
    }

    @Override
    public String getWidgetName() {
        return "BaseRcmdPageWidget";
    }
}
