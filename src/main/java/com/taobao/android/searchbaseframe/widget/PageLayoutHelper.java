package com.taobao.android.searchbaseframe.widget;

import android.view.View;

/**
 * The view listener of a widget whose view its creator places (a recommendation list handed back
 * to its caller, who puts it in its own layout): the view is not added to the widget's container.
 */
public class PageLayoutHelper implements PageViewListener {

    @Override
    public void onAddView(View view) {
    }

    @Override
    public void onRemoveView(View view) {
    }
}
