/*
 * Text view drawn with a shared icon font kept in IconFontCache. Attaching loads the typeface and
 * drops font padding; detaching removes this view from the cache's view set and releases the
 * cached typeface once no view remains.
 */
package com.alibaba.global.uikit.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.ui.widget.IconFontCache;

import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public Typeface getTypeface() {
        // Reports the cache's typeface for this view rather than the one last set.
        return IconFontCache.loadTypeface(this);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 从缓存获取字体
        setTypeface(IconFontCache.loadTypeface(this));
        // 去掉字体内边距
        setIncludeFontPadding(false);
    }

    @Override public void onDetachedFromWindow() {
        setTypeface(null);
        // 没有View使用时删除缓存的字体
        IconFontCache.viewSet.remove(this);
        // Once the set is empty, the cached typeface is released.
        if (IconFontCache.viewSet.size() == 0) {
            IconFontCache.typeface = null;
        }
        super.onDetachedFromWindow();
    }
}
