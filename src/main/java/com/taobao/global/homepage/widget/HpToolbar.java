package com.taobao.global.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.platform.DeviceInfo;

import app.ui.helper.UiUtils2;

/**
 * A toolbar whose height moves between collapsedHeight and expandedHeight (51dp and 88dp, each
 * plus the status bar). Scroll offsets passed to onScrollOffset grow or shrink the height within
 * those bounds. The resulting fraction sets the search box width and the marketing icon's alpha.
 * The first layout collapses the toolbar unless expand ran earlier. onScrollOffset does nothing
 * until expand has been called, and also while state is 0.
 */
public class HpToolbar extends FrameLayout {

    public View rootView;

    /**
     * Starts at -1. Only the value 0 is checked, and it blocks onScrollOffset.
     */
    public int state = -1;

    public TUrlImageView headerBackground;

    public ImageView marketingIcon;

    public TUrlImageView rightIcon;

    public ConstraintLayout searchLayout;

    public TextView searchIcon;

    public TUrlImageView searchHint;

    public TextView searchText;

    /**
     * Both heights include the status bar height computed in initViews.
     */
    public int collapsedHeight;
    public int expandedHeight;
    public int statusBarHeight;

    public int searchMargin;
    /**
     * Expanded width is the screen width minus 9dp on each side. Collapsed width is that minus
     * searchMargin (34dp).
     */
    public int expandedSearchWidth;
    public int collapsedSearchWidth;

    /**
     * Set only by expand and collapse. isExpanded returns this flag, not the current height.
     */
    public boolean expanded;

    /**
     * Set by collapse, so onLayout collapses the toolbar at most once.
     */
    public boolean layoutDone = false;

    public HpToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Clamps the new height to the bounds and returns the change actually applied. For example,
     * with bounds 150..250, height 240 and offset +30, the height becomes 250 and the method
     * returns 10. At a bound, a push further outward returns 0.
     */
    public final int applyHeightOffset(int offset) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if ((layoutParams.height <= collapsedHeight && offset < 0)
                || (layoutParams.height >= expandedHeight && offset > 0)) {
            return 0;
        }
        int origin = layoutParams.height;
        if (offset < 0) {
            layoutParams.height = Math.max(collapsedHeight, layoutParams.height + offset);
        } else if (offset > 0) {
            layoutParams.height = Math.min(expandedHeight, layoutParams.height + offset);
        }
        setLayoutParams(layoutParams);
        return layoutParams.height - origin;
    }

    /**
     * The width is interpolated from alpha, not from offset. offset only chooses the early exit
     * and which bound to clamp to. For example, with widths 900..1000 and alpha 0.5 the width is
     * 950.
     */
    public final void applySearchWidth(int offset, float alpha) {
        ViewGroup.LayoutParams layoutParams = searchLayout.getLayoutParams();
        if ((layoutParams.width <= collapsedSearchWidth && offset < 0)
                || (layoutParams.width >= expandedSearchWidth && offset > 0)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
        lp.width = (int) (collapsedSearchWidth + (expandedSearchWidth - collapsedSearchWidth) * alpha);
        if (offset < 0) {
            lp.width = Math.max(collapsedSearchWidth, lp.width);
        } else if (offset > 0) {
            lp.width = Math.min(expandedSearchWidth, lp.width);
        }
        searchLayout.setLayoutParams(lp);
    }

    public final void initViews(Context context) {
        statusBarHeight = UiUtils2.getStatusBarHeight(context);
        //51dp
        collapsedHeight = UiUtils2.dpToPx(context, 51) + statusBarHeight;
        //88dp
        expandedHeight = UiUtils2.dpToPx(context, 88) + statusBarHeight;
        //34dp
        searchMargin = UiUtils2.dpToPx(context, 34);

        expandedSearchWidth = DeviceInfo.getInstance().getScreenWidth() - UiUtils2.dpToPx(context, 9) * 2;
        collapsedSearchWidth = expandedSearchWidth - searchMargin;

        rootView = LayoutInflater.from(context).inflate(R.layout.tw_homepage_toolbar_layout_v3, this);
        headerBackground = rootView.findViewById(R.id.header_background);
        marketingIcon = rootView.findViewById(R.id.hp_toolbar_marketingIcon);
        rightIcon = rootView.findViewById(R.id.hp_toolbar_right_icon);
        searchLayout = rootView.findViewById(R.id.hp_search_layout);
        searchIcon = rootView.findViewById(R.id.hp_search_tv);
        searchHint = rootView.findViewById(R.id.hp_search_icon);
        searchText = rootView.findViewById(R.id.hp_search_text);

        // Replaces any XML layout params so the toolbar starts at the collapsed height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedHeight));

        int screenWidthOfPx = DeviceInfo.getInstance().getScreenWidth();
        float ratio = 2.2058823F;
        // Header image height is the screen width divided by the ratio, rounded. For example, 1080
        // px / 2.2058823 ≈ 489.6, which becomes 490.
        int imageHeight = (int) (screenWidthOfPx / ratio + 0.5f);
        ViewGroup.LayoutParams params2 = headerBackground.getLayoutParams();
        params2.height = imageHeight;
        headerBackground.setLayoutParams(params2);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) marketingIcon.getLayoutParams();
        // The status bar height is added to the layout's own top margin so the icons sit below the
        // status bar.
        layoutParams.topMargin += statusBarHeight;
        marketingIcon.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rightIcon.getLayoutParams();
        layoutParams2.topMargin += statusBarHeight;
        rightIcon.setLayoutParams(layoutParams2);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Uses the measured height, which only catches up with new layout params after the next layout
     * pass.
     */
    public boolean isCollapsed() {
        return getHeight() == collapsedHeight;
    }

    public boolean isFullyExpanded() {
        return getHeight() == expandedHeight;
    }

    public void expand() {
        expanded = true;
        ViewGroup.LayoutParams lp1 = getLayoutParams();
        lp1.height = expandedHeight;
        setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
        lp2.width = expandedSearchWidth;
        searchLayout.setLayoutParams(lp2);

        marketingIcon.setAlpha(1f);

        invalidate();
    }

    /**
     * Returns the pixels consumed, which is 0 when the toolbar is not expanded, offset is 0, state
     * is 0, or it is already at the bound in the scroll direction.
     */
    public int onScrollOffset(int offset) {
        if (!expanded || offset == 0 || state == 0) {
            return 0;
        }
        if ((offset < 0 && isCollapsed()) || (offset > 0 && isFullyExpanded())) {
            return 0;
        }

        int consume = applyHeightOffset(offset);

        // Uses the layout-params height just set, not getHeight. For example, height 200 with
        // bounds 150..250 gives alpha 0.5.
        float alpha = (getLayoutParams().height - collapsedHeight) / (float) (expandedHeight - collapsedHeight);
        applySearchWidth(offset, alpha);
        marketingIcon.setAlpha(alpha);
        return consume;
    }

    public void collapse() {
        expanded = false;
        ViewGroup.LayoutParams lp1 = getLayoutParams();
        lp1.height = collapsedHeight;
        setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
        lp2.width = collapsedSearchWidth;
        searchLayout.setLayoutParams(lp2);

        marketingIcon.setAlpha(0f);

        layoutDone = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Collapses on the first layout only, unless expand ran first.
        if (!expanded && !layoutDone) {
            collapse();
        }
    }

    public void setState(int state) {
        this.state = state;
    }
}
