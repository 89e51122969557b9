/*
 * Adds shared tracking parameters to the template parameters of an active page. It keeps the
 * search component in a field. After the parent fills the map, it reads the total search result
 * from the component's data source. When that result exists and has not failed, it adds rn, the
 * A/B rainbow value, bucket id, keyword, debug flag and list page type.
 */
package app.search.result;

import android.app.Activity;
import android.view.ViewGroup;

import app.abtest.AbTestUtil;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseActivePageComponent;
import app.search.config.SearchConfig;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.searchtrack.SearchTrackHelper;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import java.util.Map;

/**
 * 搜索：统一公共埋点参数
 */
public class SearchTrackingParams extends BaseActivePageComponent {

    /**
     * Holds the same component passed to the parent constructor. The parent receives the component
     * before templateBean, unlike this constructor's order.
     */
    public final SrpComponent dataSource;

    public SearchTrackingParams(Activity mActivity, WidgetContext widgetContext, TemplateBean templateBean, SrpComponent component, ViewGroup container, PageViewListener pageViewListener) {
        super(mActivity, widgetContext, component, templateBean, container, pageViewListener);

        this.dataSource = component;
    }

    @Override
    public void fillTemplateParams(Map<String, Object> item) {
        super.fillTemplateParams(item);
        // The local datasource is the component's SrpDatasource; the field dataSource is the
        // component itself.
        SrpDatasource datasource = dataSource.getDataSource();
        LasSearchResult searchResult = datasource.getTotalSearchResult();
        // On a missing or failed result only the parent's entries stay in the map.
        if (searchResult == null || searchResult.isFailed()) {
            return;
        }

        item.put("rn", searchResult.getRn());
        item.put("rainbow", AbTestUtil.getRainbow());
        item.put("bucketId", searchResult.getBucketId());
        item.put("keyword", datasource.getKeyword());
        // The debug flag is stored as the string "true" or "false", not as a boolean.
        item.put("dev", String.valueOf(SearchConfig.getInstance().isDebug()));
        // 列表页面类型
        item.put("pageType", SearchTrackHelper.getListType(dataSource));
    }
}
