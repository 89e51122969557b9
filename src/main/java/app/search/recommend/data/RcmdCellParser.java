/*
 * Turns each recommendation product cell's JSON into an RcmdCellBean, then sorts the cell's icons
 * into display lists using the style classes held on the shared RcmdResult. parseBean binds the
 * JSON straight onto the bean class. onParsed runs afterwards: it links each icon to its style
 * class, fills the title, type, waterfall and list icon lists, and copies the item id.
 */
package app.search.recommend.data;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.recommend.utils.RcmdCellBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import java.util.List;
import java.util.Map;

import com.taobao.android.searchbaseframe.parse.BaseCellParser;

public class RcmdCellParser extends BaseCellParser<RcmdCellBean> {

    @Override
    public Class<RcmdCellBean> getBeanClass() {
        return RcmdCellBean.class;
    }

    @Override
    public RcmdCellBean createBean() {
        return new RcmdCellBean();
    }

    @Override
    public RcmdCellBean parseBean(JSONObject jsonObject, BaseSearchResult mainInfo) throws Exception {
        return jsonObject.toJavaObject(getBeanClass());
    }

    @Override
    public void onParsed(RcmdCellBean bean, JSONObject jsonObject, BaseSearchResult result) {
        // The cast assumes the result passed in is an RcmdResult; any other result type throws
        // ClassCastException here.
        RcmdResult rcmdResult = (RcmdResult) result;
        List<IconBean> iconData = bean.icons;
        if (iconData == null) {
            return;
        }
        Map<String, IconClassBean> domData = rcmdResult.getDomGroup();
        for (IconBean iconBean : iconData) {
            IconClassBean iconClassBean = domData.get(iconBean.domClass);
            iconBean.mIconClassBean = iconClassBean;
            // Group 1 goes to titleIcons and group 3 to typeIcons. Groups 2 and 4 split by
            // showType: 1 adds only to the waterfall list (wfIcons or midWfIcons), 2 adds only to
            // the list variant, and 0 adds to both. Any other group or showType is skipped, so an
            // icon with group "2" and showType 5 lands in no list.
            if ("1".equals(iconBean.group)){
                bean.titleIcons.add(iconBean);
            }else if ("2".equals(iconBean.group)){
                if (iconBean.showType == 1){
                    bean.wfIcons.add(iconBean);
                }else if (iconBean.showType == 2){
                    bean.listIcons.add(iconBean);
                }else if (iconBean.showType == 0){
                    bean.listIcons.add(iconBean);
                    bean.wfIcons.add(iconBean);
                }
            }else if ("3".equals(iconBean.group)){
                bean.typeIcons.add(iconBean);
            }else if ("4".equals(iconBean.group)){
                if (iconBean.showType == 1){
                    bean.midWfIcons.add(iconBean);
                }else if (iconBean.showType == 2){
                    bean.midListIcons.add(iconBean);
                }else if (iconBean.showType == 0){
                    bean.midListIcons.add(iconBean);
                    bean.midWfIcons.add(iconBean);
                }
            }
        }
        // Reached only when the icon list is non-null, because a null icon list returns before
        // itemId is read.
        if (jsonObject != null){
            bean.itemId = jsonObject.getString("itemId");
        }
    }

    @Override
    public String getTypeName() {
        return "nt_rcmd_product";
    }
}
