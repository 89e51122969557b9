/*
 * Sizes a RelativeLayout's height from its measured width using a ratio type read from XML.
 * loadAttributes reads the type and the custom ratio once, at construction. onMeasure maps the
 * type to a fixed proportion or to the custom ratio, then measures the children with both sizes
 * forced exact. The setters only change the fields, so a new value takes effect on the next
 * measure pass.
 */
package com.taobao.global.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.tmoversea.android.R;

public class CellRelativeLayout extends RelativeLayout {

    public int ratioType;
    public float ratio;

    public CellRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CellImageView);

        // Index 1 is the ratio type and defaults to NORMAL. Index 0 is the custom ratio and
        // defaults to 0, which turns off CUSTOM scaling.
        ratioType = ta.getInt(1, RatioType.NORMAL.value);
        ratio = ta.getFloat(0, 0f);
        ta.recycle();
    }

    public float getRatio() {
        return ratio;
    }

    public int getRatioType() {
        return ratioType;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize;
        // The ratios use integer arithmetic. For a width of 320, NORMAL gives 180, WIDE gives 106,
        // HOME gives 480 and SQUARE gives 320.
        if (ratioType == RatioType.NORMAL.value) {
            childHeightSize = childWidthSize * 9 / 16;
        } else if (ratioType == RatioType.WIDE.value) {
            childHeightSize = childWidthSize * 1 / 3;
        } else if (ratioType == RatioType.HOME.value) {
            childHeightSize = childWidthSize * 3 / 2;
        } else if (ratioType == RatioType.SQUARE.value) {
            childHeightSize = childWidthSize;
        } else if (ratioType == RatioType.CUSTOM.value) {
            // A zero ratio falls back to the default measured height, and so do NONE and any
            // unknown type code.
            if (ratio != 0f) {
                childHeightSize = (int) (childWidthSize * ratio);
            } else {
                childHeightSize = getMeasuredHeight();
            }
        } else {
            childHeightSize = getMeasuredHeight();
        }
        // Both specs are rebuilt as EXACTLY, so children see the computed box and not the parent's
        // original constraints.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRatioType(RatioType ratioType) {
        this.ratioType = ratioType.value;
    }

    public enum RatioType {

        NORMAL(0),
        WIDE(1),
        HOME(2),
        SQUARE(3),
        CUSTOM(4),
        NONE(5);

        public final int value;

        RatioType(int value) {
            this.value = value;
        }

        /**
         * Get this enum's value.
         *
         * @return int
         */
        public int value() {
            return value;
        }
    }
}
