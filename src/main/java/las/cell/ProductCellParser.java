/*
 * Builds product cell beans from search result JSON. Each bean is mapped directly from the object,
 * then onParsed copies page-level values from the search result and sorts the item's icons into
 * per-placement lists by group and show type.
 */
package las.cell;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.datasource.MainInfoExt;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.parse.BaseCellParser;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ProductCellParser extends BaseCellParser<ProductCellBean> {
    static {
        new Random();
    }

    @Override
    public Class<ProductCellBean> getBeanClass() {
        return ProductCellBean.class;
    }

    @Override
    public ProductCellBean createBean() {
        return new ProductCellBean();
    }

    @Override
    public ProductCellBean parseBean(JSONObject object, BaseSearchResult baseSearchResult) throws Exception {
        return object.toJavaObject(this.getBeanClass());
    }

    @Override
    public void onParsed(ProductCellBean bean, JSONObject json, BaseSearchResult baseSearchResult) {
        // The cast requires the search result to be a LasSearchResult; any other type throws
        // ClassCastException.
        LasSearchResult searchResult = (LasSearchResult) baseSearchResult;
        MainInfoExt mainInfoExt = searchResult.getMainInfoExt();
        bean.rn = searchResult.getRn();
        bean.currency = mainInfoExt.currency;
        bean.currencyOnRight = mainInfoExt.currencyOnRight;

        List<IconBean> icons = bean.icons;
        // Returning here also skips the skuId and itemId assignment at the end, so a bean without
        // icons keeps whatever the direct mapping set.
        if (icons == null) {
            return;
        }
        Map<String, IconClassBean> domGroup = searchResult.getDomGroup();
        for (IconBean icon : icons) {
            // Every icon gets its class bean looked up by domClass, even when its group matches
            // none of the branches below; a missing key leaves the class bean null.
            icon.mIconClassBean = domGroup.get(icon.domClass);

            if ("1".equals(icon.group)) {
                bean.titleIcons.add(icon);
            } else if ("2".equals(icon.group)) {
                // Group 2 is split by showType: 1 adds to wfIcons only, 2 adds to listIcons only,
                // 0 adds to both, and any other value adds to neither.
                if (icon.showType == 1) {
                    bean.wfIcons.add(icon);
                } else if (icon.showType == 2) {
                    bean.listIcons.add(icon);
                } else if (icon.showType == 0) {
                    bean.listIcons.add(icon);
                    bean.wfIcons.add(icon);
                }
            } else if ("3".equals(icon.group)) {
                bean.typeIcons.add(icon);
            } else if ("8".equals(icon.group)) {
                bean.prefixPriceIcons.add(icon);
            } else if ("9".equals(icon.group)) {
                bean.suffixPriceIcons.add(icon);
            } else if ("10".equals(icon.group)) {
                bean.locationIcons.add(icon);
            } else if ("11".equals(icon.group)) {
                bean.propertyIcons.add(icon);
            }

        }

        if (json != null) {
            bean.skuId = json.getString("skuId");
            bean.itemId = json.getString("itemId");
        }
    }

    @Override
    public String getTypeName() {
        return "nt_product";
    }
}
