/*
 * Mutable bundle of what a widget factory needs to build a child widget; DataKey copies all five
 * fields when it adds its key. The three-argument constructor leaves container and listener null
 * until the chained setters fill them.
 */
package com.taobao.android.searchbaseframe.business.srp.widget;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * What a factory needs to create a child widget: the activity, the parent, the model, and where
 * the child's view goes.
 */
public class ItemData {

    public Activity activity;
    public WidgetContext parent;
    public Object model;
    public ViewGroup container;
    public PageViewListener listener;

    public ItemData(Activity activity, WidgetContext parent, Object model) {
        this.activity = activity;
        this.parent = parent;
        this.model = model;
    }

    /**
     * Delegates to the three-argument constructor, then sets where the child's view goes.
     */
    public ItemData(Activity activity, WidgetContext parent, Object model, ViewGroup container, PageViewListener listener) {
        this(activity, parent, model);
        this.container = container;
        this.listener = listener;
    }

    /**
     * Returns this so calls chain, e.g. new ItemData(a, p, m).setContainer(c).setListener(l).
     */
    public ItemData setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public ItemData setListener(PageViewListener listener) {
        this.listener = listener;
        return this;
    }
}
