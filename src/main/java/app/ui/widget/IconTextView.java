/*
 * TextView that renders with the shared icon font, taking it from IconFontCache when attached and
 * releasing it when detached, so the cache can free the typeface after the last such view goes.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Typeface getTypeface() {
        // Also records this view in the cache, so even a call while detached keeps the typeface
        // held until a later detach.
        return IconFontCache.loadTypeface(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTypeface(IconFontCache.loadTypeface(this));
        setIncludeFontPadding(false);
    }

    @Override
    public void onDetachedFromWindow() {
        setTypeface(null);
        IconFontCache.release(this);
        super.onDetachedFromWindow();
    }
}
