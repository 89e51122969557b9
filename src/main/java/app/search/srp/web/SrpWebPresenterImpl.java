/*
 * Drives the search result web page. init builds the page state from the widget's model and makes
 * sure the view exists. It then hands the web view, the state and a navigator to a
 * WebPagePresenter, which binds and loads the page. Web page callbacks from the view arrive here
 * and are forwarded to that interactor, so they depend on init having run. Saving and restoring go
 * to the state object, while search and close act on the widget's activity.
 */
package app.search.srp.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalnotra.catalog.entities.CatalogPresentationType;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import app.search.config.SearchConfig;
import app.search.result.SearchNavigator;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.web.navigation.UrlNavigator;
import app.web.presenter.WebPagePresenter;
import app.search.srp.web.state.SrpWebState;
import app.search.srp.web.state.SrpWebStateImpl;

public class SrpWebPresenterImpl extends BasePresenter2<SrpWebContainer, SrpWebWidget>
        implements SrpWebPresenter{

    /**
     * Created in init, so restoreState and saveState need init to have run first.
     */
    public SrpWebState state;
    public WebPagePresenter interactor;

    @Override
    public void init() {
        Activity context = getWidget().getActivity();
        SrpComponent component = getWidget().getModel();
        SrpDatasource dataSource = component.getDataSource();

        this.state = new SrpWebStateImpl(getWidget().getActivity(),
                dataSource.getTotalSearchResult().getWebContainerBean(),
                component.getSearchParams(), dataSource.getPageTitle());
        // Starts with an empty bundle so setWebState has somewhere to write before any saved state
        // is restored; a later restoreState replaces it.
        state.restoreState(new Bundle());

        ActivityUrlNavigator navigator = new ActivityUrlNavigator(context);
        getWidget().ensureView();

        // getWebView returns the controller created in createView, so the view must be created
        // before init.
        this.interactor = new WebPagePresenter(getWidget().getActivity(), getIView().getWebView(), state, navigator);
        interactor.bindAndLoad();
        getWidget().attachToContainer();
    }

    /**
     * Navigator for the interactor; the context must be an Activity, since goBack casts it.
     */
    public static class ActivityUrlNavigator implements UrlNavigator {
        public final Context context;

        public ActivityUrlNavigator(Context context) {
            this.context = context;
        }

        // Every URL is handed to the search engine and counted as handled.
        @Override
        public boolean canHandleUrl(String url) {
            SearchConfig.getInstance().getEngine().openPage(context, url);
            return true;
        }

        /**
         * Going back closes the hosting activity.
         */
        @Override
        public void goBack() {
            ((Activity)context).finish();
        }
    }

    @Override
    public void destroy() {
        // Only asks the view to release; the view in SrpWebViewImpl tears down just its toolbar.
        getIView().destroy();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.state.restoreState(savedInstanceState);
    }

    @Override
    public Bundle saveState() {
        return this.state.saveState();
    }

    @Override
    public void onSearch() {
        openCatalogPage();
    }

    @Override
    public void close() {
        getWidget().getActivity().finish();
    }

    /**
     * Opens the search result page for the widget's model from the current activity; the toolbar's
     * search item reaches this through onSearch.
     */
    public final void openCatalogPage() {
        SearchNavigator.openInShopOrActivePage(getWidget().getActivity(), getWidget().getModel());
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // This and the callbacks below pass straight through to the interactor created in init.
        return interactor.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onToolbarHide() {
        interactor.onToolbarHide();
    }

    @Override
    public void onPageLoaded(String url) {
        interactor.onPageLoaded(url);
    }

    @Override
    public void onStoreSelected(String name) {
        interactor.onStoreSelected(name);
    }

    @Override
    public void onFirstPageShown() {
        interactor.onFirstPageShown();
    }

    @Override
    public void onPageStarted() {
        interactor.onPageStarted();
    }

    @Override
    public void onToolbarShown() {
        interactor.onToolbarShown();
    }

    @Override
    public void onPresentationTypeChanged(CatalogPresentationType type) {
        interactor.onPresentationTypeChanged(type);
    }

    @Override
    public void onBack() {
        interactor.onBack();
    }
}
