/*
 * Turns suggestion, history, submit and category events from the search page into a target URL and
 * opens it through the configured search engine. routeEvent picks a base result URL by whether the
 * params are in-shop, adds event-specific query parameters, then calls appendCommonParams for
 * source tracking with an id from buildSuggestId, which reads the current text of the page's
 * search bar widget. Shop events and route-history events skip that URL and open a page on the
 * shop host directly. Events of no listed type are only logged.
 */
package sap.core;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.list.padding.SdkHolder;
import app.search.config.SearchConfig;
import app.search.searchbar.QueryCategoryEvent;
import app.search.searchbar.SearchBarWidget;
import app.search.searchbar.SubmitQueryEvent;
import com.zalnotra.android.search.sap.history.HistoryEvent;
import search.history.HistoryEventData;
import search.history.HistoryEventDetail;
import suggestion.navigation.ListNavigationTarget;
import suggestion.navigation.NavigationTarget;
import suggestion.navigation.QueryNavigationTarget;
import suggestion.navigation.ShopNavigationTarget;
import suggestion.navigation.TextNavigationTarget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SapRouter {

    /**
     * Source of the activity and of the search bar widget that buildSuggestId reads.
     */
    public BaseWidgetPresenter page;
    public Activity activity;

    public SapRouter(BaseWidgetPresenter page) {
        this.page = page;
        this.activity = page.getActivity();
    }

    /**
     * Public entry point; does nothing beyond routeEvent.
     */
    public void route(Object event, SearchParams2 params) {
        routeEvent(event, params);
    }

    /**
     * In-shop pages get "inshopfrom" set to sendFrom, and only when sendFrom is non-empty. Other pages
     * get "from" and, if suggId is non-null, "sugg". "tab" is added in both cases when set.
     */
    public final void appendCommonParams(SearchParams2 params, Uri.Builder builder, String from, String sendFrom, String suggId) {

        if (params.isInShop()) {
            if (!TextUtils.isEmpty(sendFrom)) {
                builder.appendQueryParameter("inshopfrom", sendFrom);
            }
        } else {
            builder.appendQueryParameter("from", from);

            // Submit and category events pass null here, so only suggestion and history clicks
            // carry "sugg".
            if (suggId != null) {
                builder.appendQueryParameter("sugg", suggId);
            }
        }

        if (!TextUtils.isEmpty(params.getTab())) {
            builder.appendQueryParameter("tab", params.getTab());
        }
    }

    /**
     * Returns the URL-encoded search bar text, an underscore and the clicked position: "red shoes"
     * at position 3 gives "red+shoes_3", and with no search bar widget the result is just "_3". If
     * encoding fails the raw text is kept.
     */
    public String buildSuggestId(int position) {
        SearchBarWidget searchBar = (SearchBarWidget) page.findWidget(SearchBarWidget.class);
        String query = "";
        if (searchBar != null) {
            query = searchBar.getQuery();
        }

        try {
            query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return query + "_" + position;
    }

    public final void routeEvent(Object event, SearchParams2 params) {
        Uri.Builder builder;

        // In-shop and global searches land on different result paths; the branches that open a
        // shop-host page or rebuild from target.url discard this builder.
        if (params.isInShop()) {
            builder = Uri.parse("http://www.search-portal.example/search/resultinshop").buildUpon();
        } else {
            builder = Uri.parse("http://www.search-portal.example/search/result").buildUpon();
        }

        // Branches are tested in order, so an event matching more than one instanceof test is
        // handled by the first.
        if (event instanceof QueryNavigationTarget) {

            QueryNavigationTarget target = (QueryNavigationTarget) event;
            builder.appendQueryParameter("q", target.query);
            appendCommonParams(params, builder, "suggest_normal", null, buildSuggestId(target.position));
            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);

        } else if (event instanceof ListNavigationTarget) {

            ListNavigationTarget target = (ListNavigationTarget) event;

            // A list target without a URL opens nothing.
            if (TextUtils.isEmpty(target.url)) {
                return;
            }

            // Starts from the target's own URL instead of the result path, and adds "params"
            // before the tracking parameters.
            builder = Uri.parse(target.url).buildUpon();
            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }
            appendCommonParams(params, builder, "suggest_list", null, buildSuggestId(target.position));

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);

        } else if (event instanceof ShopNavigationTarget) {

            ShopNavigationTarget target = (ShopNavigationTarget) event;
            if (TextUtils.isEmpty(target.url)) {
                return;
            }

            String url = target.url;

            if (url.startsWith("/")) {
                url = "http://www.shop-portal.example" + url;
            } else {
                url = "http://www.shop-portal.example/" + url;
            }

            SearchConfig.getInstance().getEngine().openPage(activity, url);

        } else if (event instanceof NavigationTarget) {

            NavigationTarget target = (NavigationTarget) event;
            builder.appendQueryParameter("url_key", target.url);
            appendCommonParams(params, builder, "suggest_auction", null, buildSuggestId(target.position));

            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);

        } else if (event instanceof TextNavigationTarget) {

            TextNavigationTarget target = (TextNavigationTarget) event;
            builder.appendQueryParameter("url_key", target.url);
            appendCommonParams(params, builder, "suggest_category", null, buildSuggestId(target.position));

            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);

        } else if (event instanceof HistoryEventData) {

            HistoryEventData target = (HistoryEventData) event;

            // The source decides how keyword is used: as a query, as url_key, or as a shop-host
            // page path. Any other source adds no keyword but still opens the result URL with
            // tracking.
            if ("searchq".equals(target.source)) {
                builder.appendQueryParameter("q", target.keyword);
            } else if ("query".equals(target.source)) {
                builder.appendQueryParameter("url_key", target.keyword);
            } else if ("route".equals(target.source)) {
                if (TextUtils.isEmpty(target.keyword)) {
                    return;
                }

                String url = target.keyword;

                if (url.startsWith("/")) {
                    url = "http://www.shop-portal.example" + url;
                } else {
                    url = "http://www.shop-portal.example/" + url;
                }

                SearchConfig.getInstance().getEngine().openPage(activity, url);
                return;
            }

            // The history entry's active type supplies the "from" value.
            appendCommonParams(params, builder, target.activeType.getTrackName(), null, buildSuggestId(target.position));

            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            // Only detailed history entries carry click tracking text.
            if (target instanceof HistoryEventDetail) {
                builder.appendQueryParameter("clickTrackInfo", ((HistoryEventDetail) target).text);
            }

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);
        } else if (event instanceof SubmitQueryEvent) {

            SubmitQueryEvent target = (SubmitQueryEvent) event;
            builder.appendQueryParameter("q", target.query);

            // sendFrom is "search_" plus the query, with null treated as empty, so in shop
            // "inshopfrom" is always set, e.g. "search_tv"; no suggestion id is sent.
            appendCommonParams(params, builder, "input", "search_" + (target.query == null ? "" : target.query), null);
            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);
        } else if (event instanceof QueryCategoryEvent) {

            QueryCategoryEvent target = (QueryCategoryEvent) event;
            // The category event's from field, not a query field, becomes q.
            builder.appendQueryParameter("q", target.from);

            appendCommonParams(params, builder, "recommend", "recommend", null);
            if (!TextUtils.isEmpty(params.getRawParams())) {
                builder.appendQueryParameter("params", params.getRawParams());
            }

            // Unlike the other branches, clickTrackInfo is appended after params.
            builder.appendQueryParameter("clickTrackInfo", target.suggestion);

            Uri uri = builder.build();
            SearchConfig.getInstance().getEngine().openUri(activity, uri);
        } else {
            // Unmatched events open nothing; only a log line is written.
            SdkHolder.sdk.getLog().log("SapRouter", "No such event" + event.getClass());
        }

    }
}
