/*
 * Turns the sort bar module of a search response into an LasSrpSortBarBean. After the base parser
 * fills the common fields, parseFields converts each entry of the sortItems array into an item
 * bean. Null entries are skipped with a logged warning. The filter title and the layout-button
 * flag are copied from the module object.
 */
package app.search.sortbar.data;

import com.taobao.android.searchbaseframe.parse.BaseModParser;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarBean;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import app.list.padding.SdkHolder;

public class SortBarBeanParser extends BaseModParser<LasSrpSortBarBean, LasSearchResult> {
    @Override
    public Class<LasSrpSortBarBean> getBeanClass() {
        return LasSrpSortBarBean.class;
    }

    @Override
    public LasSrpSortBarBean createBean() {
        return new LasSrpSortBarBean();
    }

    @Override
    public void parseFields(JSONObject moduleObject, LasSrpSortBarBean bean, LasSearchResult s) throws Exception {
        super.parseFields(moduleObject, bean, s);
        // A missing or empty sortItems array returns before filter and hiddenLayoutBtn are read,
        // so those fields keep their defaults.
        JSONArray itemsArray = moduleObject.getJSONArray("sortItems");
        if (itemsArray == null || itemsArray.size() == 0) {
            SdkHolder.sdk.getLog().warn("LasSrpSortBarBeanParser", "onParse: itemsArray is null or empty");
            return;
        }

        for (int i = 0; i < itemsArray.size(); i++) {
            JSONObject itemObject = itemsArray.getJSONObject(i);
            if (itemObject == null) {
                SdkHolder.sdk.getLog().warn("LasSrpSortBarBeanParser", "onParse: itemObject is null");
                continue;
            }

            // fastjson maps the entry's keys onto the item bean's fields.
            LasSrpSortBarItemBean itemBean = itemObject.toJavaObject(LasSrpSortBarItemBean.class);
            if (itemBean == null) {
                SdkHolder.sdk.getLog().warn("LasSrpSortBarBeanParser", "onParse: itemBean is null");
                continue;
            }

            bean.items.add(itemBean);
            // These values are read from the module, not the item, and written again for each
            // added item, so they are set only if at least one item is added. Example: three
            // entries with the second null add two items and set filter twice to the same value.
            String filterTitle = moduleObject.getString("filter");
            bean.filter = filterTitle;
            // 列表样式按钮
            boolean hiddenBtn = moduleObject.getBooleanValue("hiddenLayoutBtn");
            bean.hiddenLayoutBtn = hiddenBtn;
        }
    }

    @Override
    public String getTypeName() {
        return "nt_sortbar";
    }
}
