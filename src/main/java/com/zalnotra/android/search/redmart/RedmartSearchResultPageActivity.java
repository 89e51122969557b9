/*
 * Shows Redmart search results and keeps a local cart, keyed by item id, in step with the fetched
 * cart and with add-to-cart calls from Weex cells. onCreate registers the Weex module, builds the
 * SrpDatasource and SrpComponent, merges deep-link and original-URL query parameters into the
 * request, creates the ActivePageComponent and starts a search. A StringMapHolder event from the
 * model triggers reloadWithParams, which rebuilds the model, presenter and widget. Both
 * addCartItem and the cart fetch in onStart go through refreshCartHeader, which redraws the header
 * rows whose cart state changed.
 */
package com.zalnotra.android.search.redmart;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config.online.JsonUtils;
import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.search.result.ActivePageComponent;
import app.search.result.StringMapHolder;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.search.result.parse.SrpState;
import app.search.util2.UrlUtils;
import app.searchtrack.SearchTrackHelper;
import com.taobao.tmoversea.android.R;
import com.zalnotra.android.search.SearchFlags;
import com.zalnotra.android.search.shop.SearchCallback;
import com.zalnotra.android.search.shop.SearchHost;
import com.zalnotra.android.search.shop.cart.CartItem;
import com.zalnotra.android.search.shop.cart.CartItems;
import com.zalnotra.android.search.shop.store.CartItemsStore;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.callback.DataCallback;
import com.taobao.android.searchbaseframe.util.UrlParamUtils;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.widget.PageViewListener;

import com.zalnotra.android.search.srp.datasource.LasSearchContext;
import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.orange.OrangeConfig;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RedmartSearchResultPageActivity extends SearchActivity implements WidgetContext, SearchHost {
    public FrameLayout container;
    /**
     * Null until the first addCartItem or non-null fetch result; after a fetch it holds only
     * entries with non-zero quantity.
     */
    public CartItems cartItems;
    public ActivePageComponent widget;
    /**
     * Set true in onCreate and false in onPause; onResume does not set it back.
     */
    public boolean isActive;
    /**
     * Replaced, together with presenter and widget, by reloadWithParams.
     */
    public SrpDatasource searchModel;
    public SrpComponent presenter;

    @Override
    public String getPageName() {
        // Page name and spm B both come from the current presenter, so they follow a reload.
        return SearchTrackHelper.buildPageName(presenter);
    }

    @Override
    public String getPageSpmB() {
        return SearchTrackHelper.getListTypeLower(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;

        setThemeColor(Color.parseColor("#ecf0f1"));

        // The scale is read from the Orange "redmart" namespace key "flingVelocity", defaulting to
        // "0.4"; a non-numeric value makes Float.valueOf throw.
        SFSrpConfig.ListLayoutConfig config = (SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig();
        config.scale = Float.valueOf(OrangeConfig.getInstance().getConfig(
                "redmart", "flingVelocity", "0.4"));


        try {
            // A WXException is only printed, and onCreate carries on without the module.
            WXSDKEngine.registerModule("redmartWXTail", RedmartCellWxModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        searchModel = new SrpDatasource();
        SearchParamImpl param = searchModel.getCurrentParam();
        param.setParam("m", "redmart");
        SrpState dataSource = new SrpState(searchModel, new LasSearchContext());
        presenter = new SrpComponent(dataSource, searchModel, null, "", "", "", "", null);
        presenter.controller.put("redmart", true);

        // Exactly one of the three global search modes is left on.
        SearchFlags.redmartMode = true;
        SearchFlags.lazmartMode = false;
        SearchFlags.defaultMode = false;

        Uri data = getIntent().getData();
        if(data != null) {
            Map<String, String> params = new HashMap();
            String originalUrl = null;
            try {
                // A decoding failure leaves originalUrl null, so only the deep-link parameters are
                // used.
                originalUrl = UrlUtils.decodeUrl(data.getQueryParameter("__original_url__"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Parameters of the original URL override those of the deep link
            params = UrlParamUtils.parseQuery(data.toString());
            if(!TextUtils.isEmpty(originalUrl)) {
                Map<String, String> originalParam = UrlParamUtils.parseQuery(originalUrl);
                // The nested "params" value is JSON-parsed only to check for an "addOnTip" key.
                if (originalParam.containsKey("params")) {
                    String paramMapStr = originalParam.get("params");
                    Object paramMap = null;
                    try {
                        // A parse error is swallowed, leaving paramMap null, so the re-escaping
                        // below is skipped.
                        paramMap = JsonUtils.parse(paramMapStr);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (paramMap instanceof Map && ((Map) paramMap).containsKey("addOnTip")) {
                        // Each % becomes %25, so "q=a%20b" turns into "q=a%2520b" before the
                        // original URL's query is parsed again.
                        originalUrl = originalUrl.replaceAll("%", "%25");
                        originalParam.clear();
                        originalParam = UrlParamUtils.parseQuery(originalUrl);
                    }
                }

                params.putAll(originalParam);
            }

            param = searchModel.getCurrentParam();
            Iterator it = params.entrySet().iterator();

            while(it.hasNext()) {
                Entry<String, String> entry = (Entry)it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or an empty value are dropped entirely, reaching
                // neither the controller nor the request params.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Any non-empty value for categoryAsc sets the flag to true; the value itself
                    // only goes into the request params.
                    if (key.equals("categoryAsc")) {
                        presenter.controller.put("categoryAsc", true);
                    }

                    // The raw "params" string is kept in the controller as well as in the request
                    // params.
                    if ("params".equals(key)) {
                        presenter.controller.put("params", value);
                    }

                    param.setParam(key, value);
                }
            }
        }

        this.container = new FrameLayout(this);
        this.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.setBizType("redmart");

        // The first widget uses a SearchCallback as its view listener, while reloadWithParams
        // builds an inline listener.
        widget = new ActivePageComponent(this, this, presenter, null, new SearchCallback(this));
        if (searchModel != null) {
            // Registration lets onEventMainThread receive StringMapHolder from this model's bus.
            searchModel.subscribe(this);
        }

        if (widget != null) {
            widget.subscribeEvent(this);
        }

        // The first search starts only after the model and widget subscriptions above are in
        // place.
        presenter.getDataSource().doNewSearch();
    }

    /**
     * Entries are keyed by itemId, so a second add for the same item replaces the earlier entry;
     * the first add creates CartItems from a one-item list.
     */
    public void addCartItem(CartItem item) {
        if (cartItems != null) {
            cartItems.items.put(item.itemId, item);
        } else {
            List<CartItem> itemList = new ArrayList<>();
            itemList.add(item);
            cartItems = new CartItems(itemList);
        }

        // The whole cart is passed, and the model reports which rows changed.
        refreshCartHeader(cartItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        widget.destroy();
        widget.removeFromContainer();
        searchModel.destroy();
    }

    @Override
    public ActivePageComponent getSearchWidget() {
        return widget;
    }

    /**
     * Delivered through the searchModel subscription made in onCreate or reloadWithParams.
     */
    public void onEventMainThread(StringMapHolder paramsEvent) {
        reloadWithParams(paramsEvent.params);
    }

    public void reloadWithParams(Map<String, String> params) {
        // The old model is unsubscribed before it is destroyed, so it no longer delivers events
        // here.
        searchModel.unsubscribe(this);
        searchModel.destroy();
        searchModel = new SrpDatasource();
        searchModel.setParams(params);
        // Applied after setParams, so the "redmart" marker goes in after the incoming map.
        searchModel.getCurrentParam().setParam("m", "redmart");
        presenter = new SrpComponent(new SrpState(searchModel, new LasSearchContext()), searchModel, null, "", "", "", "", null);
        presenter.controller.put("redmart", true);

        if (widget == null) {
            return;
        }
        // The old widget stops delivering events and is destroyed before its replacement is built
        // on the new presenter.
        widget.unsubscribeEvent(this);
        widget.destroy();
        widget = null;
        widget = new ActivePageComponent(this, this, presenter, null, new PageViewListener() {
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

        if (searchModel != null) {
            searchModel.subscribe(this);
        }

        if (widget != null) {
            widget.subscribeEvent(this);
        }

        // Unlike onCreate, the search is started on the model directly rather than through
        // presenter.getDataSource().
        searchModel.doNewSearch();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        widget.onCtxPause();
        // Because only onCreate sets this true, the cart fetch in onStart refreshes the header
        // only after the page has been paused at least once, for example when returning from
        // another screen.
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        widget.onCtxResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        CartItemsStore.fetch(new DataCallback() {
            @Override
            public void onResult(Object callbackCartItems) {
                // A null result leaves the local cart untouched.
                CartItems tmpCartItems = (CartItems) callbackCartItems;
                String key;
                if (tmpCartItems != null) {
                    // Items known locally but missing from the fetched cart are kept with quantity 0
                    if (cartItems != null) {
                        // Local items missing from the fetched cart are added with quantity 0; for
                        // example, local {A:2, B:1} and fetched {A:3} become {A:3, B:0}.
                        for(Iterator iterKey = cartItems.items.keySet().iterator(); iterKey.hasNext(); ) {
                            key = (String)iterKey.next();
                            CartItem item = cartItems.items.get(key);
                            CartItem networkItem = tmpCartItems.items.get(key);
                            if (networkItem == null) {
                                tmpCartItems.items.put(key, new CartItem(key, item.skuId, null, 0));
                            }
                        }
                    }

                    if (!isActive) {
                        // The header sees B at quantity 0, so its row is redrawn as removed.
                        refreshCartHeader(tmpCartItems);
                    }

                    // The zero-quantity entries are then removed, so the stored cart for that
                    // example is {A:3}.
                    for (Iterator iterator = tmpCartItems.items.entrySet().iterator(); iterator.hasNext(); ) {
                        Entry<String, CartItem> stringCartItemEntry = (Entry)iterator.next();
                        if ((stringCartItemEntry.getValue()).quantity == 0) {
                            iterator.remove();
                        }
                    }

                    cartItems = tmpCartItems;
                }
            }
        });
    }

    /**
     * The parameter shadows the cartItems field, so callers can pass either the field or a freshly
     * fetched cart.
     */
    public final void refreshCartHeader(CartItems cartItems) {
        // The returned indices are model positions of rows whose cart state changed.
        List<Integer> refreshIndexList = searchModel.updateCartItems(cartItems);
        RecyclerView view = (PartnerRecyclerView) findViewById(R.id.libsf_srp_header_list_recycler);
        // Positions are shifted past the wrapper adapter's header views; with one header, model
        // index 2 becomes adapter position 3.
        int headCount = ((TRecyclerView.WrapperAdapter)view.getAdapter()).getHeaderCount();
        Iterator indexIterator = refreshIndexList.iterator();

        while(indexIterator.hasNext()) {
            int index = (Integer)indexIterator.next();
            view.getAdapter().notifyItemChanged(index + headCount);
        }

    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }
}
