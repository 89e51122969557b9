/*
 * Wires the search-result pager widget to its presenter and view, both made through replaceable
 * static factories, and hosts them on the page given by a PageHost. setModel only forwards the tab
 * model to the view, so the view must exist before it is called.
 */
package search.srp.viewpager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.viewpager.model.SrpTabModel;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class BaseSrpViewPagerWidget extends BaseSrpWidget<CoordinatorLayout, ViewPagerView, ViewPagerPresenter, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ViewPagerWidget {
    public static final Factory<ItemData, BaseSrpViewPagerWidget> FACTORY = new Factory<ItemData, BaseSrpViewPagerWidget>() {
        @Override
        public BaseSrpViewPagerWidget create(ItemData itemData) {
            // The ItemData model is cast to PageHost; each other constructor argument is taken
            // from the matching ItemData field.
            return new BaseSrpViewPagerWidget(itemData.activity, itemData.parent, (PageHost) itemData.model, itemData.container, itemData.listener);
        }
    };
    /**
     * These fields are public and mutable, so replacing either one before a widget builds its
     * parts changes which presenter or view class that widget gets. Both factories are called with
     * null input.
     */
    public static Factory<Void, ? extends ViewPagerPresenter> presenterFactory = BaseSrpViewPagerPresenter.FACTORY;
    public static Factory<Void, ? extends ViewPagerView> viewFactory = BaseSrpViewPagerView.FACTORY;

    public BaseSrpViewPagerWidget(Activity activity, WidgetContext parent,
            PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup bizParentContainer, PageViewListener pageViewListener) {
        super(activity, parent, host, bizParentContainer, pageViewListener);
    }


    @Override
    public void setModel(SrpTabModel model) {
        getIView().setModel(model);
    }

    @Override
    public ViewPagerPresenter createPresenter() {
        return presenterFactory.create(null);
    }

    @Override
    public ViewPagerView createView() {
        return viewFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpViewPagerWidget";
    }
}
