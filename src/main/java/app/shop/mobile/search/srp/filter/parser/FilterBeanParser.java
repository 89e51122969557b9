/*
 * Turns the filter module JSON of a search result into a FilterBean with three parts: filter
 * groups chosen by each element's "type" string, sort-bar function items, and an optional
 * single-value filter. parseFields runs the base parsing first and then builds each part from its
 * own key. parseGroup maps a type to a bean class and returns null for unknown types or caught
 * errors, so those groups are dropped. Price groups take their currency from the search result,
 * and "groupedSize" groups go through parseSizeGroup, which marks the chosen size option.
 */
package app.shop.mobile.search.srp.filter.parser;

import com.taobao.android.searchbaseframe.parse.BaseModParser;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.filter.bean.BaseFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.ChartSizeGroupBean;
import com.zalnotra.android.search.srp.filter.bean.FilterBean;
import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;
import com.zalnotra.android.search.srp.sortbar.bean.FuncFilterBean;
import com.zalnotra.android.search.srp.sortbar.bean.SortBarSingleFilterBean;

import app.list.padding.SdkHolder;

import java.util.ArrayList;

public class FilterBeanParser extends BaseModParser<FilterBean, LasSearchResult> {

    @Override
    public Class<FilterBean> getBeanClass() {
        return FilterBean.class;
    }

    @Override
    public FilterBean createBean() {
        return new FilterBean();
    }

    @Override
    public void parseFields(JSONObject jsonObject, FilterBean bean, LasSearchResult resultDataSource) throws Exception {
        super.parseFields(jsonObject, bean, resultDataSource);
        // A new list is made on every parse, so filterItems is never null afterwards, even when
        // the JSON has no groups.
        bean.filterItems = new ArrayList<>();
        JSONArray filterItems = jsonObject.getJSONArray("filterItems");
        // A missing "filterItems" leaves the list empty; functionItems and singleValFilterItem
        // are still parsed below.
        if (filterItems != null) {
            for (int i = 0; i < filterItems.size(); i ++) {
                JSONObject filterObj = filterItems.getJSONObject(i);
                BaseFilterGroupBean filterGroupBean = parseGroup(filterObj.getString("type"), filterObj, resultDataSource);
                // A null result means the type was not recognised or parsing it threw, so the list
                // keeps the JSON order minus those groups.
                if (filterGroupBean != null)
                    bean.filterItems.add(filterGroupBean);
            }
        }
        bean.functionItems = new ArrayList<>();
        JSONArray functionItems = jsonObject.getJSONArray("functionItems");
        if(functionItems != null) {
            for (int i = 0; i < functionItems.size(); i++) {
                // Unlike groups, a conversion error here is not caught and leaves parseFields
                // through its throws clause.
                FuncFilterBean groupBean = functionItems.getJSONObject(i).toJavaObject(FuncFilterBean.class);
                if (groupBean != null) {
                    bean.functionItems.add(groupBean);
                }
            }
        }
        JSONObject singleValFilterItem = jsonObject.getJSONObject("singleValFilterItem");
        // When the key is absent, sortBarSingleFilter keeps whatever value the bean already had.
        if (singleValFilterItem != null)
            bean.sortBarSingleFilter = singleValFilterItem.toJavaObject(SortBarSingleFilterBean.class);
    }

    /**
     * Types are compared case-sensitively with equals, so a null or unknown type falls through
     * every branch and returns null. Each branch assigns filterGroupBean only after its work
     * finishes, so any caught exception, including one from parseSizeGroup or getMainInfoExt, also
     * returns null after the warning is logged.
     */
    public final BaseFilterGroupBean parseGroup(String type, JSONObject jsonObject, LasSearchResult resultDataSource) {
        BaseFilterGroupBean filterGroupBean = null;
        try {
            if ("single".equals(type)) {
                filterGroupBean = jsonObject.toJavaObject(SingleFilterGroupBean.class);
            } else if ("groupedSize".equals(type)) {
                filterGroupBean = parseSizeGroup(jsonObject);
            } else if ("rating".equals(type)) {
                filterGroupBean = jsonObject.toJavaObject(RatingFilterGroupBean.class);
            } else if ("multiple".equals(type)) {
                filterGroupBean = jsonObject.toJavaObject(MultiFilterGroupBean.class);
            } else if ("price".equals(type)) {
                PriceFilterGroupBean priceFilterGroupBean = jsonObject.toJavaObject(PriceFilterGroupBean.class);
                if (priceFilterGroupBean != null) {
                    // Currency and its side come from the search result's main info, so they
                    // replace anything the group JSON set for these fields.
                    priceFilterGroupBean.currency = resultDataSource.getMainInfoExt().currency;
                    priceFilterGroupBean.currencyOnRight = resultDataSource.getMainInfoExt().currencyOnRight;
                }
                filterGroupBean = priceFilterGroupBean;
            } else if ("location".equals(type)){
                filterGroupBean = jsonObject.toJavaObject(LocationFilterGroupBean.class);
            } else if ("chartSize".equals(type)) {
                filterGroupBean = jsonObject.toJavaObject(ChartSizeGroupBean.class);
            }
        } catch (Exception e) {
            SdkHolder.sdk.getLog().warn("FilterBeanParser", "parsing group error", e);
        }
        return filterGroupBean;
    }

    /**
     * Only the first entry of value is used. Every option in every sub-group whose value equals it
     * is marked selected. For example, with value ["M"], an option valued "M" in the second
     * sub-group gets setSelected(true).
     */
    public final SizeFilterContainerBean parseSizeGroup(JSONObject jsonObject) {
        SizeFilterContainerBean sizeFilterContainerBean = jsonObject.toJavaObject(SizeFilterContainerBean.class);
        String val = "";
        if(sizeFilterContainerBean.getSelectedCount() > 0){
            val = sizeFilterContainerBean.value.get(0);
        }
        for (int i = 0; i < sizeFilterContainerBean.options.size(); i ++){
            for (int j = 0; j < sizeFilterContainerBean.options.get(i).options.size(); j++){
                if(sizeFilterContainerBean.options.get(i).options.get(j).value.equals(val)){
                    sizeFilterContainerBean.options.get(i).options.get(j).setSelected(true);
                }
            }
        }
        return sizeFilterContainerBean;
    }

    @Override
    public String getTypeName() {
        return "nt_filter";
    }
}
