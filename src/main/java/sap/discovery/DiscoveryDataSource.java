/*
 * Runs the discovery search through the search framework: it supplies the result type, the local
 * data manager and a DiscoveryRequestAdapter, fills the request parameters, and after each request
 * posts the result, wrapped, as an event on the page it was created for.
 */
package sap.discovery;

import com.taobao.android.searchbaseframe.datasource.SearchConfig;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.SearchTask;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.zalnotra.android.search.sap.datasource.DiscoveryResult;
import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.list.padding.SdkHolder;
import app.network2.RequestParamsBuilder;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DiscoveryDataSource extends SearchDataSource<DiscoveryResult, LasLocalManager> {

    /**
     * Held weakly so a pending request does not keep the page alive; once the page is collected,
     * results are no longer posted.
     */
    public WeakReference<Widget> pageRef;

    public DiscoveryDataSource(Widget page) {
        super(SdkHolder.sdk);
        pageRef = new WeakReference(page);
    }

    @Override
    public DiscoveryResult createResult(boolean emptyResult) {
        return new DiscoveryResult(emptyResult);
    }

    @Override
    public LasLocalManager onCreateLocalDataManager() {
        return new LasLocalManager();
    }

    @Override
    public DiscoveryRequestAdapter<DiscoveryResult> onCreateRequestAdapter() {
        return new DiscoveryRequestAdapter(getCore());
    }

    @Override
    public boolean doNewSearch() {
        return super.doNewSearch();
    }

    @Override
    public boolean onPostRequest(DiscoveryResult result, SearchTask.Tag request, long startTime, SearchConfig config) {
        // The base class's hasData answer is returned unchanged; posting the event does not affect
        // it.
        boolean hasData = super.onPostRequest(result, request, startTime, config);
        Widget page = pageRef.get();

        if (page != null) {
            page.postEvent(DiscoveryResultWrapper.wrap(result, this));
        }

        return hasData;
    }

    @Override
    public Map<String, String> buildSearchParams(SearchParamImpl param) {

        Map<String, String> p = param.createUrlParams();
        // 搜索接口请求的编码格式
        p.put("code", "utf-8");
        // These fixed values overwrite any same-named keys from createUrlParams.
        p.put("m", "searchDiscovery");
        p.put("from", "discovery");

        // Added after the fixed keys, into the same map that is logged and returned.
        RequestParamsBuilder.addCommonParams(p);

        getCore().getLog().log("DiscoveryDataSource", "final SearchParam: " + p);

        return p;
    }

    @Override
    public String getTrackingName() {
        return "activatePage";
    }
}
