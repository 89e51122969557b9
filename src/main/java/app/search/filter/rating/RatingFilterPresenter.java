/*
 * Rating filter presenter contract: the widget hands it group data, and the view reports star
 * picks and resets to it.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;


public interface RatingFilterPresenter extends BasePresenterContract<RatingFilterView, RatingFilterWidget> {

    void bindData(RatingFilterGroupBean groupBean);

    void onRatingChanged(int rating);

    void onRatingReset();
}
