/*
 * Result page widget that owns the page's child widgets and routes their views into PageView. Each
 * create method builds one child with a listener whose onAddView places the child's view: list and
 * view-pager lists at coordinator index 0, the header at index 1, the loading controller and
 * bottom widget appended to the root. Most children refuse removal by throwing
 * IllegalStateException; the bottom widget ignores it. The constructor also registers a core
 * callback so a PageBinder can bind this page.
 */
package search.srp.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import app.search.frame.base.callback.PageBinder;
import app.search.frame.base.callback.PageCallback;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import app.search.frame.core.loading.PageLoadingController;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import search.presenter.factory.ControllerFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.header.HeaderContract;
import search.srp.list.ListWidget;
import search.srp.list.ListContract;
import search.srp.viewpager.BaseSrpViewPagerWidget;
import search.srp.viewpager.ViewPagerWidget;
import search.srp.viewpager.model.SrpTabModel;

import java.util.ArrayList;
import java.util.List;

public class PageWidget extends BaseSrpWidget<FrameLayout, PageViewContract, PagePresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {

    /**
     * Children set by the create methods; each stays null until its method runs, and
     * PagePresenter.init creates only one of listWidget or pageListWidget.
     */
    public ListContract listWidget;
    public PageLoadingController extraWidget;
    public HeaderContract headerWidget; //header
    public ViewPagerWidget pageListWidget;
    public ItemAdapter bottomWidget;

    public PageWidget(Activity activity, WidgetContext wContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent, ViewGroup parentView, PageViewListener listener) {
        super(activity, wContext, parent, parentView, listener);
        //列表widget的fragment供应者
        setFragmentProvider(new SrpTabModel() {
            // Fragments are kept in insertion order; duplicates are not filtered, and
            // clearFragments empties the list.
            public List<Fragment> fragments = new ArrayList<>();

            @Override
            public List<Fragment> getFragments() {
                return fragments;
            }

            @Override
            public void addFragment(Fragment child) {
                this.fragments.add(child);
            }

            @Override
            public void clearFragments() {
                this.fragments.clear();
            }
        });

        // When the core invokes onBind, this page is handed to the given PageBinder.
        getCore().addCallback(new PageCallback() {
            @Override
            public void onBind(PageBinder pageBinder) {
                pageBinder.bindPage(PageWidget.this);
            }
        });
    }

    /**
     * The provider is applied only when pageListWidget already exists; with a null pageListWidget
     * the call has no effect.
     */
    public void setFragmentProvider(SrpTabModel provider) {
        if (pageListWidget != null) {
            pageListWidget.setModel(provider);
        }
    }

    public PageLoadingController createExtraWidget() {
        // The loading controller gets this page as parent and a null third argument; its view is
        // appended to the root layout and it cannot be removed.
        extraWidget = new PageLoadingController(getActivity(), this, null, new PageViewListener() {
            @Override
            public void onRemoveView(View child) {
                throw new IllegalStateException("can't remove");
            }

            @Override
            public void onAddView(View child) {
                getIView().addView(child);
            }
        });
        return extraWidget;
    }

    public ItemAdapter createBottomWidget() {
        // The item data places the bottom widget in this page's view; its view is appended to the
        // root and removal requests are silently ignored.
        ItemData childData = createItemData();
        childData.setContainer(getView());
        childData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View child) {
            }

            @Override
            public void onAddView(View child) {
                getIView().addView(child);
            }
        });
        // The controller factory set must be a ControllerFactories, or the cast throws
        // ClassCastException.
        bottomWidget = ((ControllerFactories) getCore().factories().controller()).controllerSourceFactory.create(childData);
        return bottomWidget;
    }

    public HeaderContract createHeaderWidget() {
        Factory<ItemData, ? extends HeaderContract> headerFactory = ((ControllerFactories) getCore().factories().controller()).controllerParamFactory;
        ItemData childData = createItemData();
        childData.setContainer(getView());
        childData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View child) {
                throw new IllegalStateException("can't remove header from page?");
            }

            @Override
            public void onAddView(View child) {
                // Index 1 puts the header after the list at index 0; in an empty coordinator,
                // addViewAt clamps 1 to 0.
                getIView().addViewAt(child, 1);
            }
        });
        headerWidget = headerFactory.create(childData);
        return headerWidget;
    }

    @Override
    public PagePresenterContract createPresenter() {
        return ((ControllerFactories) getCore().factories().controller()).controllerFactory.create(null);
    }

    @Override
    public PageViewContract createView() {
        return ((ControllerFactories) getCore().factories().controller()).controllerStateFactory.create(null);
    }

    public ListContract createListWidget() {
        // The page's model is cast to PageHost and passed as the list's host, with this page's
        // view as the container.
        listWidget = new ListWidget(activity, this, (PageHost) this.getModel(), getView(), new PageViewListener() {
            @Override
            public void onRemoveView(View child) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View child) {
                // If the header was added first, e.g. clamped from 1 to 0 in an empty coordinator,
                // inserting the list at 0 shifts the header to index 1.
                getIView().addViewAt(child, 0);
            }
        });
        return listWidget;
    }

    public ViewPagerWidget createPageListWidget() {
        // The view-pager list comes from BaseSrpViewPagerWidget.FACTORY rather than the controller
        // factories, and is inserted at coordinator index 0 like the plain list.
        Factory<ItemData, BaseSrpViewPagerWidget> pageFactory = BaseSrpViewPagerWidget.FACTORY;
        ItemData childData = createItemData();
        childData.setContainer(getView());
        childData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View child) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View child) {
                getIView().addViewAt(child, 0);
            }
        });
        pageListWidget = pageFactory.create(childData);
        return pageListWidget;
    }

    public String getPageTag() {
        return "udrRsltPg";
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpPageWidget";
    }
}
