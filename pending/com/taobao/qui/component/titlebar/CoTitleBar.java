/*
 * Builds a title bar from an inflated layout. The constructor reads styled attributes in a fixed
 * order: it sets a default background when none is given, creates a centered text title, adds an
 * optional back button, colors the divider and applies status bar padding. It then stores
 * right-action settings read from a second styleable. Actions added later go into leftPanel and
 * are recorded in actions, so a text color change can be pushed to each of them. The back button
 * and the title are each created at most once, and later calls reuse or update the existing
 * object.
 */
package com.taobao.qui.component.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.tmoversea.android.R;

import common.ui.kit.DisplayUtils;
import common.ui.kit.component.titlebar.ActionConfig;
import common.ui.kit.component.titlebar.IconAction;
import common.ui.kit.component.titlebar.TextAction;
import common.ui.kit.component.titlebar.TitleAction;
import common.ui.res.attrs.AppBarStyleables;

import java.util.ArrayList;

/**
 * 标题栏
 */
public class CoTitleBar extends RelativeLayout {
    public static final int DEFAULT_ACTION_TEXT_COLOR = Color.parseColor("#5F646E");
    public static final int DEFAULT_TITLE_COLOR = Color.parseColor("#3d4145");
    public static final int DEFAULT_DIVIDER_COLOR = Color.parseColor("#dcdde3");

    public IconAction backAction;
    public TitleAction titleAction;

    /**
     * Receives the view of every action passed to addAction, the back button included.
     */
    public LinearLayout leftPanel;//最左边
    public ViewGroup container;

    /**
     * Read at the moment addAction runs; setActionTextColor changes it and repaints every action
     * already recorded.
     */
    public int actionTextColor = DEFAULT_ACTION_TEXT_COLOR;
    public int titleTextColor = DEFAULT_TITLE_COLOR;

    /**
     * Filled by initRightAction with five string-keyed entries.
     */
    public ActionConfig rightActionConfig = new ActionConfig();
    public ArrayList<TitleAction> actions = new ArrayList<>(4);
    public View divider;

    public CoTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qui_title_bar, this, true);
        container = (ViewGroup) findViewById(R.id.titlebar_container);
        leftPanel = (LinearLayout) container.findViewById(R.id.left_panel);
        LinearLayout centerPanel = (LinearLayout) container.findViewById(R.id.center_panel);
        LinearLayout rightPanel = (LinearLayout) container.findViewById(R.id.right_panel);
        divider = (View) container.findViewById(R.id.divider);

        // Falls back to the QUI_Component_TitleBar style resource for any value that neither the
        // layout nor defStyleAttr supplies.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppBarStyleables.CoTitleBar, defStyleAttr, R.style.QUI_Component_TitleBar);

        // A background given in XML is kept; only a view without one gets the default drawable.
        if (this.getBackground() == null) {
            this.setBackgroundResource(R.drawable.qui_titlebar_bg);
        }

        //Title Text
        String title = ta.getString(4);
        // Read before setTitle so that the newly created TextAction is given this color.
        titleTextColor = ta.getColor(5, DEFAULT_TITLE_COLOR);
        setTitle(title);

        //Back Action
        boolean backActionVisible = ta.getBoolean(1, true);
        // When the attribute is absent the back button is shown; a missing drawable makes
        // initBackAction use its default icon.
        if (backActionVisible) {
            Drawable backActionImage = ta.getDrawable(2);
            initBackAction(backActionImage, true);
        }

        //Divider
        int dividerColor = ta.getColor(3, DEFAULT_DIVIDER_COLOR);
        divider.setBackgroundColor(dividerColor);

        //applyStatusBarPadding, will move the title view
        boolean applyStatusBarPadding = ta.getBoolean(6, false);
        if (applyStatusBarPadding) {
            applyStatusBarPadding();
        }

        //Action Text Color
        actionTextColor = ta.getColor(0, DEFAULT_ACTION_TEXT_COLOR);

        // Recycled before initRightAction, which obtains its own TypedArray from the same attrs.
        ta.recycle();

        initRightAction(context, attrs);
    }

    /**
     * 动态添加按钮
     */
    public void addAction(TitleAction action) {

        // A null action is ignored. Otherwise its type is set to 1, it takes the current
        // actionTextColor, it is recorded in actions and its view is appended to leftPanel.
        if (action == null) return;

        TitleAction qwAction = action;
        qwAction.type = 1;
        qwAction.setTextColor(actionTextColor);

        actions.add(qwAction);

        leftPanel.addView(qwAction.getView(getContext()));
    }

    /**
     * 初始化返回按钮
     */
    public final void initBackAction(Drawable drawable, boolean visible) {
        // Creates the button only once; any later call just logs an error, so neither drawable nor
        // visible is applied on that call.
        if (backAction == null) {
            if (drawable == null) {
                backAction = new IconAction(R.drawable.ic_mxdc_return);
            } else {
                backAction = new IconAction(drawable);
            }
            backAction.setViewId(R.id.titlebar_back);
            backAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click finishes the host only when the view's context is an Activity; in
                    // any other context the click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });

            addAction(backAction);

            // Visibility is set after addAction, so the view is already in leftPanel when it is
            // hidden or shown.
            backAction.setVisible(visible);
        } else {
            Log.e("TitleBar", "already has back action, set invalidate");
        }
    }

    public final void initRightAction(Context context, AttributeSet attrs) {
        // Unlike the constructor, this passes no default style, so absent attributes take the
        // defaults below: height -1, both paddings 0, margin flag false.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppBarStyleables.CoRightAction);
        Drawable background = ta.getDrawable(0);
        int height = ta.getDimensionPixelSize(1, -1);
        int paddingLeft = ta.getDimensionPixelSize(3, 0);
        int paddingRight = ta.getDimensionPixelSize(4, 0);
        boolean isMarginLeftRight = ta.getBoolean(2, false);

        rightActionConfig.put("NAME_RIGHT_ACTION_BACKGROUND", background);
        rightActionConfig.put("NAME_RIGHT_ACTION_HEIGHT", height);
        rightActionConfig.put("NAME_RIGHT_ACTION_PADDING_LEFT", paddingLeft);
        rightActionConfig.put("NAME_RIGHT_ACTION_PADDING_RIGHT", paddingRight);
        rightActionConfig.put("NAME_RIGHT_ACTION_IS_MARGIN_LEFT_RIGHT", isMarginLeftRight);

        ta.recycle();
    }

    /**
     * On API 19 and above, replaces the top padding with the status bar height and keeps the other
     * three sides. For a 72 px status bar the top padding becomes 72 whatever it was before, so
     * calling this again gives the same result.
     */
    public void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = DisplayUtils.getStatusBarHeight(getContext());
            setPadding(getPaddingLeft(), height, getPaddingRight(), this.getPaddingBottom());
        }
    }

    public TitleAction getTitleAction() {
        return titleAction;
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
        if (actions != null) {
            for (TitleAction a : actions) {
                a.setTextColor(actionTextColor);
            }
        }
    }

    public void setBackActionDrawable(Drawable drawable) {
        // With no back button yet, one is created visible with this drawable, and the drawable is
        // then set again below.
        if (backAction == null) {
            initBackAction(drawable, true);
        }
        backAction.setDrawable(drawable);
    }

    public void setBackActionListener(OnClickListener l) {
        if (backAction != null) {
            backAction.setOnClickListener(l);
        }
    }

    public void setBackActionVisible(boolean visible) {
        if (backAction != null) {
            backAction.setVisible(visible);
        }
    }

    /**
     * 设置标题条分割线颜色
     */
    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // The first call builds the title view, sized 17 and colored with titleTextColor. Later
        // calls only change the text, and only when the title is a TextAction.
        if (titleAction == null) {
            final TextAction titleTextAction = new TextAction(title);
            titleTextAction.setTextSize(17);
            titleTextAction.setTextColor(titleTextColor);
            titleAction = titleTextAction;
            //添加没有任何属性的中间组件， 我们要自己控制
            int height = getResources().getDimensionPixelSize(R.dimen.qw_title_bar_height);
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);

            // Margins of 80 dp on each side, converted to pixels, limit the width the centered
            // title can take; the height comes from the qw_title_bar_height dimension.
            lp.leftMargin = lp.rightMargin = DisplayUtils.dp2px(getContext(), 80.0F);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            View view = titleAction.getView(getContext());
            view.setLayoutParams(lp);
            container.addView(view);
        } else if (titleAction instanceof TextAction) {
            ((TextAction) titleAction).setText(title);
        }
    }

    public void setTitleActionListener(OnClickListener l) {
        if (titleAction != null) {
            titleAction.setOnClickListener(l);
        }
    }

    /**
     * Changes only the current title's color; titleTextColor, which setTitle uses when it creates
     * the title, is left as it is.
     */
    public void setTitleTextColor(int color) {
        if (titleAction != null) {
            titleAction.setTextColor(color);
        }
    }
}
