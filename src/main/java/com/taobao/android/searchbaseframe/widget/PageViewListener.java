package com.taobao.android.searchbaseframe.widget;

import android.view.View;

/** Told when a widget adds its root view to, or removes it from, its parent container. */
public interface PageViewListener {

    void onAddView(View view);

    void onRemoveView(View view);
}
