package com.zalnotra.android.search.redmart;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.helper.android.base.core.util.log.Logger;
import com.zalnotra.android.search.active.SearchParams;
import com.zalnotra.android.search.active.event.FocusEvent;
import com.zalnotra.android.search.active.page.PageManager;
import com.zalnotra.android.search.base.BaseActivity;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.widget.PageViewListener;

public class RedmartSearchActivePageActivity extends BaseActivity implements WidgetContext {

    public SearchParams searchParams;
    public PageManager presenter;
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

        searchParams = new SearchParams();
        // The deep link data may be absent; search params then keep their defaults.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String paramStr = uri.getQueryParameter("params");
            searchParams.parseParams(paramStr);
            searchParams.setPlaceholder(uri.getQueryParameter("placeholder"));
            searchParams.recommendHint = uri.getQueryParameter("recommend_hint");
        }
        // Set after parsing so these values override anything the "params" query parameter
        // carried.
        searchParams.shopSearch = true;
        searchParams.bizName = "redmart";

        container = new FrameLayout(this);
        container.setBackgroundColor(Color.parseColor("#ecf0f1"));
        // Both -1 values are MATCH_PARENT, so the container fills the window.
        setContentView(container, new FrameLayout.LayoutParams(-1, -1));

        this.setBizType("redmart");

        // Views from the page manager are swapped into the container; a removal clears every
        // child, not only the given view.
        presenter = new PageManager(this, this, searchParams, null, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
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
        presenter.destroy();
        presenter.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        // Window focus changes reach the page manager as FocusEvent posts on its event bus.
        presenter.getModel().getEventBus().post(new FocusEvent(b));
    }

    @Override
    public CoreContext getCore() {
        return Logger.searchCore;
    }
}
