/*
 * Renders list cells. Before the parent fill it adds a "width" entry in dp to each render item.
 * Before a Weex cell is bound it fills search tracking data. The width depends on the list style:
 * full screen width for LIST, otherwise one of two columns.
 */
package app.search.result;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseListComponent;
import app.list.padding.ListPaddingProvider;
import app.search.result.parse.SrpComponent;
import app.searchtrack.SearchTrackHelper;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import java.util.Map;

/**
 * List 组件
 */
public class ListItemComponent extends BaseListComponent<SrpComponent> {

    public ListItemComponent(Activity mActivity, SrpComponent sharedData, WidgetContext wc, ListStyle listStyle, ViewGroup container, int initPosition) {
        super(mActivity, sharedData, wc, listStyle, container, initPosition);
    }

    @Override
    public void fillRenderData(Map<String, Object> item) {
        // The parent fill runs first, so the width put below replaces any "width" entry already in
        // the map.
        super.fillRenderData(item);
        float itemWidthPx;
        if (getListStyle() == ListStyle.LIST) {
            itemWidthPx = ScreenConfig.screenWidth;
        } else {
            // Two columns share the screen after removing six item spacings and two small
            // paddings. For example, (1080 - 10*6 - 12*2) / 2 = 498 px before conversion to dp.
            itemWidthPx = ((float) ScreenConfig.screenWidth - itemSpacing * 6 - ListPaddingProvider.paddingSmall * 2) / 2;
        }
        float itemWidthDp = (float) DensityUtil.px2dp(itemWidthPx);

        item.put("width", itemWidthDp);
    }

    @Override
    public void bindWeexCell(WeexCellBean item) {
        // The tracking tag is "search_inshop" when the model auto-refreshes and "search"
        // otherwise. The log is filled before delegating to the parent bind.
        SearchTrackHelper.fillWeexUtLog(getModel().isAutoRefresh() ? "search_inshop" : "search", getModel(), getModel().getDataSource(), getPosition(), item);
        super.bindWeexCell(item);
    }
}
