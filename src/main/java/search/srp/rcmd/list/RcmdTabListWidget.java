/*
 * Widget for one tab's recommendation list. Its presenter and view come from model factory
 * entries, and its item, tag, banner and card adapters from per-kind factories; all are read from
 * the core on each call. Outside callers drive it through bindRecyclerView, loadChildData,
 * refreshRecyclerView and dispatchLifecycle. bindRecyclerView posts a holder that wraps the list
 * to the data source, and loadChildData delegates to the presenter's load. getKey returns the same
 * scope name that RcmdTabListPresenter posts its child page event to.
 */
package search.srp.rcmd.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.recommend.list.ui.RcmdRecyclerView;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import recommend.base.ModelFactories;
import app.rcmd.viewpager.PartnerRecyclerViewHolder;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * 列表Widget
 */
public class RcmdTabListWidget extends BaseListWidget2<RecyclerView, RcmdTabListViewContract,
        RcmdTabListPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> {

    public Bundle arguments;

    /**
     * 构造函数
     */
    public RcmdTabListWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, pageHost, container, pageViewListener);
    }

    /**
     * 获取RecyclerView后, 给RcmdTabListWidget设置ViewHolder
     */
    public void bindRecyclerView() {
        // getListView must return a PartnerRecyclerView or the cast throws. refreshView runs after
        // the holder is posted, so the refresh sees the new holder.
        PartnerRecyclerViewHolder viewHolder = PartnerRecyclerViewHolder.of((PartnerRecyclerView) getListView());
        // The holder goes out as an event on the data source rather than through a direct call, so
        // it reaches whatever is subscribed there.
        getModel().getDataSource().postEvent(viewHolder);
        ensureView();
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public ItemAdapter createItemAdapter(ItemData itemData) {
        // Each call re-reads the model factories and casts them to ModelFactories, which throws if
        // they are of another type.
        return ((ModelFactories) getCore().factories().model()).itemAdapterFactory.create(itemData);
    }

    @Override
    public ItemAdapter createTagAdapter(ItemData itemData) {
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

    /**
     * 加载子Widget数据
     */
    public void loadChildData() {
        // With RcmdTabListPresenter, this starts a cache search when there is no result yet, or
        // posts a ChildPageEvent when one exists.
        getPresenter().loadData();
    }

    /**
     * Presenter and view come from footerViewFactory and emptyStateViewFactory. The model
     * factories must be ModelFactories.
     */
    @Override
    public RcmdTabListPresenterContract createPresenter() {
        return ((ModelFactories) getCore().factories().model()).footerViewFactory.create(null);
    }

    @Override
    public RcmdTabListViewContract createView() {
        return ((ModelFactories) getCore().factories().model()).emptyStateViewFactory.create(null);
    }

    public void refreshRecyclerView(){
        // Only a RcmdRecyclerView is scrolled back to the first item; any other view, including
        // null before the view exists, makes this a no-op.
        if(getView() instanceof RcmdRecyclerView){
            RcmdRecyclerView recyclerView = (RcmdRecyclerView)getView();
            recyclerView.scrollToPosition(0);
        }
    }

    public void dispatchLifecycle() {
        // Calls the base onCtxDestroy directly, so any subclass override of it is skipped.
        super.onCtxDestroy();
    }

    /**
     * 返回Widget的Key
     */
    public String getKey() {
        // Must stay equal to the scope name hard-coded in RcmdTabListPresenter.loadData.
        return "childPageWidget";
    }

    @Override
    public String getWidgetName() {
        // Fixed name this widget reports to the framework.
        return "BaseRcmdTabListWidget";
    }
}
