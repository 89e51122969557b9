/*
 * Shows text in an icon font loaded from the app's assets, with one static Typeface shared by all
 * instances. getTypeface and onAttachedToWindow load it lazily, and a failed load is only logged,
 * leaving it null. Attach and detach keep a count of attached instances and drop the shared font
 * when it reaches zero.
 */
package com.cyrarex.feimagesearch.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FEISIconFontTextView extends AppCompatTextView {
    private static Typeface iconTypeface;
    /**
     * Raised on each attach and lowered on each detach; when it returns to zero the next attach
     * loads the font again.
     */
    private static int userCount = 0;

    public FEISIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Typeface getTypeface() {
        if(iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "feis_iconfont.ttf");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return iconTypeface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "feis_iconfont.ttf");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(iconTypeface);
        setIncludeFontPadding(false);
        userCount++;
    }

    @Override
    protected void onDetachedFromWindow() {
        setTypeface(null);
        userCount--;
        if(userCount == 0) {
            // If we're the last one using the typeface, release it
            iconTypeface = null;
        }
        super.onDetachedFromWindow();
    }
}
