/*
 * View contract for the rating filter: it shows the group title and the current star rating.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.ViewGroup;


public interface RatingFilterView extends ViewContract<ViewGroup, RatingFilterPresenter> {

    void setTitle(String title);

    void setRating(float rating);
}
