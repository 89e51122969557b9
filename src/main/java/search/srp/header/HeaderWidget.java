/*
 * Builds the search page header on a SearchAppBarLayout, taking its presenter and view from the
 * core's presenter factories. Each header part is mounted the same way. A fresh ItemData names one
 * of the view's containers, and its listener hands the built view back to a slot on the view. The
 * loading header goes to the header container and the loading slot. The partner bar goes to the
 * partner container and the partner slot. The search bar goes to the content container and the
 * blank view slot. Only the loading header's adapter is kept.
 */
package search.srp.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.presenter.factory.ControllerFactories;
import search.presenter.factory.PresenterFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class HeaderWidget extends BaseSrpWidget<SearchAppBarLayout, HeaderView2, HeaderPresenter2, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements HeaderContract {
    /**
     * Null until initLoadingHeader runs; afterwards it holds the adapter from the most recent
     * call.
     */
    public ItemAdapter headerComponent;

    public HeaderWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container, PageViewListener parent) {
        super(activity, context, host, container, parent);
        Object showSceneLayer = getModel().getPageConfig().get("showSceneLayer");

        if (showSceneLayer instanceof Boolean) {
            ((Boolean) showSceneLayer).booleanValue();
        }

    }

    /**
     * Built by the core's PresenterFactories with a null argument, as the view is in createView.
     */
    @Override
    public HeaderPresenter2 createPresenter() {
        return ((PresenterFactories) getCore().factories().presenter()).defaultLoadingFactory.create(null);
    }

    @Override
    public HeaderView2 createView() {
        return ((PresenterFactories) getCore().factories().presenter()).defaultErrorFactory.create(null);
    }

    //初始化loading态的header
    public ItemAdapter initLoadingHeader() {
        // The loading view may be added but never taken away: a removal through this listener
        // throws IllegalStateException.
        ItemData itemData = createItemData();
        itemData.setContainer(getIView().getHeaderContainer());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("don't remove loading");
            }

            @Override
            public void onAddView(View view) {
                getIView().setLoadingView(view);
            }
        });

        // The adapter from the controller factory is both stored in headerComponent and returned
        // to the caller.
        headerComponent = ((ControllerFactories) getCore().factories().controller()).controllerViewFactory.create(itemData);
        return headerComponent;
    }

    public void showSearchBar() {
        // Mounts the search bar using the presenter factories' sourceFactory as the builder.
        showSearchBarWith(((PresenterFactories) getCore().factories().presenter()).sourceFactory);
    }

    //初始化伙伴状态的header
    public void showPartnerBar() {
        // Unlike the loading header, removing the partner bar is allowed and resets the partner
        // slot to null.
        ItemData itemData = createItemData();
        itemData.setContainer(getIView().getPartnerContainer());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                getIView().setPartnerBar(null);
            }

            @Override
            public void onAddView(View view) {
                getIView().setPartnerBar(view);
            }
        });

        ((PresenterFactories) getCore().factories().presenter()).defaultItemFactory.create(itemData);
    }

    //初始化搜索栏的header
    public void showSearchBarWith(Factory<ItemData, ? extends Widget> dataWidgetFactory) {
        // The search bar's view fills the blank view slot on add, and the slot is cleared to null
        // on remove.
        ItemData itemData = createItemData();
        itemData.setContainer(getIView().getContentContainer());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                getIView().setBlankView(null);
            }

            @Override
            public void onAddView(View view) {
                getIView().setBlankView(view);
            }
        });

        // The standalone flag is false unless the page config sets standaloneSearchBar. It is
        // applied to the view before the factory builds the bar.
        getIView().setStandaloneSearchBar2(getModel().getPageConfig().getBoolean("standaloneSearchBar", false));
        // The factory's return value is dropped; the header follows the bar only through the
        // listener's slot updates.
        dataWidgetFactory.create(itemData);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpHeaderWidget";
    }
}
