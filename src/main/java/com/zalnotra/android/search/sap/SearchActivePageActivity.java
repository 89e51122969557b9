/*
 * Activity that hosts the search active page. It gathers launch parameters from the intent, builds
 * a SapPageWidget over a container view, and forwards lifecycle, focus and parameter updates to
 * it. extractArgs turns the intent's URI and extras into a Bundle, and collectParams flattens that
 * Bundle into one string map. The results are copied into searchArgs before initCore constructs
 * the widget, so that order in onCreate must be kept. onNewIntent repeats the extraction and
 * pushes the new values through updateParams. Location is requested on create and stopped on
 * destroy.
 */
package com.zalnotra.android.search.sap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.core.catalog.SearchParams;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import app.config.online.JsonUtils;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.ScreenConfig;
import app.search.ui.Gate;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.UrlParamUtils;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.list.padding.SearchBootstrap;
import app.icon.IconClassParser;
import sap.core.SapConstants;
import sap.core.SapStorage;
import sap.core.SearchParams2;
import app.search.searchbar.KeyboardEvent;
import app.search.searchbar.UpdateTextEvent;
import app.search.page.SapPageWidget;
import app.search.util2.AppInfo2;
import app.search.util2.LocationHelper;
import app.search.util2.UrlUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SearchActivePageActivity extends SearchActivity implements WidgetContext, Gate {
    /**
     * updateParams changes this same object, the one handed to the widget in initCore, and then
     * posts an event.
     */
    public SearchParams2 searchArgs = new SearchParams2();
    public SapPageWidget searchCore;
    public SearchParams searchParams;
    /**
     * Set only when the launch SearchParams has the model "searchq"; initCore posts it as the
     * search bar query.
     */
    public String searchKey;

    public LocationHelper locationHelper;

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }

    /**
     * Merges three sources into one map, each later source overriding earlier keys: the query
     * parameters of the OriginUrl string, then every other String-valued Bundle entry, then the
     * PassToServerParams map. For example, OriginUrl with q=a, a Bundle string q=b and
     * PassToServerParams {q=c} yield q=c. A null Bundle gives an empty map.
     */
    public final Map<String, String> collectParams(Bundle args) {
        Map<String, String> merged = new HashMap<>();
        if (args != null) {
            String url = args.getString("pt.rocket.view.OriginUrl");
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> queryParams = UrlParamUtils.parseQuery(url);
                merged.putAll(queryParams);
            }
            for (String key : args.keySet()) {
                // These two keys are skipped here because OriginUrl has already been expanded
                // above and PassToServerParams is a map that is merged last.
                if (TextUtils.equals("pt.rocket.view.OriginUrl", key) || TextUtils.equals("PassToServerParams", key)) {
                    continue;
                }
                // For values that are not strings, Bundle.getString returns null, so they are left
                // out.
                String val = args.getString(key);
                if (val != null) {
                    merged.put(key, val);
                }
            }
            // A value that is not a Map throws here and is only printed; the entries merged so far
            // are still returned.
            try {
                Serializable p = args.getSerializable("PassToServerParams");
                if (p != null) {
                    Map<String, String> params = (Map<String, String>) p;
                    merged.putAll(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return merged;
    }

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        setContentView(R.layout.las_fragment_container);
        // extract parameters
        Bundle args = new Bundle();
        extractArgs(args, getIntent());
        // init page
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // Without the container no widget is built and searchCore stays null, but the location
        // request below still runs.
        if (container != null) {
            SdkHolder.sdk.getLog().info("SearchActivePageAct", "onCreate: args is " + args);
            searchParams = (SearchParams) args.get("pt.rocket.view.SearchParams");
            SdkHolder.sdk.getLog().info("SearchActivePageAct", "sp:" + ((searchParams==null)? "null" : String.format("q=%s,m=%s,key=%s,f=%s",
                    searchParams.getQuery(),
                    searchParams.getModel(),
                    searchParams.getKey(),
                    searchParams.getFilters())));
            // Only the "searchq" model prefills the query; any other model leaves searchKey null.
            if (null != searchParams && TextUtils.equals("searchq", searchParams.getModel())) {
                searchKey = searchParams.getKey();
            }
            // searchArgs must be filled before initCore, which hands it to the widget.
            Map<String, String> map = collectParams(args);
            String params = map.get("params");
            searchArgs.setRawParams(params);
            searchArgs.setExtra(map.get("placeholder"));
            searchArgs.setFrom(map.get("recommend_hint"));
            searchArgs.setSuggestion(map.get("clickTrackInfo"));
            searchArgs.setTab(map.get("tab"));
            IconClassParser.preloadIconConfig();
            initCore(container, null);
        }
        getWindow().setBackgroundDrawable(null);

        locationHelper = new LocationHelper();
        // If the location request throws, the error is logged and the activity finishes.
        try {
            locationHelper.requestLocation(this);
        } catch (Exception e) {
            SdkHolder.sdk.getLog().error("SearchActivePageAct", "Failed to request location", e);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCore();
        if (searchCore != null) {
            searchCore.destroy();
        }
        locationHelper.stopLocation();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHolder.sdk.getLog().info("SearchActivePageAct", "new intent: " + intent.toString());
        SdkHolder.sdk.getLog().info("SearchActivePageAct", "new intent data: " + intent.getData());
        Bundle args = new Bundle();
        extractArgs(args, intent);
        updateParams(args);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchCore != null) {
            searchCore.onCtxPause();
        }
        // Clearing the first-entry flag on the first pause stops showGuide from showing the guide
        // on later entries.
        if (SapStorage.isFirstEnterSap()) {
            SapStorage.setFirstEnterSap(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchCore != null) {
            searchCore.onCtxResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        searchCore.postEvent(new KeyboardEvent(hasFocus));
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    public String getPageName() {
        return "page_search";
    }

    public String getPageSpmB() {
        return "search";
    }

    /**
     * The URI comes from the intent data or, when that is null, from a string extra parsed as a
     * URI. All extras are copied first, so the two keys written below replace any extras of the
     * same name. When a URI exists, OriginUrl becomes the decoded __original_url__ query
     * parameter, or the whole URI string when that parameter is missing or empty. Every other
     * query parameter goes into the PassToServerParams map; for example, a URI with q=shoes and
     * __original_url__ gives the map {q=shoes}.
     */
    public final void extractArgs(Bundle args, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            String uriExtra;
            Intent xIntent = intent;
            uriExtra = xIntent.getStringExtra("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(uriExtra)) {
                data = Uri.parse(uriExtra);
            }
        }
        if (null != intent.getExtras()) {
            args.putAll(intent.getExtras());
        }
        if (data != null) {
            String url = null;
            try {
                url = UrlUtils.decodeUrl(data.getQueryParameter("__original_url__"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            args.putString("pt.rocket.view.OriginUrl", TextUtils.isEmpty(url) ? data.toString() : url);
            Map<String, String> params = new HashMap<>();
            // For a repeated key, getQueryParameter returns the first value, so later duplicates
            // are dropped from the map.
            for (String key : data.getQueryParameterNames()) {
                String val = data.getQueryParameter(key);
                if ("__original_url__".equals(key))
                    continue;
                params.put(key, val);
            }
            args.putSerializable("PassToServerParams", (Serializable) params);
        }
    }

    /**
     * Unlike onCreate, this leaves the suggestion unchanged and replaces the tab only when a
     * non-empty one is found. The raw params, extra and from values are overwritten even when the
     * new value is null.
     */
    public void updateParams(Bundle args) {
        Map<String, String> map = collectParams(args);
        String params = map.get("params");

        searchArgs.setRawParams(params);
        searchArgs.setExtra(map.get("placeholder"));
        searchArgs.setFrom(map.get("recommend_hint"));

        if (!TextUtils.isEmpty(map.get("tab"))) {
            searchArgs.setTab(map.get("tab"));
        } else if (!TextUtils.isEmpty(args.getString("tab"))){
            searchArgs.setTab(args.getString("tab"));
        }
        // Before initCore has built the widget, the new values are only stored in searchArgs and
        // no event is posted.
        if (searchCore != null) {
            searchCore.postEvent(new SapConstants());
        }
    }

    /**
     * Tells the widget its context is destroyed and drops the reference, so later null checks skip
     * it.
     */
    public void releaseCore() {
        if (searchCore != null) {
            searchCore.onCtxDestroy();
            searchCore = null;
        }
    }

    /**
     * The listener lets the widget place its view into root. showGuide runs last, so its overlay
     * is added to root after the widget's view.
     */
    public void initCore(View root, Bundle extras) {
        SearchBootstrap.registerAll();

        searchCore = new SapPageWidget(this,
                this,
                searchArgs,
                (ViewGroup) root,
                new PageViewListener() {
                    // Removes every child of root, including a guide overlay if present, not only
                    // the given view.
                    @Override
                    public void onRemoveView(View view) {
                        ((ViewGroup) root).removeAllViews();
                    }

                    @Override
                    public void onAddView(View view) {
                        ((ViewGroup) root).addView(view);
                    }
                });

        // Posted after construction, so the search bar starts with the query from the launch
        // SearchParams.
        if (!TextUtils.isEmpty(searchKey)) {
            searchCore.postEvent(UpdateTextEvent.ofQuery(searchKey));
        }
        searchCore.onShow();
        showGuide(root);
    }

    /**
     * Reads a JSON string from remote configuration, then a nested JSON string stored under the
     * lower-case app key. It returns false only when that nested object's show value is exactly
     * "false". A missing nested entry, or any exception while fetching, parsing or casting,
     * returns true.
     */
    public final boolean isEntryShown() {
        try {
            String conf = OrangeConfig.getInstance().getConfig("image_search_sap_icon",
                    "photo_search_entry_configure", "true");
            JSONObject json = (JSONObject) JsonUtils.parse(conf);
            JSONObject config = (JSONObject) JsonUtils.parse(json.getString(AppInfo2.getAppKeyLower()));
            if (config == null) {
                return true;
            } else {
                return !"false".equals(config.getString("show"));
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Shows the image search guide on the first entry; it is removed again after five seconds.
     */
    public final void showGuide(View root) {
        // The first-entry flag stays set until onPause clears it, so the guide can appear only
        // before the first pause.
        if (!SapStorage.isFirstEnterSap()) {
            return;
        }
        if (!isEntryShown()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.las_guide_imagesearch_sap, null, false);
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.guide_container);
        ImageView arrow = (ImageView) view.findViewById(R.id.guide_arrow);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        // Places the guide below the status bar plus 45 dp; with a 72 px status bar at density 3
        // that is 72 + 135 = 207 px.
        lp.topMargin = ScreenConfig.statusBarHeight + DensityUtil.dp2px(45);
        LinearLayout.LayoutParams arrowP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowP.gravity = Gravity.RIGHT;
        // The arrow's right margin is the app's default dimension plus 32 dp, measured from the
        // right edge of the guide container.
        arrowP.rightMargin = (int) (AppInfo2.defaultDimen + DensityUtil.dp2px(32));
        arrow.setLayoutParams(arrowP);

        ((ViewGroup) root).addView(container, lp);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) root).removeView(container);
            }
        }, 5 * 1000);
    }
}
