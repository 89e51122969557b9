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
import com.helper.android.base.core.util.log.Logger;
import com.zalnotra.android.search.SearchFlags;
import com.zalnotra.android.search.ViewIds;
import com.zalnotra.android.search.base.BaseActivity;
import com.zalnotra.android.search.result.ParamsEvent;
import com.zalnotra.android.search.result.SearchWidget;
import com.zalnotra.android.search.result.model.SearchDataSource;
import com.zalnotra.android.search.result.model.SearchPresenter;
import com.zalnotra.android.search.result.model.SearchRefresher;
import com.zalnotra.android.search.shop.SearchCallback;
import com.zalnotra.android.search.shop.SearchHost;
import com.zalnotra.android.search.shop.SearchModel;
import com.zalnotra.android.search.shop.cart.CartItem;
import com.zalnotra.android.search.shop.cart.CartItems;
import com.zalnotra.android.search.shop.store.CartItemsStore;
import com.zalnotra.android.search.track.PageTracker;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.callback.DataCallback;
import com.taobao.android.searchbaseframe.util.url.UrlParser;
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

public class RedmartSearchResultPageActivity extends BaseActivity implements WidgetContext, SearchHost {
    public FrameLayout container;
    public CartItems cartItems;
    public SearchWidget widget;
    public boolean isActive;
    public SearchModel searchModel;
    public SearchPresenter presenter;

    @Override
    public String getPageName() {
        return PageTracker.getPageName(presenter);
    }

    @Override
    public String getPageSpmB() {
        return PageTracker.getPageSpmB(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isActive starts true and is cleared in onPause; the cart fetch in onStart refreshes the
        // header only while it is false.
        isActive = true;

        setThemeColor(Color.parseColor("#ecf0f1"));

        SFSrpConfig.ListConfig config = (SFSrpConfig.ListConfig) getCore().config.listConfig;
        // The fling velocity comes from the "redmart" config namespace, defaulting to "0.4"; a
        // non-numeric value makes Float.valueOf throw here.
        config.flingVelocity = Float.valueOf(OrangeConfig.getInstance().getConfig(
                "redmart", "flingVelocity", "0.4"));


        try {
            // A registration failure is only logged and the page still loads, but cell add-to-cart
            // callbacks then have no module.
            WXSDKEngine.registerModule("redmartWXTail", RedmartCellWxModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        searchModel = new SearchModel();
        SearchParamImpl param = (SearchParamImpl)searchModel.searchParam;
        // Set before the URL parameters, which go through the same setParam afterwards.
        param.setParam("m", "redmart");
        SearchDataSource dataSource = new SearchDataSource(searchModel, new LasSearchContext());
        presenter = new SearchPresenter(dataSource, searchModel, null, "", "", "", "", null);
        presenter.state.redmart = true;

        // These flags are static, so exactly one mode stays on for every search page until another
        // page changes them.
        SearchFlags.redmartMode = true;
        SearchFlags.lazmartMode = false;
        SearchFlags.defaultMode = false;

        Uri data = getIntent().getData();
        if(data != null) {
            Map<String, String> params = new HashMap();
            String originalUrl = null;
            try {
                // If decoding fails, originalUrl stays null and only the deep link's own
                // parameters are used.
                originalUrl = Logger.decode(data.getQueryParameter("__original_url__"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Parameters of the original URL override those of the deep link
            params = UrlParser.parseQuery(data.toString());
            if(!TextUtils.isEmpty(originalUrl)) {
                Map<String, String> originalParam = UrlParser.parseQuery(originalUrl);
                if (originalParam.containsKey("params")) {
                    String paramMapStr = originalParam.get("params");
                    Map<String, String> paramMap = (Map)JsonUtils.parse(paramMapStr);
                    if (paramMap.containsKey("addOnTip")) {
                        // With addOnTip present, each % becomes %25 (for example %22 becomes
                        // %2522), so a single decoding pass leaves the original escapes in the
                        // values.
                        originalUrl = originalUrl.replaceAll("%", "%25");
                        originalParam.clear();
                        originalParam = UrlParser.parseQuery(originalUrl);
                    }
                }

                params.putAll(originalParam);
            }

            param = (SearchParamImpl)searchModel.searchParam;
            Iterator it = params.entrySet().iterator();

            while(it.hasNext()) {
                Entry<String, String> entry = (Entry)it.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                // Entries with an empty key or value are dropped entirely, including the state
                // flags below.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Any non-empty categoryAsc value turns ascending order on.
                    if (key.equals("categoryAsc")) {
                        presenter.state.categoryAsc = true;
                    }

                    if ("params".equals(key)) {
                        presenter.state.params = value;
                    }

                    param.setParam(key, value);
                }
            }
        }

        // The container must exist before the widget is created, since the widget's views are
        // added to it.
        this.container = new FrameLayout(this);
        this.setContentView(container, new ViewGroup.LayoutParams(-1, -1));

        this.setBizType("redmart");

        widget = new SearchWidget(this, this, presenter, null, new SearchCallback(this));
        if (searchModel != null) {
            // Registration lets onEventMainThread receive ParamsEvent from this model's bus.
            searchModel.eventBus.register(this, false, 0);
        }

        if (widget != null) {
            widget.attach(this);
        }

        ((SearchRefresher)presenter.dataSource.refresher).refresh();
    }

    /**
     * Items are keyed by itemId, so adding an item again replaces its entry with the newer
     * quantity.
     */
    public void addCartItem(CartItem item) {
        if (cartItems != null) {
            cartItems.items.put(item.itemId, item);
        } else {
            List<CartItem> itemList = new ArrayList<>();
            itemList.add(item);
            cartItems = new CartItems(itemList);
        }

        refreshCartHeader(cartItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        widget.destroy();
        widget.clear();
        searchModel.dispose();
    }

    @Override
    public SearchWidget getSearchWidget() {
        return widget;
    }

    public void onEventMainThread(ParamsEvent paramsEvent) {
        reloadWithParams(paramsEvent.params);
    }

    public void reloadWithParams(Map<String, String> params) {
        // Unregistering before disposal keeps the old model's events from reaching this page.
        searchModel.eventBus.unregister(this);
        searchModel.dispose();
        searchModel = new SearchModel();
        searchModel.setParams(params);
        ((SearchParamImpl)searchModel.searchParam).setParam("m", "redmart");
        presenter = new SearchPresenter(new SearchDataSource(searchModel, new LasSearchContext()), searchModel, null, "", "", "", "", null);
        presenter.state.redmart = true;

        if (widget == null) {
            // Without a widget, the new model and presenter are kept but nothing is registered or
            // searched.
            return;
        }
        // The old widget is bound to the old presenter, so it is detached and destroyed before a
        // new one is built.
        widget.detach(this);
        widget.destroy();
        widget = null;
        widget = new SearchWidget(this, this, presenter, null, new PageViewListener() {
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
            searchModel.eventBus.register(this, false, 0);
        }

        if (widget != null) {
            widget.attach(this);
        }

        // Searches directly on the new model instead of using the data source refresher as in
        // onCreate.
        searchModel.doSearch();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        widget.pause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        widget.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cart is fetched on every start; a null result leaves cartItems unchanged.
        CartItemsStore.fetch(new DataCallback() {
            @Override
            public void onResult(Object callbackCartItems) {
                CartItems tmpCartItems = (CartItems) callbackCartItems;
                String key;
                if (tmpCartItems != null) {
                    // Items known locally but missing from the fetched cart are kept with quantity 0
                    if (cartItems != null) {
                        for(Iterator iterKey = cartItems.items.keySet().iterator(); iterKey.hasNext(); ) {
                            key = (String)iterKey.next();
                            CartItem item = (CartItem)cartItems.items.get(key);
                            CartItem networkItem = (CartItem)tmpCartItems.items.get(key);
                            if (networkItem == null) {
                                tmpCartItems.items.put(key, new CartItem(key, item.skuId, null, 0));
                            }
                        }
                    }

                    if (!isActive) {
                        // This runs while zero-quantity entries are still present, so removed
                        // items are shown with quantity 0 before they are pruned.
                        refreshCartHeader(tmpCartItems);
                    }

                    // After pruning, cartItems holds only items with a non-zero quantity.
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

    public final void refreshCartHeader(CartItems cartItems) {
        // Requires the header recycler to be laid out with a TRecyclerView.WrapperAdapter;
        // otherwise the cast or lookup fails.
        List<Integer> refreshIndexList = searchModel.updateCartItems(cartItems);
        RecyclerView view = (PartnerRecyclerView) findViewById(ViewIds.libsf_srp_header_list_recycler);
        int headCount = ((TRecyclerView.WrapperAdapter)view.getAdapter()).getHeaderCount();
        Iterator indexIterator = refreshIndexList.iterator();

        while(indexIterator.hasNext()) {
            int index = (Integer)indexIterator.next();
            // Indexes exclude header rows; for example, index 2 with 1 header notifies position 3.
            view.getAdapter().notifyItemChanged(index + headCount);
        }

    }

    @Override
    public CoreContext getCore() {
        return Logger.searchCore;
    }
}
