/*
 * Wires the drop list into the search frame: the base widget pairs DropListPresenterImpl with
 * DropListViewImpl through the create methods, and the static factory builds instances from
 * ItemData. Apart from the widget name, the only behavior added is forwarding the context pause to
 * the presenter, which closes an open list.
 */
package app.srp.filter.widget2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.search.result.parse.SrpComponent;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.List;

/**
 * Description : Widget for sort bar drop list
 *
 */
public class SortBarDropListWidget extends BaseWidgetPresenter<LinearLayout, DropListView, DropListPresenter, SrpComponent, List<FilterItemKVBean>> {

    public SortBarDropListWidget(Activity activity, WidgetContext context, SrpComponent component, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, context, component, parent, pageViewListener);
    }

    /**
     * Forwards the pause so an open drop list closes when the page pauses.
     */
    @Override
    public void onCtxPause() {
        super.onCtxPause();
        getPresenter().onPause();
    }

    /**
     * Builds the widget from ItemData; the data's parent serves as the WidgetContext and its model
     * must be an SrpComponent, or the cast throws.
     */
    public static final Factory<ItemData,SortBarDropListWidget> factory=new Factory<ItemData, SortBarDropListWidget>() {
        @Override
        public SortBarDropListWidget create(ItemData itemData) {
            return new SortBarDropListWidget(itemData.activity,itemData.parent,(SrpComponent) itemData.model,itemData.container, itemData.listener);
        }
    };

    @Override
    public DropListPresenter createPresenter() {
        return new DropListPresenterImpl();
    }

    @Override
    public DropListView createView() {
        return new DropListViewImpl();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpSortBarDropListWidget";
    }
}
