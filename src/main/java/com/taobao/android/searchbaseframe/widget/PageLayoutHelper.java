package com.taobao.android.searchbaseframe.widget;

import android.view.View;

/**
 * The view listener of a widget that adds its view to its own container: the widget does the
 * adding and removing, this listener only hears of it.
 */
public class PageLayoutHelper implements PageViewListener {

    @Override
    public void onAddView(View view) {
    }

    @Override
    public void onRemoveView(View view) {
    }
}
