/*
 * Wires the sort bar into the search page framework by supplying SortBarView2 as the view,
 * SortBarPresenterImpl as the presenter, and a widget name. It also holds factories for two child
 * drop-list widgets. attachDropList and attachFilterList each wrap this widget's activity, the
 * widget itself and its model into an ItemData. They then hand that ItemData to the matching
 * factory to create the child.
 */
package app.search.sortbar;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarBean;

import app.search.result.parse.SrpComponent;
import app.search.sortbar.droplist.SortBarDropListWidget;

public class SortBarWidget extends BaseWidgetPresenter<LinearLayout, SortBarView, SortBarPresenter, SrpComponent, LasSrpSortBarBean> {
    /**
     * Factory of the sort drop-list widget in this module's droplist package.
     */
    public static final Factory<ItemData, ? extends ItemAdapter> dropListFactory = SortBarDropListWidget.factory;
    /**
     * This widget has the same simple class name as dropListFactory's widget but lives in the
     * filter package, so the fully qualified name is needed here.
     */
    public static final Factory<ItemData, ? extends ItemAdapter> filterFactory = app.srp.filter.widget2.SortBarDropListWidget.factory;

    public SortBarWidget(Activity activity, WidgetContext wc, SrpComponent root, ViewGroup parent, PageViewListener pvl) {
        super(activity, wc, root, parent, pvl);
    }


    @Override
    public SortBarView createView() {
        return new SortBarView2();
    }

    @Override
    public SortBarPresenter createPresenter() {
        return new SortBarPresenterImpl();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpSortBarWidget";
    }

    public void attachDropList() {
        // getModel() is cast to PageHost, so a model of any other type throws ClassCastException.
        // The ItemData carries this widget as the child's parent context.
        ItemData fd = new ItemData(getActivity(), this, (PageHost) getModel());
        // Both callbacks are empty, so the child adding or removing its view triggers no action
        // here.
        fd.setListener(new PageViewListener() {
            @Override
            public void onAddView(View view) {

            }

            @Override
            public void onRemoveView(View view) {

            }
        });
        ItemAdapter adapter = dropListFactory.create(fd);
    }

    public void attachFilterList() {
        // Same steps as attachDropList, using the filter package's factory.
        ItemData fd = new ItemData(getActivity(), this, (PageHost) getModel());
        fd.setListener(new PageViewListener() {
            @Override
            public void onAddView(View view) {

            }

            @Override
            public void onRemoveView(View view) {

            }
        });
        ItemAdapter adapter = filterFactory.create(fd);
    }
}
