/*
 * Keeps one rating filter group in step with its view and the search request. Binding copies the
 * group's title and stored value into the view. A star pick writes the rating into the group, the
 * current search parameters and the selected-filter keys, then starts a new search. Reset drops
 * the parameter and searches again. An EmptyFilterMarker event clears the parameter and the stars
 * without searching.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import app.search.result.parse.SrpDatasource;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterResetEvent;
import app.searchtrack.SrpTrackUtil;

public class RatingFilterPresenterImpl extends BasePresenter2<RatingFilterView, RatingFilterWidget> implements RatingFilterPresenter {

    /**
     * Set by bindData, and every handler reads its urlKey and title, so bindData must run first.
     */
    public RatingFilterGroupBean groupBean;

    @Override
    public void init() {
        getWidget().subscribeEvent(this);
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeEvent(this);
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void bindData(RatingFilterGroupBean groupBean) {
        this.groupBean = groupBean;
        getIView().setTitle(groupBean.title);
        // A null value shows as 0 stars, which also hides the reset link.
        getIView().setRating(groupBean.value == null ? 0 : groupBean.value);
    }

    @Override
    public void onRatingChanged(int rating) {
        SrpDatasource dataSource = getWidget().getModel().getDataSource();
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), groupBean.title, String.valueOf(rating));

        getIView().setRating(rating);
        dataSource.getLocalDataManager().addSelectedFilterKey(groupBean.urlKey);
        groupBean.value = rating;
        dataSource.getCurrentParam().setParam(groupBean.urlKey, String.valueOf(rating));

        getWidget().postEvent(new FilterResetEvent(dataSource));

        dataSource.setParam("from", "filter");
        dataSource.doNewSearch();
    }

    @Override
    public void onRatingReset() {
        SrpDatasource dataSource = getWidget().getModel().getDataSource();
        dataSource.getCurrentParam().removeParam(groupBean.urlKey);
        getIView().setRating(0);
        groupBean.value = 0;
        dataSource.doNewSearch();
    }

    public void onEventMainThread(EmptyFilterMarker marker) {
        SrpDatasource dataSource = getWidget().getModel().getDataSource();
        dataSource.getCurrentParam().removeParam(groupBean.urlKey);
        getIView().setRating(0);
    }
}
