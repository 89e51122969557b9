package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * The widget of one list cell: a view holder that binds BEAN data and passes on the events of its
 * views. MODEL is what the cell works for (a page host or presenter), null when none.
 */
public abstract class EventDispatcher<BEAN, MODEL> extends RecyclerView.ViewHolder {

    protected final Activity activity;
    protected final WidgetContext widgetContext;
    protected ListStyle listStyle;
    protected final int boundWidth;
    protected final MODEL model;
    protected BEAN data;
    protected int position = -1;

    public EventDispatcher(View itemView, Activity activity, WidgetContext widgetContext, ListStyle listStyle, int boundWidth, MODEL model) {
        super(itemView);
        this.activity = activity;
        this.widgetContext = widgetContext;
        this.listStyle = listStyle;
        this.boundWidth = boundWidth;
        this.model = model;
    }

    public EventDispatcher(View itemView, Activity activity, WidgetContext widgetContext, ListStyle listStyle, int boundWidth) {
        this(itemView, activity, widgetContext, listStyle, boundWidth, null);
    }

    /** Binds bean shown at position. */
    public void bind(int position, BEAN bean) {
        this.position = position;
        this.data = bean;
        onBindData(position, bean);
    }

    /** Shows bean; subclasses fill their views here. */
    public void onBindData(int position, BEAN bean) {
    }

    /** Called when the cell leaves the list or is bound again. */
    public void onUnbindData() {
    }

    public BEAN getData() {
        return data;
    }

    public int getCellPosition() {
        return position;
    }

    public Activity getActivity() {
        return activity;
    }

    public WidgetContext getWidgetContext() {
        return widgetContext;
    }

    public ListStyle getListStyle() {
        return listStyle;
    }

    public MODEL getModel() {
        return model;
    }

    public int getBoundWidth() {
        return boundWidth;
    }

    /** Subscribes subscriber to the bus of the widget this cell lives in. */
    public void subscribeEvent(Object subscriber) {
        if (widgetContext instanceof com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter) {
            ((com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter) widgetContext).subscribeEvent(subscriber);
        }
    }

    public void unsubscribeEvent(Object subscriber) {
        if (widgetContext instanceof com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter) {
            ((com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter) widgetContext).unsubscribeEvent(subscriber);
        }
    }

    /** Posts event on the bus of the widget this cell lives in. */
    public void postEvent(Object event) {
        if (widgetContext instanceof com.taobao.android.searchbaseframe.widget.Widget) {
            ((com.taobao.android.searchbaseframe.widget.Widget) widgetContext).postEvent(event);
        }
    }
}
