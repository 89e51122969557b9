/*
 * Builds and sends tracking data for product cells in search result lists through UrlBuilder,
 * under "searchList" or "searchShopList". buildTrackParams gathers the cell's pvid, log map and
 * paging position, the result's scm, first pvid and buckets, plus A/B buckets, locale, query, tab
 * and sort, into a TrackParams2. The track methods build and send in one step, while the commit
 * methods send parameters the caller already has. getTabParam and getSortParam prefer the data
 * source's own value and otherwise read the selected entry from the total search result.
 */
package app.searchtrack;

import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarBean;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import java.util.List;

import app.abtest.AbTestUtil;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.track.TrackParams2;
import com.taobao.android.searchbaseframe.track.UrlBuilder;
import app.search.result.parse.SrpDatasource;
import app.search.util2.AppInfo2;

public class SearchListTracker {
    public static void commitSearchList(TrackParams2 trackParams) {
        UrlBuilder.getInstance().commit("searchList", trackParams);
    }

    public static void commitSearchShopList(TrackParams2 trackParams) {
        UrlBuilder.getInstance().commit("searchShopList", trackParams);
    }


    public static TrackParams2 buildTrackParams(String scene, SearchDataSource dataSource, int listIndex, BaseTypedBean baseBean) {
        TrackParams2 trackParams = new TrackParams2();
        // Only an SrpDatasource paired with a ProductCellBean is filled in; any other pair returns
        // an empty TrackParams2. The total result is then cast to LasSearchResult without a check.
        if (dataSource instanceof SrpDatasource && baseBean instanceof ProductCellBean) {
            LasSearchResult searchResult = (LasSearchResult)dataSource.getTotalSearchResult();
            ProductCellBean bean = (ProductCellBean)baseBean;
            trackParams.setPvid(bean.rn);
            // scm is set only when the result, its main info and a non-empty scm all exist, so it
            // stays unset otherwise.
            if (searchResult!=null && searchResult.getMainInfoExt()!=null && !TextUtils.isEmpty(searchResult.getMainInfoExt().scm)) {
                trackParams.setScm(searchResult.getMainInfoExt().scm);
            }
            trackParams.setUtLogMap(bean.utLogMap);
            // The spm follows the scene, not the calling track method: with listIndex 3, scene
            // "search" gives prefix + ".searchlist.list.3", and any other scene gives prefix +
            // ".searchshoplist.list.3".
            if ("search".equals(scene)) {
                trackParams.setSpm(SpmConstants.spmPrefix + "." + "searchList".toLowerCase() + ".list." + listIndex);
            } else {
                trackParams.setSpm(SpmConstants.spmPrefix + "." + "searchShopList".toLowerCase() + ".list." + listIndex);
            }
            // Without a total result, firstPvid and buckets are left out but every other parameter
            // is still added.
            if (searchResult != null) {
                trackParams.addParam("firstPvid", searchResult.getFirstPvid());
                trackParams.addParam("buckets", searchResult.getBucketId());
            }
            trackParams.addParam("rainbow", AbTestUtil.getTestBuckets());
            trackParams.addParam("scene", scene);
            trackParams.addParam("listno", String.valueOf(listIndex));
            trackParams.addParam("pageIndex", String.valueOf(bean.pageNo));
            trackParams.addParam("pageSize", String.valueOf(bean.pageSize));
            trackParams.addParam("pagePos", String.valueOf(bean.pagePos));
            trackParams.addParam("countryId", AppInfo2.getCountryCode());
            trackParams.addParam("language", AppInfo2.getLanguage());
            trackParams.addParam("query", dataSource.getKeyword());
            trackParams.addParam("tab", getTabParam(dataSource));
            trackParams.addParam("sort", getSortParam(dataSource));
            trackParams.addParam("style", dataSource.getUIListStyle().getValue());


            // The debug log is written only when a total result exists, because it reads that
            // result's first pvid.
            if (searchResult!=null) {
                Log.d("RcmdTrackCell", "trackModel = "+trackParams.getParams().toJSONString()+"; pvid= "+trackParams.getPvid()+"; scm= "+trackParams.getScm()+"; spm= "+trackParams.getSpm()+
                        "; firstpvid= "+searchResult.getFirstPvid());
            }
        }

        return trackParams;
    }
    public static void trackSearchList(String scene, SearchDataSource dataSource, int listIndex, BaseTypedBean baseBean) {
        UrlBuilder.getInstance().track("searchList", buildTrackParams(scene, dataSource, listIndex, baseBean));
    }
    public static void trackSearchShopList(String scene, SearchDataSource dataSource, int listIndex, BaseTypedBean baseBean) {
        UrlBuilder.getInstance().track("searchShopList", buildTrackParams(scene, dataSource, listIndex, baseBean));
    }


    /**
     * Returns the "sort" request parameter when it is non-empty. Otherwise it returns the value of
     * the first active item in the result's "sortBar" module. It returns null when the data
     * source, result, bar or items are missing or no item is active.
     */
    public static String getSortParam(SearchDataSource dataSource){
        if (dataSource != null){
            String sort = dataSource.getParamValue("sort");
            if (!TextUtils.isEmpty(sort)){
                return sort;
            }
            LasSearchResult searchResult = (LasSearchResult) dataSource.getTotalSearchResult();
            if (searchResult != null){
                LasSrpSortBarBean sortBarBean = (LasSrpSortBarBean) searchResult.getMod("sortBar");
                if (sortBarBean != null){
                    if (sortBarBean.items != null && sortBarBean.items.size() >= 1){
                        for (LasSrpSortBarItemBean sortItemBean : sortBarBean.items){
                            if (sortItemBean.isActive){
                                return sortItemBean.value;
                            }
                        }
                    }
                }

            }
        }

        return null;
    }

    /**
     * Returns the data source's tab when non-empty, otherwise the bizName of the first selected
     * tab in the total result; a null data source gives null.
     */
    public static String getTabParam(SearchDataSource dataSource){
        if (dataSource != null){
            String tab = dataSource.getTab();
            if (!TextUtils.isEmpty(tab)){
                return tab;
            }
            BaseSearchResult searchResult = dataSource.getTotalSearchResult();
            if (searchResult != null){
                List<TabBean> tabList = searchResult.getTabs();
                if (tabList != null && tabList.size() >= 1){
                    for (TabBean tabBean : tabList){
                        if (tabBean.isSelected){
                            return tabBean.bizName;
                        }
                    }
                }

            }
            // Reached only when the tab was null or empty and no tab was selected, so that same
            // null or empty value is returned.
            return tab;
        }
        return null;
    }

}
