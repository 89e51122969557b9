/*
 * Weex-rendered suggestion cell. Each holder installs a WeexDataSource built from the activity,
 * SdkHolder.sdk, itself and the adapter's templates. It reports a fixed 48dp square as its Weex
 * size. It builds render data from the wrapped WeexBean's type and model plus a status map holding
 * width and index. On bind it logs tracking data before the framework bind runs.
 */
package app.search.suggestion.cell.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import app.list.padding.SdkHolder;
import app.searchtrack.SearchTrackHelper;
import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseWeexCell;
import com.taobao.android.searchbaseframe.nx3.WeexDataSource;

import java.util.HashMap;
import java.util.Map;

public class WeexSuggestionViewHolder extends BaseWeexCell<WeexCellBean, Void> {
    public Map<String, TemplateBean> templates;
    /**
     * Computed once when the class loads and shared by all holders.
     */
    public static int cellWidth = DensityUtil.dp2px(48.0F);
    public static int cellHeight = DensityUtil.dp2px(48.0F);

    // the view argument is not used
    public WeexSuggestionViewHolder(View view, Activity activity, Map<String, TemplateBean> templates, WidgetContext context, ListStyle listStyle, ViewGroup parent, int position) {
        super(activity, context, listStyle, parent, position, null);
        this.templates = templates;
        installRenderer();
    }

    public WeexSuggestionViewHolder(Activity activity, Map<String, TemplateBean> templates, WidgetContext context, ListStyle listStyle, ViewGroup parent, int position) {
        super(activity, context, listStyle, parent, position, null);
        this.templates = templates;
        installRenderer();
    }

    /**
     * Called from both constructors after templates is assigned, so the data source receives the
     * map rather than null.
     */
    public void installRenderer() {
        WeexDataSource weexDataSource = new WeexDataSource(getHostActivity(), SdkHolder.sdk, this, this, templates);
        setDataSource(weexDataSource);
    }

    @Override
    public int getWeexWidth(WeexBean weexBean) {
        return cellWidth;
    }

    @Override
    public int getWeexHeight(WeexBean weexBean) {
        return cellHeight;
    }

    @Override
    public Map<String, Object> buildRenderData(WeexCellBean item, int position, boolean isFullWidth, ListStyle listStyle) {
        // Width in dp for the template, separate from the static cellWidth. It is the screen width
        // minus two item spacings, halved for a half-width cell, or the whole screen when full
        // width. For example, a 1080px screen with 12px spacing gives 1056px, or 528px when half,
        // before px2dp.
        float cellWidth = (float) ScreenConfig.screenWidth - this.itemSpacing * 2;
        if (isFullWidth) {
            cellWidth = (float) ScreenConfig.screenWidth;
        } else {
            cellWidth /= 2;
        }
        cellWidth = DensityUtil.px2dp(cellWidth);

        Map<String, String> options = new HashMap<>();
        options.put("width", String.valueOf(cellWidth));
        options.put("index", String.valueOf(position));
        Map<String, Object> data = new HashMap<>();
        // Without a WeexBean the map stays empty, so no type, model or status is passed to the
        // template.
        if (item.mWeexBean != null) {
            data.put("__nxType__", item.mWeexBean.type);
            data.put("model", item.mWeexBean.model);
            data.put("status", options);
        }

        return data;
    }

    @Override
    public WeexBean getWeexBean(WeexCellBean wrapperBean) {
        return wrapperBean.mWeexBean;
    }

    @Override
    public void onWeexBound(WeexCellBean wrapperBean) {
        // Fills tracking data under page name "page_search" with the cell position before the base
        // bind runs.
        SearchTrackHelper.fillWeexUtLog("page_search", null, null, getCellPosition(), wrapperBean);
        super.onWeexBound(wrapperBean);
    }
}
