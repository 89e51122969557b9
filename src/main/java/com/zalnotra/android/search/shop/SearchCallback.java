package com.zalnotra.android.search.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.PageViewListener;

/** Puts a search page's view into its activity's content and takes it out again. */
public class SearchCallback implements PageViewListener {
    public final Activity activity;

    public SearchCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddView(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    @Override
    public void onRemoveView(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
    }
}
