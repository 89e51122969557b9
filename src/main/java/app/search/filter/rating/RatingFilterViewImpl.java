/*
 * Inflates the rating filter row and wires its controls to the presenter. A star pick goes to
 * onRatingChanged. A tap on the reset link goes to onRatingReset and then hides the link.
 * setRating keeps the "and up" label and the reset link in step with the rating shown.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.android.search.uikit.LasRatingView;
import com.taobao.tmoversea.android.R;


public class RatingFilterViewImpl extends BaseView2<ViewGroup, RatingFilterPresenter> implements RatingFilterView {

    public ViewGroup rootView;
    public TextView titleView;
    public LasRatingView ratingView;
    public TextView resetView;
    public TextView andUpView;

    @Override
    public ViewGroup createView(Context activityContext, ViewGroup parent) {
        // The parent supplies layout params only; with attachToRoot false, the caller attaches the
        // returned root.
        rootView = (ViewGroup)LayoutInflater.from(activityContext).inflate(R.layout.las_filter_rating_group, parent, false);
        ratingView = rootView.findViewById(R.id.rating);
        titleView = rootView.findViewById(R.id.title);
        andUpView = rootView.findViewById(R.id.and_up_text_view);
        resetView = rootView.findViewById(R.id.reset_rating);
        ratingView.setListener(new LasRatingView.RatingListener() {
            @Override
            public void onRatingSelected(int rating) {
                getPresenter().onRatingChanged(rating);
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onRatingReset();
                resetView.setVisibility(View.INVISIBLE);
            }
        });
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setRating(float rating) {
        ratingView.setRating(rating);
        // At 5 stars nothing rates higher, so the "and up" label is hidden; at 3 stars it stays
        // visible.
        if (rating == 5.0f) {
            andUpView.setVisibility(View.INVISIBLE);
        } else {
            andUpView.setVisibility(View.VISIBLE);
        }
        if (!resetView.isShown()) {
            resetView.setVisibility(View.VISIBLE);
        }
        // Any nonzero rating leaves the reset link visible, and a rating of 0 hides it, as after
        // bindData with a null value.
        if (rating == 0f) {
            resetView.setVisibility(View.INVISIBLE);
        }
    }

}
