/*
 * Renders one Weex trend cell at a fixed size of DensityUtil.dp2px(48) on both sides. Its render
 * data comes from the cell bean's WeexBean plus a status map of width, index and page type. The
 * constructor builds a WeexDataSource from the template map, so the templates must be assigned
 * before that call. Every event passed to onEvent also calls SearchUtTracker.showTrend, and every
 * Weex bind fills tracking logs before the base class handles it.
 */
package trend.weex;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseWeexCell;
import com.taobao.android.searchbaseframe.nx3.WeexCellEvent;
import com.taobao.android.searchbaseframe.nx3.WeexDataSource;
import app.list.padding.SdkHolder;
import app.searchtrack.SearchTrackHelper;
import app.searchtrack.SearchUtTracker;

import java.util.HashMap;
import java.util.Map;

public class WeexTrendCell extends BaseWeexCell<WeexCellBean, Void> {

    public Map<String, TemplateBean> templates;
    /**
     * These are static, so they are computed once when the class loads and shared by all cells.
     * getWeexWidth and getWeexHeight return them whatever the WeexBean is.
     */
    public static int defaultWidth = DensityUtil.dp2px(48);
    public static int defaultHeight = DensityUtil.dp2px(48);

    public WeexTrendCell(Activity activity, Map<String, TemplateBean> templates, WidgetContext widgetContext, ListStyle listStyle, ViewGroup parent, int index) {
        super(activity, widgetContext, listStyle, parent, index, null);
        this.templates= templates;
        // Must follow the templates assignment, because initDataSource reads that field; called
        // earlier, it would pass null.
        initDataSource();
    }

    @Override
    public void release(){
        super.release();
    }
    @Override
    public int getWeexWidth(WeexBean weexBean) {
        return defaultWidth;
    }

    @Override
    public int getWeexHeight(WeexBean weexBean) {
        return defaultHeight;
    }

    @Override
    public void onEvent(WeexCellEvent event) {
        super.onEvent(event);
        // Tracking runs after the base class handles the event, for every event type.
        SearchUtTracker.showTrend();
    }

    @Override
    public void bind(int position, WeexCellBean model) {
        super.bind(0, model);
    }

    @Override
    public Map<String, Object> buildRenderData(WeexCellBean model, int index, boolean fullSpan, ListStyle listStyle) {
        Map<String, Object> params = new HashMap<>();
        float cellWidth;
        // A full-span cell takes the whole screen width. Otherwise it gets half of what is left
        // after two item spacings. For example, a 1080 px screen with 12 px spacing gives (1080 -
        // 24) / 2 = 528 px.
        if (fullSpan) {
            cellWidth = ScreenConfig.screenWidth;
        } else {
            cellWidth = ((float) ScreenConfig.screenWidth - 2 * itemSpacing) / 2.0F;
        }
        // The computed width is turned from pixels into dp before it is written into status.
        cellWidth = DensityUtil.px2dp(cellWidth);

        // Every status value is a string. The width is the float's text, such as "176.0", the
        // index is its decimal text, and the page type is always "search".
        Map<String, String> status = new HashMap<>();
        status.put("width", String.valueOf(cellWidth));
        status.put("index", String.valueOf(index));
        status.put("pageType", "search");


        WeexBean weexBean = model.mWeexBean;
        // Without a WeexBean the returned map stays empty, so no type, model or status reaches the
        // renderer.
        if (weexBean != null) {
            params.put("__nxType__", weexBean.type);
            params.put("model", weexBean.model);
            JSONObject filter = new JSONObject();
            params.put("status", status);
        }
        return params;
    }

    public void initDataSource() {
        // SdkHolder.sdk is read at this point. The cell passes itself as two of the data source's
        // arguments, along with the templates field.
        setDataSource(new WeexDataSource(getHostActivity(), SdkHolder.sdk, this, this,templates));
    }


    @Override
    public WeexBean getWeexBean(WeexCellBean bean) {
        // Returns the bean's WeexBean field as is, which is null when the bean holds none.
        return bean.mWeexBean;
    }

    @Override
    public void onWeexBound(WeexCellBean model) {
        // Tracking is filled before super.onWeexBound runs, using the string "page_search" and the
        // cell's current position.
        SearchTrackHelper.fillWeexUtLog("page_search", null, null, getCellPosition(), model);
        super.onWeexBound(model);
    }

}
