package app.search.filter.rating;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import g.r.f.u.v.d_2;

/**
 * Presenter contract for the rating filter group on search results.
 */
public interface RatingFilterPresenter extends d_2<RatingFilterView, RatingFilterWidget> {

    void bindData(RatingFilterGroupBean groupBean);

    void onRatingChanged(int rating);

    void onRatingReset();
}
