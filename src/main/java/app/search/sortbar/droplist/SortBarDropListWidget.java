/*
 * Child widget that owns the sort drop-list. It builds SortBarDropListViewImpl and
 * SortBarDropListPresenterImpl and forwards its context's pause to the presenter. Its static
 * factory is how a parent widget such as SortBarWidget creates it from an ItemData.
 */
package app.search.sortbar.droplist;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import app.search.result.parse.SrpComponent;

import java.util.List;

/**
 * Drop-list child widget. The factory passes the ItemData fields in constructor order.
 */
public class SortBarDropListWidget extends BaseWidgetPresenter<LinearLayout, SortBarDropListView, SortBarDropListPresenter, SrpComponent, List<LasSrpSortBarItemBean>> {
    /**
     * The ItemData's parent becomes the WidgetContext, and its model is cast to SrpComponent,
     * which throws for a model of another type.
     */
    public static final Factory<ItemData, SortBarDropListWidget> factory = new Factory<ItemData, SortBarDropListWidget>() {
        @Override
        public SortBarDropListWidget create(ItemData i) {
            return new SortBarDropListWidget(i.activity, i.parent, (SrpComponent) i.model, i.container, i.listener);
        }
    };

    public SortBarDropListWidget(Activity activity, WidgetContext wc, SrpComponent root, ViewGroup parent, PageViewListener pvl) {
        super(activity, wc, root, parent, pvl);
    }

    @Override
    public SortBarDropListView createView() {
        return new SortBarDropListViewImpl();
    }

    @Override
    public SortBarDropListPresenter createPresenter() {
        return new SortBarDropListPresenterImpl();
    }

    @Override
    public void onCtxPause() {
        // Base handling runs first; the presenter then closes the list only if it is shown.
        super.onCtxPause();
        getPresenter().onPause();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpSortBarDropListWidget";
    }
}
