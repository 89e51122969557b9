package com.taobao.android.searchbaseframe;

import android.content.Context;

import com.taobao.android.searchbaseframe.business.recommend.RecommendModule;
import com.taobao.android.searchbaseframe.event.EventBus;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.factory.FactoryHolder;
import com.taobao.android.searchbaseframe.list.CellFactory;
import com.taobao.android.searchbaseframe.net.NetworkRegistry;
import com.taobao.android.searchbaseframe.parse.ParserRegistry;
import com.taobao.android.searchbaseframe.parse.TypedParserRegistry;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.android.searchbaseframe.widget.WidgetRegistry;

import app.search.frame.base.callback.PageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The search framework of one app, made by CoreBootstrap: its settings and the registries of
 * parsers, widget factories, network adapters and templates the app fills in.
 */
public class CoreContext {

    private final Context context;
    private final SdkConfig config;
    private final String bizName;
    private final SdkLog log = SdkLog.getInstance();
    private final FactoryHolder factories = new FactoryHolder();
    private final ConfigHolder configs = new ConfigHolder();
    private final EventBus eventBus = new EventBus();
    private final ParserRegistry parserRegistry = new ParserRegistry();
    private final TypedParserRegistry dataSources = new TypedParserRegistry();
    private final CellFactory<BaseCellBean> cells = new CellFactory<>(this);
    private final WidgetRegistry widgets = new WidgetRegistry();
    private final NetworkRegistry networkRegistry = new NetworkRegistry();
    private final List<Object> templateRegistry = new ArrayList<>();
    private final RecommendModule recommendModule;
    private final com.taobao.android.searchbaseframe.chitu.Chitu chitu = new com.taobao.android.searchbaseframe.chitu.Chitu();
    private final List<PageCallback> pageCallbacks = new ArrayList<>();

    public CoreContext(Context context, SdkConfig config, String bizName) {
        this.context = context;
        this.config = config;
        this.bizName = bizName;
        this.recommendModule = new RecommendModule(this);
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public String getBizName() {
        return bizName;
    }

    public SdkLog getLog() {
        return log;
    }

    public FactoryHolder factories() {
        return factories;
    }

    public ConfigHolder configs() {
        return configs;
    }

    /** The bus of framework-wide events, such as network monitoring. */
    public EventBus getEventBus() {
        return eventBus;
    }

    /** The parsers of whole result responses, by name. */
    public ParserRegistry getParserRegistry() {
        return parserRegistry;
    }

    /** The parsers of result modules, by type name. */
    public TypedParserRegistry dataSources() {
        return dataSources;
    }

    /** The list cell types: their parsers and the creators of their widgets. */
    public CellFactory<BaseCellBean> cells() {
        return cells;
    }

    /** The factories of module widgets, by type name. */
    public WidgetRegistry widgets() {
        return widgets;
    }

    public NetworkRegistry getNetworkRegistry() {
        return networkRegistry;
    }

    /** The template caches the app added. */
    public List<Object> getTemplateRegistry() {
        return templateRegistry;
    }

    public RecommendModule getRecommendModule() {
        return recommendModule;
    }

    /** The debug tool switch. */
    public com.taobao.android.searchbaseframe.chitu.Chitu chitu() {
        return chitu;
    }

    /** Registers a page or module, so that a page binder can bind it. */
    public void addCallback(PageCallback callback) {
        pageCallbacks.add(callback);
    }
}
