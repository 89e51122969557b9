package com.taobao.android.searchbaseframe.business.srp.header.uikit;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar of a result page. It can be moved by an offset of its own (for a search bar that
 * stands apart from the page) besides the scrolling AppBarLayout does.
 */
public class SearchAppBarLayout extends AppBarLayout {

    private int offset;
    private boolean standaloneSearchBar;

    public SearchAppBarLayout(Context context) {
        super(context);
    }

    public SearchAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        setTranslationY(offset);
    }

    public int getOffset() {
        return offset;
    }

    public void setStandaloneSearchBar(boolean standalone) {
        this.standaloneSearchBar = standalone;
    }

    public boolean isStandaloneSearchBar() {
        return standaloneSearchBar;
    }
}
