/*
 * Builds an in-shop search screen: a data source with shop params, a result widget over it, and a
 * presenter whose views are placed in a FrameLayout returned by getView. Construction order
 * matters, since initPresenter passes the searchWidget that initSearchEngine creates. Callers set
 * params through setParam2 or the urlKey and shopId fields, then call search; pause, resume and
 * destroy pass lifecycle on to the presenter and engine.
 */
package app.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnotra.android.search.srp.datasource.LasSearchContext;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.list.padding.SdkHolder;
import app.list.padding.SearchBootstrap;
import app.search.result.ActivePageComponent;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.search.result.parse.SrpState;
import search.tips.TipsEvent;
import app.searchtrack.SearchListTracker;
import search.presenter.factory.ComponentBuilder;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class ShopSearchView implements WidgetContext {
    public final Activity activity;
    public SrpDatasource searchEngine;
    public SrpComponent searchWidget;
    public ActivePageComponent presenter;
    public String urlKey;
    public String shopId;
    public FrameLayout container;

    public ShopSearchView(final Activity activity) {
        // The SDK bootstrap runs with the application context before any search objects are
        // created.
        SearchBootstrap.init(activity.getApplicationContext());
        this.activity = activity;
        initSearchEngine();
        initPresenter();
    }

    public final void initSearchEngine() {
        // The inshop data source starts with m=shop and inshopfrom=shop already in its current
        // params, so every search from this view carries them unless setParam2 overwrites them.
        searchEngine = new SrpDatasource("inshop");
        searchEngine.getCurrentParam().setParam("m", "shop");
        searchEngine.getCurrentParam().setParam("inshopfrom", "shop");

        SrpState state = new SrpState(searchEngine, new LasSearchContext());
        // Cell exposures are tracked as search_inshop; a cell leaving the screen is not.
        state.put("cellListenerFactory", new ComponentBuilder() {
            @Override
            public CellExposureListener createComponent(SearchDataSource<?, ?> searchDataSource, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost) {
                return new CellExposureListener() {
                    @Override
                    public void onCellShown(int position, BaseTypedBean baseTypedBean, BaseSearchResult baseSearchResult, SearchDataSource searchDataSource) {
                        SearchListTracker.trackSearchShopList("search_inshop", searchDataSource, position, baseTypedBean);
                    }

                    @Override
                    public void onCellRemoved(int position, BaseTypedBean baseTypedBean, long l, BaseSearchResult baseSearchResult, SearchDataSource searchDataSource) {
                    }
                };
            }
        });
        // Only loading more at the bottom is allowed; pull-to-refresh at the top is off.
        state.setPullDownEnabled(false);
        state.setPullUpEnabled(true);
        state.setAutoRefresh(true);

        searchWidget = new SrpComponent(state, searchEngine, null, "", "", "", "", null);
        searchWidget.setAutoRefresh(true);
    }

    public final void initPresenter() {
        container = new FrameLayout(activity);

        // The listener mirrors presenter views into container; onRemoveView clears every child,
        // not only the given view, and both calls do nothing when container is null.
        presenter = new ActivePageComponent(activity, this, searchWidget, null, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onAddView(View view) {
                if (container != null) {
                    container.addView(view);
                }
            }
        });
        // Subscribes this object to presenter events, so onEventMainThread below can receive
        // TipsEvent.
        presenter.subscribeEvent(this);
    }

    public View getView() {
        return container;
    }

    /**
     * The presenter leaves the container before it is destroyed, and the engine is destroyed
     * afterwards; the engine is non-null once the constructor has run.
     */
    public void destroy() {
        if (presenter != null) {
            presenter.removeFromContainer();
            presenter.destroy();
        }
        searchEngine.destroy();
    }

    public void pause() {
        if (presenter != null) {
            presenter.onCtxPause();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onCtxResume();
        }
    }

    public void setParam2(String key, String value) {
        searchEngine.getCurrentParam().setParam(key, value);
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }

    public void search() {
        SearchParamImpl param = searchEngine.getCurrentParam();
        // urlKey and shopId are written only when non-empty; otherwise any earlier value for those
        // keys stays in the current params.
        if (!TextUtils.isEmpty(urlKey)) {
            param.setParam("url_key", urlKey);
        }
        if (!TextUtils.isEmpty(shopId)) {
            param.setParam("shopId", shopId);
        }
        // The search runs with everything in the current params, including earlier setParam2
        // values.
        searchEngine.doNewSearch();
    }

    /**
     * A TipsEvent closes the hosting activity.
     */
    public void onEventMainThread(TipsEvent event) {
        activity.finish();
    }
}
