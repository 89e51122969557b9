package com.taobao.android.searchbaseframe.business.srp.header.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.scroll.slidebar.SlideAppBarLayout;

/**
 * The app bar of a result page: the app's sliding app bar, which can also be moved by an offset of
 * its own (for a search bar that stands apart from the page), with the views that move with it.
 */
public class SearchAppBarLayout extends SlideAppBarLayout {

    /** A view that moves with this app bar (a result list whose blank top follows the bar). */
    public interface OnOffsetChangedListener {
        void setPartner(View partner);

        View getPartner();
    }

    private boolean autoSnap = true;
    private final List<OnOffsetChangedListener> partners = new ArrayList<>();

    public SearchAppBarLayout(Context context) {
        super(context, null);
    }

    public SearchAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOffset() {
        return offset;
    }

    public boolean isStandaloneSearchBar() {
        return standaloneSearchBar;
    }

    /** Adds a view that moves with this bar, and makes this bar its partner. */
    public void setPartner(OnOffsetChangedListener partner) {
        if (partner != null && !partners.contains(partner)) {
            partners.add(partner);
            partner.setPartner(this);
        }
    }

    /** Whether the bar snaps fully open or closed when a scroll ends half way. */
    public void setAutoSnap(boolean autoSnap) {
        this.autoSnap = autoSnap;
    }

    public boolean isAutoSnap() {
        return autoSnap;
    }
}
