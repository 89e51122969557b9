/*
 * Hosts the search filter panel and the child widgets for each filter group type. The panel's own
 * view is attached either to the activity's content view, in auto-refresh mode, or to the root
 * page widget's view. The anonymous listener passed to super makes that choice. Children built
 * through the create methods get a FilterContainerCallback, which places their views in the
 * panel's group container. They stay in childWidgets until destroyChildWidgets releases them.
 */
package app.srp.filter.widget;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.BaseFilterGroupBean;

import search.srp.page.PageWidget;
import app.srp.filter.chart.ChartWidget;
import app.srp.filter.chart.ChartWidgetContract;
import app.srp.filter.location.LocationDataView;
import app.srp.filter.location.LocationWidget;
import app.search.filter.multi.MultiFilterContract;
import app.search.filter.multi.MultiFilterWidget;
import app.search.filter.price.PriceContract;
import app.search.filter.price.PriceWidget;
import app.search.filter.rating.RatingFilterComponent;
import app.search.filter.rating.RatingFilterWidget;
import app.search.filter.single.SingleFilterComponent;
import app.search.filter.single.SingleFilterWidget;
import search.srp.filter.sizegroup.SizeFilterModel;
import search.srp.filter.sizegroup.SizeFilterWidget;
import app.search.result.parse.SrpComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel widget. Each create*Widget call builds one filter group inside
 * getIView().getGroupContainer() and records it in childWidgets, so destroyChildWidgets can release all
 * of them together.
 */
public class SrpFilterWidget extends BaseSrpWidget<ViewGroup, FilterPanelView, FilterPanelPresenter, SrpComponent, Void> {

    /**
     * Holds every child made by a create method, in creation order. It is emptied only by
     * destroyChildWidgets.
     */
    public List<Widget<? extends BaseFilterGroupBean, ? extends View>> childWidgets = new ArrayList<>();

    public SrpFilterWidget(Activity activity, WidgetContext widgetContext, SrpComponent srpComponent, ViewGroup parent, final PageViewListener listener) {
        // This callback decides where the panel's own view is attached. Removal in onRemoveView must use
        // the same branch as addition in onAddView, so the view is detached from the parent it was added to.
        super(activity, widgetContext, srpComponent, parent, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                // In auto-refresh mode the panel lives in the activity's content view.
                if(srpComponent != null && srpComponent.isAutoRefresh()) {
                    // If the content view cannot be found, the view is neither removed nor added,
                    // and nothing reports it.
                    ViewGroup contentGroup = findContentGroup();
                    if(contentGroup != null){
                        contentGroup.removeView(view);
                    }
                } else {
                    // Assumes widgetContext is a BaseWidgetPresenter of a page whose outermost widget is the page widget
                    // (search.srp.page.PageWidget); any other type makes this cast throw ClassCastException.
                    PageWidget pageWidget = (PageWidget) ((BaseWidgetPresenter) widgetContext).getRootWidget();
                    pageWidget.getIView().removeView(view);
                }
            }

            @Override
            public void onAddView(View view) {
                // The same condition as in onRemoveView, so a view is always added to the parent
                // it is later removed from.
                if(srpComponent != null && srpComponent.isAutoRefresh()) {
                    ViewGroup contentGroup = findContentGroup();
                    if(contentGroup != null){
                        contentGroup.addView(view);
                    }
                } else {
                    PageWidget pageWidget = (PageWidget) ((BaseWidgetPresenter) widgetContext).getRootWidget();
                    pageWidget.getIView().addView(view);
                }
            }

            public final ViewGroup findContentGroup(){
                // Looks up the standard android.R.id.content view under the window's decor view.
                return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        });
    }

    @Override
    public void onCtxDestroy() {
        // Only the presenter is destroyed here. Child widgets are released through
        // destroyChildWidgets.
        getPresenter().destroy();
    }

    public ChartWidgetContract createChartWidget() {
        // Each child gets its own FilterContainerCallback, so its view goes into getIView()'s group
        // views and not into the panel's parent.
        ChartWidget chartWidget = new ChartWidget(getActivity(), this, getModel(), getIView().getGroupContainer(),new FilterContainerCallback());
        // Recording the child is what lets destroyChildWidgets reach it later.
        childWidgets.add(chartWidget);
        return chartWidget;
    }

    public LocationDataView createLocationWidget() {
        LocationWidget locationWidget = new LocationWidget(getActivity(), this, getModel(), getIView().getGroupContainer(), new FilterContainerCallback());
        childWidgets.add(locationWidget);
        return locationWidget;
    }

    public MultiFilterContract createMultiFilterWidget() {
        MultiFilterWidget multiFilterWidget = new MultiFilterWidget(getActivity(), this, getModel(), getIView().getGroupContainer(), new FilterContainerCallback());
        childWidgets.add(multiFilterWidget);
        return multiFilterWidget;
    }

    public PriceContract createPriceWidget() {
        PriceWidget priceWidget = new PriceWidget(getActivity(),this, getModel(), getIView().getGroupContainer(),new FilterContainerCallback());
        childWidgets.add(priceWidget);
        return priceWidget;
    }

    public RatingFilterComponent createRatingWidget() {
        RatingFilterWidget ratingWidget = new RatingFilterWidget(getActivity(),this, getModel(), getIView().getGroupContainer(), new FilterContainerCallback());
        childWidgets.add(ratingWidget);
        return ratingWidget;
    }

    public SingleFilterComponent createSingleFilterWidget() {
        SingleFilterWidget singleFilterWidget = new SingleFilterWidget(getActivity(), this, getModel(), getIView().getGroupContainer(), new FilterContainerCallback());
        childWidgets.add(singleFilterWidget);
        return singleFilterWidget;
    }

    public SizeFilterModel createSizeFilterWidget() {
        // Like the other create methods, the size widget is placed in the group container and
        // recorded in childWidgets.
        SizeFilterWidget sizeFilterWidget = new SizeFilterWidget(getActivity(), this, getModel(), getIView().getGroupContainer(), new FilterContainerCallback());
        childWidgets.add(sizeFilterWidget);
        return sizeFilterWidget;
    }

    @Override
    public FilterPanelPresenter createPresenter() {
        return new FilterPanelPresenterImpl();
    }

    @Override
    public FilterPanelView createView() {
        return new FilterPanelViewImpl();
    }

    /** Whether the panel's view has been made (ensureView). */
    public boolean isReady() {
        return getView() != null;
    }

    public void destroyChildWidgets() {
        for (Widget<? extends BaseFilterGroupBean, ? extends View> widget : childWidgets) {
            // Each child is destroyed and its view removed. The list is then cleared, so later
            // calls start from an empty list and do not touch the same widgets again.
            widget.destroyAndRemove();
        }
        childWidgets.clear();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterWidget";
    }

    /**
     * This is an inner class so it can reach the enclosing widget's getIView. The view is looked
     * up on every add or remove call.
     */
    public class FilterContainerCallback implements PageViewListener {

        @Override
        public void onRemoveView(View view) {
            getIView().removeGroupView(view);
        }

        @Override
        public void onAddView(View view) {
            getIView().addGroupView(view);
        }
    }
}
