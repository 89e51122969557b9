/*
 * Hosts one child search page within a larger result page and passes host lifecycle calls on to
 * its presenter. It owns a FrameLayout view, a presenter and a list widget. The presenter and list
 * widget come from child-page creators on the core's XSL factory, and the view comes from the
 * static presenterFactory. onVisible forwards to the presenter's onShow. switchTab makes this
 * page's datasource the page model's current one, posts a TabChange and marks the presenter stale,
 * so the next show can retry a failed search.
 */
package search.childpage.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.search.xsl.list.XslListWidget;
import app.search.xsl.list.XslListWidgetContract;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.xsl.module.XslDatasource;

import search.childpage.params.TabChange;
import com.taobao.android.searchbaseframe.factory.Factory;
import search.datasource.SearchParams2;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.xsl.XslComponent;

public class ChildPageWidget extends BaseSrpWidget<FrameLayout, ChildPageViewApi, ChildPagePresenterApi, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ChildPageWidgetApi{
    /**
     * Scope key for this page's scope events. ChildPagePresenter posts ResultBindEvent under it,
     * and ErrorPresenter subscribes with the same literal.
     */
    public static String PAGE_KEY="childPageWidget";

    /**
     * Factory that createView uses to build the view; it defaults to ChildPageView.creator.
     */
    public static Factory<Void, ? extends ChildPageViewApi> presenterFactory = ChildPageView.creator;

    public ChildPageWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container, PageViewListener listener) {
        super(activity, context, host, container, listener);
    }

    /**
     * Set by createListWidget, which the presenter's init calls. getRecyclerView and reload
     * dereference it, so they need init to have run.
     */
    public XslListWidget listWidget;


    @Override
    public RecyclerView getRecyclerView() {
        return listWidget.getRecyclerView();
    }

    @Override
    public void onVisible(Void param) {
        // Visibility is the trigger for loading: on each show the presenter either binds existing
        // results or requests data.
        getPresenter().onShow();
    }

    @Override
    public void onInit() {
        //do nothing
    }

    @Override
    public ChildPagePresenterApi createPresenter() {
        // The presenter is built by the child-page presenterCreator on the core's XSL factory
        // rather than constructed here.
        return ((XslComponent) getCore().factories().xsl()).childPage().presenterCreator.create(null);
    }

    @Override
    public ChildPageViewApi createView() {
        return presenterFactory.create(null);
    }

    @Override
    public void reload() {
        listWidget.refresh();
    }

    public XslListWidgetContract createListWidget() {
        ItemData param = createItemData();
        // The list is parented on this page's FrameLayout. Its listener only allows adding views:
        // removing one throws IllegalStateException, so the list stays attached for the page's
        // lifetime.
        param.setParent(getView());
        param.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View subView) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View subView) {
                // getContainer returns this widget's own view, so added subviews go into the page
                // root.
                getContainer().addView(subView);
            }
        });
        // The cast to XslListWidget throws ClassCastException if the configured listCreator builds
        // another type.
        listWidget= (XslListWidget) ((XslComponent) getCore().factories().xsl()).childPage().listCreator.create(param);
        return listWidget;
    }


    public void destroyDatasource() {
        // Nothing is destroyed when the host has no datasource.
        SearchDataSource<? extends BaseSearchResult, ?> param = getPageHost().getDataSource();
        if (param != null) {
            SdkLog.debug("BaseSrpChildPageWidget", "destroy datasource: "+param);
            param.destroy();
        }
    }


    @Override
    public String getPageKey() {
        return PAGE_KEY;
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpChildPageWidget";
    }

    public ViewGroup getContainer() {
        return getView();
    }

    public void switchTab() {
        // The old tab id comes from the model's current datasource and the old index from the
        // host's page datasource. Both are read before the switch, so TabChange can report both
        // sides.
        String oldTabId = getPageHost().getPageModel().getCurrentDatasource().getTab();
        int oldTabIndex = ((XslDatasource) getPageHost().getPageDatasource()).getCurrentTabIndex();

        //将本页数据源设为当前数据源
        getPageHost().getPageModel().setCurrentDatasource(getPageHost().getDataSource());

        String newTabId=getPageHost().getDataSource().getTab();
        int newTabIndex=((XslDatasource)getPageHost().getDataSource()).getCurrentTabIndex();

        postEvent(TabChange.of(oldTabId, oldTabIndex, newTabId, newTabIndex));
        // The page is marked stale after the event, so the next onShow may retry a failed search
        // on the new current datasource.
        getPresenter().markStale();
    }
}
