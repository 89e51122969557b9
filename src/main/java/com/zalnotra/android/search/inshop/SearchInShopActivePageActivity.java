/*
 * Activity for the in-shop search entry page. onCreate builds a SearchParams2 from the launching
 * intent, marks it in-shop and hands it to a SapPageWidget, whose PageViewListener swaps views
 * inside a full-screen ImmersiveFrameLayout. Pause, resume and destroy are forwarded to that
 * widget, so presenter must exist before those callbacks run. The core context comes from the
 * shared SdkHolder.
 */
package com.zalnotra.android.search.inshop;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.uikit.ImmersiveFrameLayout;

import com.taobao.android.searchbaseframe.CoreContext;
import app.search.ui.Gate;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import sap.core.SearchParams2;
import app.search.page.SapPageWidget;
import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.list.padding.SearchBootstrap;

public class SearchInShopActivePageActivity extends SearchActivity implements WidgetContext, Gate {
    public SearchParams2 searchParams;
    public SapPageWidget presenter;
    public ImmersiveFrameLayout immersiveLayout;

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchParams = new SearchParams2();
        Uri data = getIntent().getData();
        // URI query values are applied first; a URI without these keys passes null to the setters.
        if (data != null) {
            String rawParams = data.getQueryParameter("params");
            searchParams.setRawParams(rawParams);
            searchParams.setExtra(data.getQueryParameter("placeholder"));
            searchParams.setFrom(data.getQueryParameter("recommend_hint"));
        }
        Bundle bundle = getIntent().getExtras();
        // Extras are read after the URI, so when both are present the setters are called again
        // with the bundle's values, null for keys the bundle lacks.
        if (bundle != null) {
            String rawParams = bundle.getString("params");
            searchParams.setRawParams(rawParams);
            searchParams.setExtra(bundle.getString("placeholder"));
            searchParams.setFrom(bundle.getString("recommend_hint"));
        }
        // Applied whether or not either source supplied anything.
        searchParams.setInShop(true);
        immersiveLayout = new ImmersiveFrameLayout(this);
        setContentView(immersiveLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        presenter = new SapPageWidget(this, this, searchParams, null, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                // Clears the whole container rather than only the given view.
                immersiveLayout.removeAllViews();
            }

            @Override
            public void onAddView(View view) {
                immersiveLayout.addView(view);
            }
        });
        SearchBootstrap.registerAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context-destroy signal goes out before the widget itself is destroyed.
        presenter.onCtxDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onCtxPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onCtxResume();
    }

    @Override
    public String getPageName() {
        return "page_searchShop";
    }

    @Override
    public String getPageSpmB() {
        return "searchshop";
    }

    @Override
    public boolean isOpen() {
        return true;
    }
}
