/*
 * Five-star rating row built from ImageViews stacked in a FrameLayout and spaced by left margins.
 * setRating turns a value from 0 to 5 into one of eleven fill images per star. A tap on a star
 * reports its 1-based number to the listener.
 */
package com.zalnotra.android.search.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

import app.detail.resources.attrs.AppBarStyleables;
import com.taobao.android.searchbaseframe.util.DensityUtil;

/**
 * 星级评分组件
 */
public class LasRatingView extends FrameLayout {
    public static final int DEFAULT_STAR_SIZE = DensityUtil.dp2px(12.0f);
    /**
     * Thresholds for partial stars. getStarResource counts how many of these a star's share
     * reaches, giving an index from 0 to 10 into the eleven STAR_RESOURCES.
     */
    public static final float[] RATING_STEPS = new float[]{
            0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f
    };
    public static final int[] STAR_RESOURCES = new int[]{
            R.drawable.las_ic_star_0,
            R.drawable.las_ic_star_01,
            R.drawable.las_ic_star_02,
            R.drawable.las_ic_star_03,
            R.drawable.las_ic_star_04,
            R.drawable.las_ic_star_05,
            R.drawable.las_ic_star_06,
            R.drawable.las_ic_star_07,
            R.drawable.las_ic_star_08,
            R.drawable.las_ic_star_09,
            R.drawable.las_ic_star_1
    };


    public int starSize;
    public int starSpacing;
    public RatingListener listener;

    public LasRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LasRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = DEFAULT_STAR_SIZE;
        starSpacing = 0;

        int[] attributes = AppBarStyleables.LasRatingView;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, attributes, 0, 0);

        starSize = styledAttributes.getDimensionPixelSize(1, DEFAULT_STAR_SIZE);
        starSpacing = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();
        initStars();
    }

    public final void initStars() {
        for (int index = 0; index < 5; index++) {
            addStar(index);
        }
    }

    public final void addStar(int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(STAR_RESOURCES[0]);

        // set width & height & margins
        addView(imageView, starSize, starSize);
        // FrameLayout gives a child added with a width and height FrameLayout.LayoutParams, which
        // are margin params, so this cast holds. With size 36 and spacing 6, the left edges are 0,
        // 42, 84, 126 and 168.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = (starSize + starSpacing) * index;
        // The count includes the star just added, so this runs for the first four stars. Each is
        // widened by the spacing and padded on the right so its image stays starSize wide, while
        // the fifth stays exactly starSize.
        if (getChildCount() != 5) {
            imageView.setPadding(0, 0, starSpacing, 0);
            layoutParams.width = starSize + starSpacing;
        }

        // notify the listener of the selected star
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRatingSelected(index + 1);
                }
            }
        });
    }

    public void setRating(float rating) {
        if (rating < 0) {
            rating = 0;
        } else if (rating > 5) {
            rating = 5;
        }
        // Each star gets the part of the rating above its position. For 2.5, stars 0 and 1 receive
        // 2.5 and 1.5 and show the index 10 image. Star 2 receives 0.5, reaches five thresholds
        // and shows the index 5 image. Stars 3 and 4 receive negative values and show the empty
        // one.
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(getStarResource(rating - i));
        }
    }

    public int getStarResource(float rating) {
        int index = 0;
        for (int i = 0; i < RATING_STEPS.length; i++) {
            if (rating >= RATING_STEPS[i]) {
                index++;
            } else {
                break;
            }
        }
        return STAR_RESOURCES[index];
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public interface RatingListener {
        void onRatingSelected(int value);
    }

}
