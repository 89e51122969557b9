package app.search.filter.rating;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import g.r.f.u.v.g_2;

/**
 * Binds a RatingFilterGroupBean to a ViewGroup-based rating filter widget.
 */
public interface RatingFilterComponent extends g_2<RatingFilterGroupBean, ViewGroup> {
}
