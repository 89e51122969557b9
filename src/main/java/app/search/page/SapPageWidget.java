/*
 * Owns the search start page. It supplies the presenter and root view, builds the child widgets on
 * request (search bar, suggestion container, discovery history and template area) inside the root
 * LinearLayout, and renders discovery results into them. Lifecycle calls are forwarded: pause
 * reaches the presenter's onPause, show reaches its onResume, and destroy reaches the template
 * widget. The discovery and template widgets stay null in shop mode; applyResult and onCtxDestroy
 * check them before use.
 */
package app.search.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.view.SearchCellFactories;
import sap.core.SapPageBuilder;
import sap.core.SearchParams2;
import search.history.SearchHistoryWidget;
import app.search.searchbar.SearchBarWidget;
import app.search.suggest.SuggestContainerWidget;
import trend.weex.WeexTrendWidget;
import app.searchtheme.SearchThemeConfig;
import com.zalnotra.android.search.sap.datasource.DiscoveryResult;

/**
 * Description : root layout holder
 */
public class SapPageWidget extends BaseWidgetPresenter<LinearLayout, SapPageLayout, SapPageView, SearchParams2, Void> {

    /**
     * Set by createSearchBarWidget; the presenter finds it again through findWidget.
     */
    public SearchBarWidget searchBarWidget;
    /**
     * Null in shop mode or before createDiscoveryWidget runs.
     */
    public SearchHistoryWidget discoveryWidget;
    /**
     * Its onAddView nests views inside the discovery widget's view, so discoveryWidget must be set
     * before the template widget adds anything.
     */
    public WeexTrendWidget templateWidget;


    public SapPageWidget(Activity activity, WidgetContext context, SearchParams2 pageContext, ViewGroup container, PageViewListener listener) {
        super(activity, context, pageContext, container, listener);
    }

    @Override
    public String getWidgetName() {
        return "LasSapPageWidget";
    }

    @Override
    public SapPageView createPresenter() {
        return new SapPagePresenter();
    }

    @Override
    public SapPageLayout createView() {
        return new SapPageLayoutImpl();
    }


    /**
     * The template widget is the only child given an explicit destroy here.
     */
    @Override
    public void onCtxDestroy() {
        super.onCtxDestroy();
        if (null != templateWidget) {
            templateWidget.onCtxDestroy();
        }
    }

    /**
     * Forwards pause so the presenter closes the keyboard.
     */
    @Override
    public void onCtxPause() {
        super.onCtxPause();
        getPresenter().onPause();
    }


    /**
     * Builds the search bar through the SEARCH_BAR_WIDGET factory with a builder whose listener
     * appends the bar's view to the root layout; view removal is ignored.
     */
    public void createSearchBarWidget() {
        SapPageBuilder builder = new SapPageBuilder(getActivity(), this, getModel());
        builder.setContainer(getView());
        builder.setListener(new PageViewListener() {
            @Override
            public void onAddView(View view) {
                getView().addView(view);
            }

            @Override
            public void onRemoveView(View view) {
            }
        });
        searchBarWidget = SearchCellFactories.SEARCH_BAR_WIDGET.create(builder);
        if(null != searchBarWidget.getIView().getView()){
            //theme color config
            String scope = TextUtils.isEmpty(searchBarWidget.getModel().getScope()) ? "main" : searchBarWidget.getModel().getScope();
            // The theme color is applied only when the scope's switch is on and its color is
            // non-empty; Color.parseColor throws IllegalArgumentException on an unparseable value.
            if(SearchThemeConfig.getSwitchFlag(scope,"false")){
                String color = SearchThemeConfig.getThemeColor(scope,"");
                if(!TextUtils.isEmpty(color)){
                    View view = searchBarWidget.getIView().getView();
                    view.setBackgroundColor(Color.parseColor(SearchThemeConfig.getThemeColor(scope,"")));
                }
            }
        }
    }

    /**
     * Template views go into the discovery widget's view through addWxView, and only once that
     * view exists. Removing a view throws IllegalStateException.
     */
    public void createTemplateWidget() {
        templateWidget = new WeexTrendWidget(getActivity(), this, getModel(), getView(), new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("what are you doing?");
            }

            @Override
            public void onAddView(View view) {
                if (null != getDiscoveryWidget(SapPageWidget.this).getIView()) {
                    getDiscoveryWidget(SapPageWidget.this).getIView().addWxView(view);
                }
            }

        });
    }

    /**
     * The discovery widget appends its view to the root layout; removing a view throws
     * IllegalStateException.
     */
    public void createDiscoveryWidget(){
        discoveryWidget = new SearchHistoryWidget(getActivity(),this,getModel(),getView(),new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("what are you doing?");
            }

            @Override
            public void onAddView(View view) {
                getView().addView(view);
            }
        });
    }

    /**
     * No reference is kept; the suggestion container is attached to the root layout through its
     * listener.
     */
    public void createInfoWidget() {
        new SuggestContainerWidget(getActivity(), this, getModel(), getView(), new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("what are you doing?");
            }

            @Override
            public void onAddView(View view) {
                getView().addView(view);
            }
        });
    }

    /**
     * Forwards the page being shown to the presenter's onResume.
     */
    public void onShow() {
        getPresenter().onResume();
    }

    /**
     * Feeds mDiscoverys to the history widget's items and tags, and the templates with their
     * mWxBeans to the template widget. Each part is skipped when its widget was not created.
     */
    public void applyResult(DiscoveryResult result) {
        if (null == result) return;

        if (null != discoveryWidget){
            discoveryWidget.setHistoryItems(result.mDiscoverys);
            discoveryWidget.getIView().showDiscoveryTags(result.mDiscoverys);
        }

        if (null != templateWidget){
            templateWidget.renderTemplates(result.getTemplates(),result.mWxBeans);
        }
    }

    /**
     * The template listener calls this when a view is added, so it reads the discovery widget
     * current at that moment, not at creation.
     */
    public static SearchHistoryWidget getDiscoveryWidget(SapPageWidget sapPageWidget){
        return sapPageWidget.discoveryWidget;
    }
}
