/*
 * Hosts the in-shop Redmart search active page (SapPageWidget), configured from the launching deep
 * link's query parameters. onCreate builds SearchParams2, installs a full-screen FrameLayout, then
 * creates the widget, whose PageViewListener swaps its root view into that container. Pause,
 * resume, window focus and destroy are forwarded to the widget, and getCore supplies the shared
 * SdkHolder core that the widget reads through WidgetContext.
 */
package com.zalnotra.android.search.redmart;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.search.page.SapPageWidget;
import com.zalnotra.android.search.active.event.FocusEvent;
import sap.core.SearchParams2;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.widget.PageViewListener;

public class RedmartSearchActivePageActivity extends SearchActivity implements WidgetContext {

    public SearchParams2 searchParams;
    public SapPageWidget presenter;
    public FrameLayout container;

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no intent URI, only the in-shop flag and biz name below are set on these params.
        searchParams = new SearchParams2();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The "params" value goes in raw, "placeholder" becomes the extra and "recommend_hint"
            // becomes the from value.
            String paramStr = uri.getQueryParameter("params");
            searchParams.setRawParams(paramStr);
            searchParams.setExtra(uri.getQueryParameter("placeholder"));
            searchParams.setFrom(uri.getQueryParameter("recommend_hint"));
        }
        // Set after the URI block, so these two always apply whatever the link contained.
        searchParams.setInShop(true);
        searchParams.bizName = "redmart";

        // The container must exist and be the content view before the widget is built, since the
        // listener adds views into it.
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.parseColor("#ecf0f1"));
        setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.setBizType("redmart");

        // The widget receives this activity twice, once as the host activity and once as the
        // WidgetContext.
        presenter = new SapPageWidget(this, this, searchParams, null, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                // Clears the whole container, not just the view passed in.
                container.removeAllViews();
            }

            @Override
            public void onAddView(View view) {
                container.addView(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget is destroyed first and then detached from its container.
        presenter.destroy();
        presenter.removeFromContainer();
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
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        // Focus changes reach the widget as a FocusEvent on its event bus instead of a direct
        // call.
        presenter.postEvent(new FocusEvent(b));
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }
}
