/*
 * Widget for the recommendation content list. Its presenter, its view and its item, tag, banner
 * and card adapters each come from a separate factory in the core's model factories. The presenter
 * and view are created with null data, and the adapters with the ItemData the base widget passes
 * in. Construction arguments go straight through to the base list widget.
 */
package search.srp.rcmd.list;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import recommend.base.ModelFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * 内容列表Widget
 */
public class RcmdListWidget extends BaseListWidget2<PartnerRecyclerView, RcmdListViewContract, RcmdListPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> {

    /**
     * 构造函数
     */
    public RcmdListWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener pageViewListener) {
        // When RcmdListPresenter is the presenter, it checks whether this widget's context is a
        // RcmdPageWidget to find the list it reuses.
        super(activity, context, pageHost, container, pageViewListener);
    }


    /**
     * Presenter and view come from sectionViewFactory and sectionHolderViewFactory. The model
     * factories must be ModelFactories or each cast throws ClassCastException.
     */
    @Override
    public RcmdListPresenterContract createPresenter() {
        return ((ModelFactories) getCore().factories().model()).sectionViewFactory.create(null);
    }

    @Override
    public RcmdListViewContract createView() {
        return ((ModelFactories) getCore().factories().model()).sectionHolderViewFactory.create(null);
    }

    /**
     * Item, tag, banner and card adapters each come from their own ModelFactories factory, which
     * receives the ItemData directly.
     */
    @Override
    public ItemAdapter createItemAdapter(ItemData itemData) {
        return ((ModelFactories) getCore().factories().model()).itemAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createTagAdapter(ItemData itemData) {
        // Each adapter factory is looked up again on every call, so a replaced factory takes
        // effect from the next adapter.
        return ((ModelFactories) getCore().factories().model()).tagAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createBannerAdapter(ItemData itemData) {
        return ((ModelFactories) getCore().factories().model()).bannerAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createCardAdapter(ItemData itemData) {
        return ((ModelFactories) getCore().factories().model()).cardAdapterFactory.create(itemData);
    }

    @Override
    public String getWidgetName() {
        // Fixed name this widget reports to the framework.
        return "BaseRcmdListWidget";
    }
}
