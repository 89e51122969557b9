/*
 * Builds and sends tracking parameters for recommendation cells. buildTrackModel reads pvid, scm
 * and log fields from the cell bean and the spm and scene from the presenter's config. It reads
 * the cache flag, first pvid and selected tab from the data source's total result, then adds
 * paging, A/B and app values. sendTrack and trackExposure use the page-scoped call when the config
 * names an apiName, and the plain call otherwise.
 */
package app.search.recommend.data;

import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.recommend.utils.RcmdCellBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import java.util.List;

import app.abtest.AbTestUtil;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.track.TrackParams2;
import com.taobao.android.searchbaseframe.track.UrlBuilder;
import app.recommend.data.RcmdDataSource;
import app.recommend.data.RcmdPresenter;
import app.search.util2.AppInfo2;

public class RcmdTrackHelper {

    public static TrackParams2 buildTrackModel(String scene, RcmdPresenter presenter, SearchDataSource dataSource, int pos, BaseTypedBean bean) {
        TrackParams2 trackModel = new TrackParams2();
        // Anything other than an RcmdDataSource paired with an RcmdCellBean gets an empty
        // TrackParams2 rather than null.
        if (!(dataSource instanceof RcmdDataSource)) {
            return trackModel;
        }
        if (!(bean instanceof RcmdCellBean)) {
            return trackModel;
        }
        RcmdResult rcmdResult = (RcmdResult) dataSource.getTotalSearchResult();
        RcmdCellBean rcmdCellBean = (RcmdCellBean) bean;
        trackModel.setPvid(rcmdCellBean.getPvid());
        trackModel.setScm(rcmdCellBean.getScm());
        trackModel.setUtLogMap(rcmdCellBean.utLogMap);
        String pageName = null;
        if (presenter.getConfig() != null) {
            // For example, scene "home", apiVersion "a1" and pos 3 give spm
            // "a1.home.justforyou.3".
            String utSpmPos = presenter.getConfig().scene + ".justforyou." + pos;
            trackModel.setSpm(presenter.getConfig().apiVersion + "." + utSpmPos);
            pageName = presenter.getConfig().scene;
        }


        if (rcmdResult != null) {
            String ifCache = rcmdResult.isCache() ? "1" : "0";
            trackModel.addParam("cached", ifCache);
            trackModel.addParam("firstPvid", rcmdResult.getFirstPvid());
            // A null or empty tab id adds no tab parameter.
            if (!TextUtils.isEmpty(getSelectedTabId(rcmdResult))) {
                trackModel.addParam("tab", getSelectedTabId(rcmdResult));
            }
        }
        trackModel.addParam("rainbow", AbTestUtil.getRainbow());
        // The config's scene takes priority over the scene argument when it is non-empty.
        trackModel.addParam("scene", !TextUtils.isEmpty(pageName) ? pageName : scene);
        trackModel.addParam("listno", String.valueOf(pos));
        trackModel.addParam("pageIndex", String.valueOf(rcmdCellBean.pageNo));
        trackModel.addParam("pageSize", String.valueOf(rcmdCellBean.pageSize));
        trackModel.addParam("pagePos", String.valueOf(rcmdCellBean.pagePos));
        trackModel.addParam("countryId", AppInfo2.getAppKeyLower());
        trackModel.addParam("language", AppInfo2.getDeviceId());
        if (rcmdResult != null) {
            Log.d("RcmdTrackCell", "trackModel = " + trackModel.getParams().toJSONString() + "; pvid= " + trackModel.getPvid() + "; scm= " + trackModel.getScm() + "; spm= " + trackModel.getSpm() + "; firstpvid= " + rcmdResult.getFirstPvid());
        }
        return trackModel;
    }

    public static void sendTrack(TrackParams2 trackParams, RcmdPresenter presenter) {
        if (presenter.getConfig() != null && !TextUtils.isEmpty(presenter.getConfig().apiName)) {
            UrlBuilder.getInstance().sendForPage(presenter.getConfig().apiName, trackParams);
        } else {
            UrlBuilder.getInstance().send(trackParams);
        }
    }

    /**
     * Each call builds a fresh parameter set through buildTrackModel.
     */
    public static void trackExposure(String scene, RcmdPresenter presenter, SearchDataSource dataSource, int pos, BaseTypedBean bean) {
        if (presenter.getConfig() != null && !TextUtils.isEmpty(presenter.getConfig().apiName)) {
            UrlBuilder.getInstance().exposeForPage(presenter.getConfig().apiName, buildTrackModel(scene, presenter, dataSource, pos, bean));
        } else {
            UrlBuilder.getInstance().expose(buildTrackModel(scene, presenter, dataSource, pos, bean));
        }
    }

    /**
     * Returns null for a null result and an empty string when there are no tabs. Otherwise it
     * returns the tabId of the first selected tab whose params contain that key.
     */
    public static String getSelectedTabId(BaseSearchResult baseSearchResult) {
        if (baseSearchResult == null) {
            return null;
        }
        List<TabBean> tabList = baseSearchResult.getTabs();
        if (tabList == null || tabList.size() < 1) {
            return "";
        }
        for (TabBean bean : tabList) {
            if (bean.isSelected) {
                // A selected tab without a tabId entry is passed over, and the loop keeps checking
                // later tabs.
                if (bean.params != null && bean.params.containsKey("tabId")) {
                    return bean.params.get("tabId");
                }
            }
        }
        // default select the first tab
        try {
            // Falls back to the first tab. A null params map throws and is caught to return an
            // empty string.
            return tabList.get(0).params.get("tabId");
        } catch (Exception e) {
            return "";
        }
    }
}
