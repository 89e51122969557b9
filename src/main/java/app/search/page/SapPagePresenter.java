/*
 * Drives the search start page. init builds the child widgets, subscribes this presenter to the
 * widget's event bus and starts a discovery load. The onEventMainThread handlers then react to
 * taps and submissions. Most navigation targets, history picks and query submissions hide the soft
 * keyboard and pass the event with the page model to the SapRouter. Discovery results go back to
 * the widget to be rendered. searchWidget and searchLoader are set in init and used later by the
 * handlers and by destroy.
 */
package app.search.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import sap.core.SapRouter;
import sap.discovery.DiscoveryDataSource;
import sap.discovery.DiscoveryResultWrapper;
import com.zalnotra.android.search.sap.history.HistoryEvent;
import search.history.HistoryEventData;
import search.history.HistoryFactory;
import app.search.searchbar.QueryCategoryEvent;
import app.search.searchbar.SearchBarWidget;
import app.search.searchbar.SetQueryEvent;
import app.search.searchbar.SubmitQueryEvent;
import suggestion.navigation.ListNavigationTarget;
import suggestion.navigation.NavigationTarget;
import suggestion.navigation.QueryNavigationTarget;
import suggestion.navigation.ShopNavigationTarget;
import suggestion.navigation.TextNavigationTarget;
import suggestion.navigation.TypedListContainer;
import app.searchtrack.SearchUtTracker;

public class SapPagePresenter extends BasePresenter2<SapPageLayout, SapPageWidget> implements SapPageView {

    /**
     * Router that turns events into navigation; it is created in init with the page widget.
     */
    public SapRouter searchWidget;
    /**
     * Started in init through doNewSearch and released in destroy; it is null before init, hence
     * the check there.
     */
    public DiscoveryDataSource searchLoader;
    @Override
    public void init() {
        // ensureView runs first because the create methods below put child views into getView().
        getWidget().ensureView();
        searchWidget = new SapRouter(getWidget());
        // The search bar and info widgets are always created. In shop mode the discovery and
        // template widgets are skipped and their fields stay null, which applyResult and
        // onCtxDestroy check for.
        getWidget().createSearchBarWidget();
        getWidget().createInfoWidget();
        /**
         * store mode, no need to show discoveryWidget
         */
        if(!getWidget().getModel().isInShop()) {
            getWidget().createDiscoveryWidget();
            getWidget().createTemplateWidget();
        }
        // Subscribing before doNewSearch means events posted after the load starts reach the
        // handlers below.
        getWidget().subscribeEvent(this);
        searchLoader = new DiscoveryDataSource(getWidget());
        searchLoader.doNewSearch();
    }

    /**
     * Hides the soft keyboard for the activity's decor window. Any failure, such as a null
     * activity or service, is printed and swallowed, so callers never see an exception.
     */
    public final void hideKeyboard() {
        try {
            Activity at = getWidget().getActivity();
            InputMethodManager imm = (InputMethodManager) at.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(at.getWindow().getDecorView().getWindowToken(),0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Query suggestion tap. An empty query is only logged; otherwise the keyboard closes, the
     * click position is tracked and the target is routed.
     */
    public void onEventMainThread(final QueryNavigationTarget o) {
        if (TextUtils.isEmpty(o.query)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            //hide the key board
            hideKeyboard();

            SearchUtTracker.clickRecommend(o.position, getWidget().getModel());

            getWidget().findWidget(SearchBarWidget.class).getQuery();
            searchWidget.route(o, getWidget().getModel());
        }
    }

    public void onResume() {

    }

    /**
     * Pausing the page closes the keyboard; onResume does nothing.
     */
    public void onPause() {
        hideKeyboard();
    }

    /**
     * Shop, generic and list targets follow the same pattern keyed on url instead of query: an
     * empty url logs and stops, otherwise the keyboard is hidden, the position tracked and the
     * target routed.
     */
    public void onEventMainThread(final ShopNavigationTarget o) {
        if (TextUtils.isEmpty(o.url)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            //hide the key board
            hideKeyboard();
            SearchUtTracker.clickRecommend(o.position, getWidget().getModel());
            searchWidget.route(o, getWidget().getModel());
        }
    }

    public void onEventMainThread(final NavigationTarget o) {
        if (TextUtils.isEmpty(o.url)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            hideKeyboard();
            SearchUtTracker.clickRecommend(o.position, getWidget().getModel());
            searchWidget.route(o, getWidget().getModel());
        }
    }

    public void onEventMainThread(final ListNavigationTarget o) {
        if (TextUtils.isEmpty(o.url)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            hideKeyboard();
            SearchUtTracker.clickRecommend(o.position, getWidget().getModel());
            searchWidget.route(o, getWidget().getModel());
        }
    }

    public void onEventMainThread(final TextNavigationTarget o) {
        if (TextUtils.isEmpty(o.url)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            hideKeyboard();
            SearchUtTracker.clickRecommend(o.position, getWidget().getModel());
        }
    }

    public void onEventMainThread(TypedListContainer typedListContainer) {
    }


    /**
     * History pick. It routes only for a non-empty keyword, and when source is "searchq" it also
     * posts the keyword as a SetQueryEvent so the search bar shows it.
     */
    public void onEventMainThread(HistoryEventData historyEvent) {
        if (TextUtils.isEmpty(historyEvent.keyword)) {
            getCore().getLog().log("LasSapPagePresenter", "query is empty, cannot search");
        } else {
            hideKeyboard();
            searchWidget.route(historyEvent, getWidget().getModel());
            if ("searchq".equals(historyEvent.source)) {
                getWidget().postEvent(SetQueryEvent.ofQuery(historyEvent.keyword));
            }
        }
    }

    /**
     * There is no emptiness check here; SearchBarPresenter posts SubmitQueryEvent only for
     * non-empty trimmed text, and QueryCategoryEvent only when a preset exists.
     */
    public void onEventMainThread(SubmitQueryEvent event) {
        hideKeyboard();
        searchWidget.route(event, getWidget().getModel());
    }

    public void onEventMainThread(QueryCategoryEvent event) {
        hideKeyboard();
        searchWidget.route(event, getWidget().getModel());
    }

    /**
     * Hands the loaded discovery data to the widget, which ignores a null result.
     */
    public void onEventMainThread(DiscoveryResultWrapper event) {
        getWidget().applyResult(event.result);
    }

    public void onEventMainThread(HistoryFactory event) {
        hideKeyboard();
    }

    /**
     * Runs the framework teardown first, then stops the loader if init created it.
     */
    public void destroy() {
        super.destroy();
        if(null != searchLoader) {
            searchLoader.destroy();
        }
    }
}
