/*
 * Base LinearLayout for a tab made of a label and a badge. Subclasses name the child ids,
 * onFinishInflate resolves them into the public fields, and updateTabView and updateBadge restyle
 * the tab. The fields are only assigned once inflation finishes, so both update methods need to be
 * called after that point.
 */
package com.alibaba.global.message.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.message.kit.utils.DimenUtils;

import androidx.core.view.ViewCompat;
public abstract class TabBadgeLayout extends LinearLayout {

    public LinearLayout mLayoutTab;

    public TextView mViewTab;

    public View mViewBadge;

    public TabBadgeLayout(Context context) {
        super(context);
    }

    public TabBadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getTextViewId();

    public abstract int getTabLayoutId();

    public abstract int getBadgeViewId();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLayoutTab = (LinearLayout) findViewById(getTabLayoutId());
        mViewTab = (TextView) findViewById(getTextViewId());
        mViewBadge = findViewById(getBadgeViewId());
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void updateBadge(int visibility) {
        mViewBadge.setVisibility(visibility);
    }

    public void updateTabView(final boolean isSelected) {
        if (isSelected) {
            mViewTab.setTextColor(0xff000000);
            // A selected tab gets a black label, is raised by 2dp of elevation and is moved to the
            // front of its parent so it draws over its neighbours; an unselected tab drops to 0
            // elevation with a grey label.
            ViewCompat.setElevation(mLayoutTab, DimenUtils.dp2px(2.0F));
            mLayoutTab.setSelected(true);
            mLayoutTab.bringToFront();
        } else {
            mViewTab.setTextColor(0xff999999);
            ViewCompat.setElevation(mLayoutTab, 0.0F);
            mLayoutTab.setSelected(false);
        }
    }
}
