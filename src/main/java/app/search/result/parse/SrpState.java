package app.search.result.parse;

import com.taobao.android.searchbaseframe.business.srp.widget.XslPageConfig;
import com.taobao.android.searchbaseframe.context.BaseSearchContext;

/**
 * Holds the title and autoRefresh flag that every SrpComponent built on this state reads and
 * writes; autoRefresh starts false.
 */
public class SrpState extends XslPageConfig<SrpDatasource> {

    public String title;

    public boolean autoRefresh = false;

    public SrpState(SrpDatasource datasource, BaseSearchContext runtimeContext) {
        super(datasource, runtimeContext);
    }


    public String getTitle() {
        return title;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Whether the page may be pulled down to search again; kept in the page config. */
    public void setPullDownEnabled(boolean enabled) {
        put("pullDownEnabled", enabled);
    }

    /** Whether pulling up at the end of the list loads the next page; kept in the page config. */
    public void setPullUpEnabled(boolean enabled) {
        put("pullUpEnabled", enabled);
    }
}
