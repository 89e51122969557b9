package app.search.result.parse;

/**
 * Holds the title and autoRefresh flag that every SrpComponent built on this state reads and
 * writes; autoRefresh starts false.
 */
public class SrpState extends g.r.f.u.f.e.r.e_2<SrpDatasource> {

    public String title;

    public boolean autoRefresh = false;

    public SrpState(SrpDatasource datasource, g.r.f.u.i.a_2 runtimeContext) {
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
