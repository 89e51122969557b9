/*
 * Widget type for the rating filter: takes a RatingFilterGroupBean and renders into a ViewGroup.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.Widget;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;


public interface RatingFilterComponent extends Widget<RatingFilterGroupBean, ViewGroup> {
}
