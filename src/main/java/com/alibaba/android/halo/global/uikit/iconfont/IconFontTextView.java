/*
 * Text view that draws with an icon font from IconFontManager, acquiring it when attached to a
 * window and releasing it when detached so each attach is paired with one release.
 */
package com.alibaba.android.halo.global.uikit.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.widget.font.IconFontManager;

import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Typeface getTypeface() {
        // Asks the manager on every call instead of returning the typeface stored in the view.
        return IconFontManager.acquire(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTypeface(IconFontManager.acquire(this));
        // Font padding is turned off so the glyph is not shifted by the icon font's extra line
        // spacing.
        setIncludeFontPadding(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // The typeface reference is cleared before release so the view holds none afterwards.
        setTypeface(null);
        IconFontManager.release(this);
        super.onDetachedFromWindow();
    }
}
