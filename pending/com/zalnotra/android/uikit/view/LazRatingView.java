/*
 * Shows five star images in a row and picks a fill icon for each star from a fractional rating.
 * Star size and right spacing come from styled attributes, with a dimension resource and zero as
 * defaults. setRating clamps the rating to 0..5 and passes each star's share (rating minus its
 * index) to getResource. getResource counts how many of the ten tenth-steps that share reaches. A
 * tapped star reports a rating from 1 to 5 to the listener.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.resources.ids.DimenIds;
import app.ui.resources.ids.DrawableIds;
import app.ui.resources.ids.FontStyleableIds;

public class LazRatingView extends LinearLayout {
    /**
     * Ten rising thresholds; their count of reached steps indexes ICONS, which has one more entry,
     * so the index stays between 0 and 10.
     */
    public static final float SIGMENT[] = {0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1F};
    public static final int ICONS[] = {DrawableIds.laz_icon_star_0, DrawableIds.laz_icon_star_01, DrawableIds.laz_icon_star_02, DrawableIds.laz_icon_star_03, DrawableIds.laz_icon_star_04, DrawableIds.laz_icon_star_05, DrawableIds.laz_icon_star_06, DrawableIds.laz_icon_star_07, DrawableIds.laz_icon_star_08, DrawableIds.laz_icon_star_09, DrawableIds.laz_icon_star_1};

    public int mSize;
    public int mPadding;

    public RatingClickListener mListener;

    public interface RatingClickListener {
        void onRatingClicked(int rating);
    }


    public LazRatingView(Context cxt) {
        this(cxt, null);
    }

    public LazRatingView(Context cxt, AttributeSet atts) {
        this(cxt, atts, 0);
    }

    public LazRatingView(Context cxt, AttributeSet atts, int defStyle) {
        super(cxt, atts, defStyle);
        // The dimension resource is only the fallback; the laz_starSize attribute overrides it if
        // present.
        this.mSize = cxt.getResources().getDimensionPixelOffset(DimenIds.laz_ui_ratingview_height);
        this.mPadding = 0;
        TypedArray a = cxt.getTheme().obtainStyledAttributes(atts, FontStyleableIds.LazRatingView, 0, 0);
        this.mSize = a.getDimensionPixelSize(FontStyleableIds.LazRatingView_laz_starSize, this.mSize);
        this.mPadding = a.getDimensionPixelSize(FontStyleableIds.LazRatingView_laz_starPadding, this.mPadding);
        // The TypedArray must be recycled after reading; the values are already copied into the
        // fields.
        a.recycle();
        this.init();
    }

    private void addImageView(final int index) {
        ImageView img = new ImageView(this.getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(DrawableIds.laz_icon_star_0);
        // Width and height are both mSize, so each star is square.
        this.addView(img, this.mSize, this.mSize);
        // LinearLayout gives its children margin-capable params, so this cast holds and the right
        // margin spaces the stars.
        MarginLayoutParams lp = (MarginLayoutParams) img.getLayoutParams();
        lp.rightMargin = this.mPadding;
        img.setLayoutParams(lp);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LazRatingView.this.mListener != null) {
                    // Index 0 to 4 becomes a reported rating of 1 to 5.
                    LazRatingView.this.mListener.onRatingClicked(index + 1);
                }

            }
        });
    }

    private void init() {
        // Exactly five stars are added; setRating relies on children 0 to 4 being these
        // ImageViews.
        for (int i = 0; i < 5; ++i) {
            this.addImageView(i);
        }

    }

    public int getResource(float startCounter) {
        int ret;
        // Count the thresholds reached to pick the matching star icon
        for (ret = 0; ret < SIGMENT.length && startCounter >= SIGMENT[ret]; ++ret) {

        }

        // Example: a share of 0.45 reaches 0.1 through 0.4, so ret is 4 and laz_icon_star_04 is
        // used; a share of 0 or less gives ICONS[0], and 1 or more gives ICONS[10].
        return ICONS[ret];
    }

    public void setRating(float ratingCounter) {
        if (ratingCounter < 0.0F) {
            ratingCounter = 0.0F;
        } else if (ratingCounter > 5.0F) {
            ratingCounter = 5.0F;
        }

        // Example: a rating of 3.45 gives shares 3.45, 2.45, 1.45, 0.45 and -0.55, so three full
        // stars, one at step 4, and one empty.
        for (int i = 0; i < 5; ++i) {
            ((ImageView) this.getChildAt(i)).setImageResource(this.getResource(ratingCounter - (float) i));
        }

    }

}
