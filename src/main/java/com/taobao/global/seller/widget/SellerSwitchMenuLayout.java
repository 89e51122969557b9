/*
 * A switch row that inflates its layout into itself and keeps references to the title, subtitle,
 * switch, divider, mask and red-dot views. Each setter forwards to one of those views and does
 * nothing when that view is absent from the inflated layout. This lets a subclass supply, through
 * getLayoutId, a layout that leaves some of them out. Click listeners set on the row go to the
 * switch itself.
 */
package com.taobao.global.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class SellerSwitchMenuLayout extends FrameLayout {
    public TextView titleView;
    public TextView subTitleView;
    public SellerSwitchButton switchButton;
    public View divider;
    public View switchMaskView;
    public View redDotView;

    public SellerSwitchMenuLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SellerSwitchMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Read by initViews during construction, so a subclass override runs before that subclass's
     * own fields are assigned and must not depend on them.
     */
    public int getLayoutId(){
        return R.layout.widget_seller_switch_menu;
    }


    public void initViews(Context context) {
        int layoutId = getLayoutId();
        // With a non-null root, this inflate attaches the layout to this view, so the lookups
        // below search its children.
        LayoutInflater.from(context).inflate(layoutId, this);

        titleView = (TextView) findViewById(R.id.txt_title);
        subTitleView = (TextView) findViewById(R.id.txt_sub_title);
        switchButton = (SellerSwitchButton) findViewById(R.id.btn_switch);
        divider = findViewById(R.id.divider);
        switchMaskView = findViewById(R.id.btn_switch_mask);
        redDotView = findViewById(R.id.dot_switch_red);
    }

    /** Padding around the row's title and switch. */
    public void setContentPadding(int l, int t, int r, int b) {
        setPadding(l, t, r, b);
    }

    /**
     * Returns false when the layout has no switch view.
     */
    public boolean isSwitchChecked() {
        if (switchButton != null)
            return switchButton.isChecked();
        return false;
    }


    public void setDividerMargins(int l, int t, int r, int b) {
        if (this.divider != null) {
            // The cast relies on the divider being a direct child of this FrameLayout. The margins
            // are changed on the existing params object in place.
            LayoutParams params = (LayoutParams) this.divider.getLayoutParams();
            params.setMargins(l, t, r, b);
        }
    }

    public void setChecked(boolean checked) {
        if (switchButton != null) {
            switchButton.setChecked(checked);
        }
    }

    public void setMaskOnClickListener(OnClickListener listener) {
        if (switchMaskView != null) {
            switchMaskView.setOnClickListener(listener);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Unlike the default behaviour, the listener is attached to the switch and not to the row, so
     * taps on the rest of the row do not reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (switchButton != null) {
            switchButton.setOnClickListener(listener);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    public void setRedDotVisible(int visible) {
        if (redDotView != null) {
            redDotView.setVisibility(visible);
        }
    }

    public void setSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }

    public void setSwitchButtonClickable(boolean b) {
        if (switchButton != null) {
            switchButton.setClickable(b);
        }
    }

    public void setSwitchButtonTag(int i) {
        if (switchButton != null) {
            switchButton.setTag(i);
        }
    }

    public void setTitle(String txt) {
        if (titleView != null) {
            titleView.setText(txt);
        }
    }


}
