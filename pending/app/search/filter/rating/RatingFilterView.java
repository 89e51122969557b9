package app.search.filter.rating;

import android.view.ViewGroup;

import g.r.f.u.v.f_2;

/**
 * Rating filter view, where a rating of zero means nothing is selected.
 */
public interface RatingFilterView extends f_2<ViewGroup, RatingFilterPresenter> {

    void setTitle(String title);

    void setRating(float rating);
}
