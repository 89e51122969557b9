package com.taobao.android.searchbaseframe.business.recommend;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.list.CellFactory;
import com.taobao.android.searchbaseframe.parse.TypedBeanParser;
import com.taobao.android.searchbaseframe.parse.TypedParserRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-facing settings of the search framework of a CoreContext: the debug panel, switches,
 * cell types and the business configs SFSrpConfig and RcmdConfig installed.
 */
public class RecommendModule {

    /** Where the debug panel lives. */
    public static class ChituBuilder {
        public String name;
        public String panelUrl;
        public String uploadUrl;

        public void setName(String name) {
            this.name = name;
        }

        public void setPanelUrl(String panelUrl) {
            this.panelUrl = panelUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }
    }

    /** Switches read from remote config, by key prefix. */
    public static class Switches {
        public final List<String> prefixes = new ArrayList<>();
        public boolean recordEnabled = true;
        public boolean debugEnabled;

        public void addPrefix(String prefix) {
            prefixes.add(prefix);
        }

        public void setRecordEnabled(boolean recordEnabled) {
            this.recordEnabled = recordEnabled;
        }

        public void setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }
    }

    /** Registers cell types: a parser and the widget creators for list and grid style. */
    public class ListBuilder {
        public void register(TypedBeanParser parser, CellFactory.Creator listCreator, CellFactory.Creator gridCreator) {
            core.cells().register(parser, listCreator, gridCreator);
        }
    }

    private final CoreContext core;
    private final ChituBuilder chituBuilder = new ChituBuilder();
    private final Switches switches = new Switches();
    private final ListBuilder listBuilder = new ListBuilder();

    public RecommendModule(CoreContext core) {
        this.core = core;
    }

    public ChituBuilder getChituBuilder() {
        return chituBuilder;
    }

    public Switches getSwitches() {
        return switches;
    }

    public ListBuilder getListBuilder() {
        return listBuilder;
    }

    /** The module parsers (filters and other modules). */
    public TypedParserRegistry getFilterRegistry() {
        return core.dataSources();
    }

    public Object getRcmdConfig() {
        return core.configs().getRcmdConfig();
    }

    public Object getWidgetProviderConfig() {
        return core.configs().getWidgetProviderConfig();
    }

    public Object getDataSourceConfig() {
        return core.configs().getDataSourceConfig();
    }

    public Object getPageStyleConfig() {
        return core.configs().getPageStyleConfig();
    }

    public Object getListLayoutConfig() {
        return core.configs().getListLayoutConfig();
    }
}
