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
}
