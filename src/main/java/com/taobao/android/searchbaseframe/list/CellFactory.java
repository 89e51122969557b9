package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.parse.TypedBean;
import com.taobao.android.searchbaseframe.parse.TypedBeanParser;
import com.taobao.android.searchbaseframe.parse.TypedParserRegistry;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cell types of a list: the parser of each and the creators of its cell widget, per list
 * style. A cell type gets a view type number for its adapter.
 */
public class CellFactory<BEAN extends TypedBean> {

    /** What a cell widget is made with. */
    public static class CellParams {
        public Activity activity;
        public WidgetContext parent;
        public ViewGroup container;
        public ListStyle listStyle;
        public int boundWidth;
        public Object setter;
        public Object model;
    }

    /** Makes a cell widget. */
    public interface Creator {
        EventDispatcher create(CellParams params);
    }

    private final CoreContext core;
    private final TypedParserRegistry typeParsers = new TypedParserRegistry();
    private final List<TypedBeanParser> parsers = new ArrayList<>();
    private final List<Class<?>> beanClasses = new ArrayList<>();
    private final Map<String, Creator> creators = new HashMap<>();

    public CellFactory(CoreContext core) {
        this.core = core;
    }

    public CoreContext getCore() {
        return core;
    }

    public void addParser(TypedBeanParser parser) {
        if (!parsers.contains(parser)) {
            parsers.add(parser);
            typeParsers.register(parser);
            if (!beanClasses.contains(parser.getBeanClass())) {
                beanClasses.add(parser.getBeanClass());
            }
        }
    }

    /** Registers a cell type: its parser, and the creators of its widget in list and grid style. */
    public void register(TypedBeanParser parser, Creator listCreator, Creator gridCreator) {
        addParser(parser);
        bind(ListStyle.LIST, parser.getBeanClass(), listCreator);
        bind(ListStyle.WATERFALL, parser.getBeanClass(), gridCreator);
    }

    /** The cell in json by its type's parser; null for an unknown type or a failed parse. */
    public BEAN parse(JSONObject json, Object result) {
        return typeParsers.parse(json, result);
    }

    /** Makes creator the maker of the widgets of beanClass cells in style. */
    public void bind(ListStyle style, Class<?> beanClass, Creator creator) {
        if (!beanClasses.contains(beanClass)) {
            beanClasses.add(beanClass);
        }
        creators.put(style + ":" + beanClass.getName(), creator);
    }

    /** The view type of cells of beanClass; -1 when unknown. */
    public int getViewType(Class<?> beanClass) {
        return beanClasses.indexOf(beanClass);
    }

    /** A new cell widget of viewType in style, or null when none is bound. */
    public EventDispatcher create(int viewType, ListStyle style, CellParams params) {
        if (viewType < 0 || viewType >= beanClasses.size()) {
            return null;
        }
        Creator creator = creators.get(style + ":" + beanClasses.get(viewType).getName());
        if (creator == null) {
            creator = creators.get(ListStyle.LIST + ":" + beanClasses.get(viewType).getName());
        }
        return creator == null ? null : creator.create(params);
    }
}
