/*
 * Hosts one search result page by pairing an SrpState controller with an SrpDatasource and keeping
 * the search params, channel, page name, tracking key, tracking params and screen type it is
 * given. Title and auto-refresh calls go straight through to the controller, so every page built
 * on the same controller reads and writes the same values. When the host needs a page for a tab,
 * the registered creator builds a new component. That component's datasource starts from this
 * page's current params with "tab" set, and it shares every other field with this one.
 */
package app.search.result.parse;

import com.taobao.android.searchbaseframe.business.srp.widget.ChildPageCreator;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.zalnotra.catalog.tracker.ScreenType;
import com.zalnotra.core.catalog.SearchParams;

import java.util.Map;

public class SrpComponent extends PageHost<SrpDatasource> {

    public final SearchParams searchParams;
    public final SrpState controller;
    public final String channel;
    public final String pageName;
    public final String trackingKey;
    public final String utParams;
    public final ScreenType screenType;

    public SrpComponent(SrpState controller,
                        SrpDatasource datasource,
                        SearchParams searchParams,
                        String channel,
                        String pageName,
                        String trackingKey,
                        String utParams,
                        ScreenType vScreen) {
        super(controller, datasource);
        this.controller = controller;
        this.searchParams = searchParams;
        this.channel = channel;

        this.pageName = pageName;
        this.trackingKey = trackingKey;
        this.utParams = utParams;
        this.screenType = vScreen;

        // Child pages are built per tab. Each child gets the same controller, so a title set on a
        // child is also the title this page returns.
        setChildPageCreator(new ChildPageCreator() {
            @Override
            public SrpComponent create(String tab) {

                // The params are read from this page's datasource when the child is created. A
                // child for tab "x" therefore carries the query and filters current at that
                // moment, plus tab=x.
                Map<String, String> params = getDataSource().getParamsSnapshot();
                SrpDatasource srpDatasource = new SrpDatasource();
                srpDatasource.setParams(params);

                srpDatasource.setParam("tab", tab);
                return new SrpComponent(SrpComponent.this.controller,
                        srpDatasource, SrpComponent.this.searchParams, SrpComponent.this.channel, SrpComponent.this.pageName,
                        SrpComponent.this.trackingKey, SrpComponent.this.utParams, SrpComponent.this.screenType);
            }
        });


    }

    public boolean isAutoRefresh() {

        return controller.isAutoRefresh();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        controller.setAutoRefresh(autoRefresh);
    }

    public String getTitle() {
        return controller.getTitle();
    }

    public void setTitle(String pageTitle) {
        controller.setTitle(pageTitle);
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }
}
