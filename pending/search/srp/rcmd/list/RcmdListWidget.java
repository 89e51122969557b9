package search.srp.rcmd.list;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.sdk.frame.core.business.common.list.BaseListWidget2;
import search.sdk.frame.core.business.rcmd.RcmdFactories;
import search.sdk.frame.core.business.srp.widget.ItemData;
import search.sdk.frame.core.business.srp.widget.PageHost;
import search.sdk.frame.core.datasource.impl.SearchDataSource;
import search.sdk.frame.core.mvp.ItemAdapter;
import search.sdk.frame.core.mvp.PageViewListener;
import search.sdk.frame.core.mvp.WidgetContext;

/**
 * 内容列表Widget
 */
public class RcmdListWidget extends BaseListWidget2<PartnerRecyclerView, RcmdListViewContract, RcmdListPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> {

    /**
     * 构造函数
     */
    public RcmdListWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, pageHost, container, pageViewListener);
    }


    /**
     * Presenter and view come from sectionViewFactory and sectionHolderViewFactory. The model
     * factories must be RcmdFactories or each cast throws ClassCastException.
     */
    @Override
    public RcmdListPresenterContract createPresenter() {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).sectionViewFactory.create(null);
    }

    @Override
    public RcmdListViewContract createView() {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).sectionHolderViewFactory.create(null);
    }

    /**
     * Item, tag, banner and card adapters each come from their own RcmdFactories factory, which
     * receives the ItemData directly.
     */
    @Override
    public ItemAdapter createItemAdapter(ItemData itemData) {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).itemAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createTagAdapter(ItemData itemData) {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).tagAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createBannerAdapter(ItemData itemData) {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).bannerAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createCardAdapter(ItemData itemData) {
        return ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).cardAdapterFactory.create(itemData);
    }

    /**
     * Name reported for this widget; the tab list reports BaseRcmdTabListWidget instead.
     */
    @Override
    public String getName() {
        return "BaseRcmdListWidget";
    }
}
