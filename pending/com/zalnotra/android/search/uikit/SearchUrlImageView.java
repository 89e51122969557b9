/*
 * Image view that can load a URL with all corners, or the two corners on one side, rounded. The
 * constructor reads a corner position and radius from XML. setImageUrl then builds a
 * RoundedCornersBitmapProcessor sized from the layout params and passes it through ImageOptions.
 * It falls back to the plain load whenever rounding is off or cannot be set up.
 */
package com.zalnotra.android.search.uikit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.detail.resources.attrs.AppBarStyleables;
import app.image.options.ImageOptions;

public class SearchUrlImageView extends TUrlImageView {

    /**
     * Shared by every instance and read only in the constructor, so changing it affects only views
     * created afterwards.
     */
    public static boolean fadeIn = false;

    public int cornerPosition;
    public int cornerRadius;

    public SearchUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * When the styled attributes are absent, position defaults to -1 and radius to 0 pixels. With
     * a null AttributeSet both fields keep their Java default of 0, and the zero radius alone
     * disables rounding.
     */
    public final void applyAttributes(AttributeSet attrs) {
        setFadeIn(fadeIn);
        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, AppBarStyleables.las_SearchUrlImageView, 0, 0);
            if (typedArray != null) {
                cornerPosition = typedArray.getInt(1, -1);
                cornerRadius = typedArray.getDimensionPixelSize(0, 0);
                typedArray.recycle();
            }
        }
    }

    @Override
    public void setImageUrl(String src) {
        if (cornerPosition < 0 || cornerRadius <= 0) {
            super.setImageUrl(src);
            return;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            super.setImageUrl(src);
            return;
        }

        // A negative dimension is MATCH_PARENT or WRAP_CONTENT, so the current size is used
        // instead. Before layout that size is 0, and the processor then keeps the bitmap at its
        // own size rather than scaling it.
        final int width = params.width < 0 ? getWidth() : params.width;
        final int height = params.height < 0 ? getHeight() : params.height;

        RoundedCornersBitmapProcessor cornerBitmapProcessor = null;

        // Positions 0 to 4 select all, top, bottom, left and right. Any other value leaves the
        // processor null, and the plain load below is used.
        switch (cornerPosition) {
            case 0:
                // all radius
                cornerBitmapProcessor = new RoundedCornersBitmapProcessor(width, height, cornerRadius, 0,
                        RoundedCornersBitmapProcessor.CornerType.ALL, getScaleType());
                break;
            case 1:
                // top corner
                cornerBitmapProcessor = new RoundedCornersBitmapProcessor(width, height, cornerRadius, 0,
                        RoundedCornersBitmapProcessor.CornerType.TOP, getScaleType());
                break;
            case 2:
                // bottom corner
                cornerBitmapProcessor = new RoundedCornersBitmapProcessor(width, height, cornerRadius, 0,
                        RoundedCornersBitmapProcessor.CornerType.BOTTOM, getScaleType());
                break;
            case 3:
                // left corner
                cornerBitmapProcessor = new RoundedCornersBitmapProcessor(width, height, cornerRadius, 0,
                        RoundedCornersBitmapProcessor.CornerType.LEFT, getScaleType());
                break;
            case 4:
                // right corner
                cornerBitmapProcessor = new RoundedCornersBitmapProcessor(width, height, cornerRadius, 0,
                        RoundedCornersBitmapProcessor.CornerType.RIGHT, getScaleType());
                break;
        }

        if (cornerBitmapProcessor == null) {
            super.setImageUrl(src);
            return;
        }

        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setBitmapProcessor(cornerBitmapProcessor);
        setImageUrl(src, imageOptions);
    }

}
