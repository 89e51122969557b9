/*
 * Adapts a subclass's items to cell widgets for a RecyclerView. getItemViewType sorts each item
 * into one of two fixed types for cells the subclass makes, or into an index in a growing table of
 * (factory view type, list style) pairs. onCreateViewHolder reads that table back so the cell
 * factory builds the cell in the style the type was recorded with. Holders that are
 * EventDispatchers get bind on bind and onUnbindData on recycle. A type that yields no cell gets
 * an empty FrameLayout holder. Because the list style is part of each table key, changing the
 * style rebinds everything and records new pairs.
 */
package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that shows typed beans with cell widgets in its list style. A bean's cell comes
 * from the subclass when it is a custom cell or a template cell, else from the cell factory by the
 * bean's class.
 */
public abstract class ListStyleHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed types for subclass-made cells; they lie far above the indices 0, 1, 2… that factory
     * types take from cellTypes, so the two ranges cannot meet while fewer than 100000 pairs are
     * recorded.
     */
    private static final int TYPE_CUSTOM = 100000;
    private static final int TYPE_WEEX = 100001;

    private final CellFactory cellFactory;
    private ListStyle listStyle;
    private final Activity activity;
    private final WidgetContext widgetContext;
    private final int position;
    /**
     * Handed to every factory-made cell through CellParams.model.
     */
    private final Object model;
    /** Factory view type and list style of each factory cell type, indexed by adapter view type. */
    private final List<Pair<Integer, ListStyle>> cellTypes = new ArrayList<>();

    public ListStyleHolder(CellFactory cellFactory, ListStyle listStyle, Activity activity, WidgetContext widgetContext, int position, Object model) {
        this.cellFactory = cellFactory;
        this.listStyle = listStyle;
        this.activity = activity;
        this.widgetContext = widgetContext;
        this.position = position;
        this.model = model;
    }

    public abstract Object getItem(int position);

    /** The typed bean at position, or null when it is none. */
    public BaseTypedBean getTypedBean(int position) {
        Object item = getItem(position);
        return item instanceof BaseTypedBean ? (BaseTypedBean) item : null;
    }

    public boolean isCustomCell(Object item) {
        return false;
    }

    public boolean isWeexCell(Object item) {
        return false;
    }

    public EventDispatcher createCustomCell(ViewGroup parent) {
        return null;
    }

    /** The cell of template-drawn beans; null when this list has none. */
    public EventDispatcher createWeexCell(ViewGroup parent) {
        return null;
    }

    public ListStyle getListStyle() {
        return listStyle;
    }

    public void setListStyle(ListStyle listStyle) {
        // Reference comparison: only a different style triggers the full rebind, after which
        // getItemViewType records pairs for the new style.
        if (this.listStyle != listStyle) {
            this.listStyle = listStyle;
            notifyDataSetChanged();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public WidgetContext getWidgetContext() {
        return widgetContext;
    }

    /** The position of this list among its siblings (such as its tab). */
    public int getPosition() {
        return position;
    }

    public Object getModel() {
        return model;
    }

    public CellFactory getCellFactory() {
        return cellFactory;
    }

    /**
     * Checks run in order (custom, template, factory), so an item claimed by isCustomCell never
     * reaches isWeexCell. Example: an item of class A in style LIST adds pair (factory type of A,
     * LIST) at index 0 and returns 0; a class B item gets 1; A again finds 0; after
     * setListStyle(GRID) an A item adds a new pair and gets 2.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (isCustomCell(item)) {
            return TYPE_CUSTOM;
        }
        if (isWeexCell(item)) {
            return TYPE_WEEX;
        }
        // -1 stands for "no factory type", which onCreateViewHolder passes to the factory as is.
        if (cellFactory == null || item == null) {
            return -1;
        }
        Pair<Integer, ListStyle> cellType = Pair.create(cellFactory.getViewType(item.getClass()), listStyle);
        // Pair equality compares both members by value, so the same class in the same style always
        // maps to the same index.
        int type = cellTypes.indexOf(cellType);
        if (type < 0) {
            cellTypes.add(cellType);
            type = cellTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EventDispatcher cell = null;
        if (viewType == TYPE_CUSTOM) {
            cell = createCustomCell(parent);
        } else if (viewType == TYPE_WEEX) {
            cell = createWeexCell(parent);
        } else if (cellFactory != null) {
            // A type of -1 or one outside the table has no pair; it falls back to the current list
            // style and hands viewType itself to the factory.
            Pair<Integer, ListStyle> cellType = viewType >= 0 && viewType < cellTypes.size() ? cellTypes.get(viewType) : null;
            ListStyle style = cellType != null ? cellType.second : listStyle;
            CellFactory.CellParams params = new CellFactory.CellParams();
            params.activity = activity;
            params.parent = widgetContext;
            params.container = parent;
            params.listStyle = style;
            // The container's width when the holder is made; 0 if it has not been laid out yet.
            params.boundWidth = parent.getWidth();
            params.model = model;
            cell = cellFactory.create(cellType != null ? cellType.first : viewType, style, params);
        }
        // onCreateViewHolder must not return null, so the empty holder stands in; bind and recycle
        // skip it because it is not an EventDispatcher.
        if (cell == null) {
            View empty = new FrameLayout(parent.getContext());
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return cell;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only EventDispatcher holders receive data; the empty fallback holder stays blank.
        if (holder instanceof EventDispatcher) {
            ((EventDispatcher) holder).bind(position, getItem(position));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lets the cell drop what it holds for its item before the holder is reused for another
        // position.
        if (holder instanceof EventDispatcher) {
            ((EventDispatcher) holder).onUnbindData();
        }
    }
}
