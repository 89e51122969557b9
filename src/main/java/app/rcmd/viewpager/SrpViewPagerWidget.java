/*
 * Widget that places the recommendation view pager in a search results page and ties its view and
 * presenter together. The presenter and view come from the static PRESENTER_FACTORY and
 * VIEW_FACTORY fields, which are not final, so they can be reassigned before a widget creates its
 * parts. FACTORY builds the widget from ItemData, using its model as the page host whose data
 * source the presenter subscribes to. setPageModel must run before tabs are bound, because the
 * view's bindTabs reads the fragment host to choose a fragment manager and the presenter reads its
 * child fragments when resetting state.
 */
package app.rcmd.viewpager;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * BaseSrpViewPagerWidget
 */

public class SrpViewPagerWidget
        extends BaseSrpWidget<
        RcmdViewPager,
        RcmdViewPagerView,
        ViewPagerPresenter,
        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>,
        Void> implements ViewPagerWidget{
    /**
     * The item data's model is cast to PageHost and becomes the widget's page host.
     */
    public static final Factory<ItemData, SrpViewPagerWidget> FACTORY = new Factory<ItemData, SrpViewPagerWidget>() {
        @Override
        public SrpViewPagerWidget create(ItemData model) {
            return new SrpViewPagerWidget(model.activity, model.parent, (PageHost) model.model, model.container, model.listener);
        }
    };
    /**
     * Fragment host shared with the view; the presenter walks its child fragments on a reset
     * event.
     */
    public FragmentHost pageModel;

    /**
     * Reassignable presenter source; createPresenter calls it with a null argument.
     */
    public static Factory<Void, ? extends ViewPagerPresenter> PRESENTER_FACTORY = RcmdViewPagerPresenter.FACTORY;

    public static Factory<Void, ? extends RcmdViewPagerView> VIEW_FACTORY = RcmdViewPagerViewImpl.FACTORY;

    /**
     * @param parentActivity 父Activity
     * @param viewModel      数据model
     * @param pageHost      页面模型
     * @param parentView     父view
     * @param listener       listener
     */
    public SrpViewPagerWidget(Activity parentActivity, WidgetContext viewModel,
                              PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost,
                              ViewGroup parentView, PageViewListener listener) {
        super(parentActivity, viewModel, pageHost, parentView, listener);
    }

    @Override
    public FragmentHost getPageModel() {
        return pageModel;
    }

    @Override
    public void setPageModel(FragmentHost mPageModel) {
        // The view gets the host first, since its bindTabs picks the fragment manager from it.
        getIView().setPageModel(mPageModel);
        pageModel = mPageModel;
    }

    @Override
    public ViewPagerPresenter createPresenter() {
        return PRESENTER_FACTORY.create(null);
    }

    @Override
    public RcmdViewPagerView createView() {
        return VIEW_FACTORY.create(null);
    }

    @Override
    public String getWidgetName() {
        // Fixed widget name string.
        return "BaseSrpViewPagerWidget";
    }
}
