/*
 * Toolbar that reaches into the status bar area and hands menu, navigation icon, tint and listener
 * work to a ToolbarView. The constructor adds the status bar height to the top padding and reads
 * actionColor from XML, and onMeasure adds the same height to a fixed layout height. One of the
 * init methods must run first: until then most setters only log an error, and a few do nothing.
 * Each init builds a new ToolbarView and reapplies a non-zero actionColor.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import app.log.Logger;
import lib.device.ui.statusbar.StatusBarUtil;
import lib.platform.framework.ui.Styleable;
import lib.platform.framework.ui.widget.toolbar.MenuItemData;
import lib.platform.framework.ui.widget.toolbar.ToolbarConfig;
import lib.platform.framework.ui.widget.toolbar.ToolbarListener;

import com.tmall.falsework.ui.widget.toolbar.ToolbarView;

import java.util.List;

public class NavToolbar extends Toolbar {

    /**
     * Zero counts as "no colour", so init skips tinting when the attribute is absent or resolves
     * to 0.
     */
    public int actionColor = 0;
    /**
     * Stays null until an init method runs, and every delegating method checks it before use.
     */
    public ToolbarView toolbarView;

    public enum NavIcon {ARROW, BURGER, CLOSE, NONE}

    // Adds the status bar height to the top padding.
    public void applyStatusBarPadding() {
        // The height is added to whatever padding is already set, so each call adds it again.
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }

    public NavToolbar(Context context) {
        this(context, null, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NavToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NavToolbar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding();
        // With both default-style arguments 0, the colour comes only from the XML attributes or
        // the theme. The finally block recycles the array even if reading throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleable.NavToolbar, 0, 0);
        try {
            actionColor = typedArray.getColor(Styleable.NavToolbar_actionColor, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive fixed layout height is used: match_parent, wrap_content, 0 or missing
        // params fall back to the incoming spec.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int toolHeight = 0;
        if (lp != null) {
            toolHeight = lp.height > 0 ? lp.height : 0;
        }
        if (toolHeight > 0) {
            // Example: a 56px layout height with a 24px status bar gives an exact 80px spec, so
            // the padding added in the constructor does not squeeze the content.
            toolHeight += StatusBarUtil.getStatusBarHeight(getContext());
        }
        if (toolHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(toolHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // The view's own alpha is never changed; the value goes to the ToolbarView as scroll alpha
        // and is dropped before init.
        if (toolbarView != null) {
            toolbarView.applyScrollAlpha(alpha);
        }
    }

    public void initToolbar(ToolbarListener listener) {
        initToolbarWithStyle(listener, ToolbarConfig.Styles.DEFAULT);
    }

    /**
     * Initializes the toolbar without binding a menu style.
     * @param listener
     */
    public void initToolbarWithoutStyle(ToolbarListener listener) {
        // Passes a null style to bindMenu.
        initToolbarWithStyle(listener, null);
    }

    public void initDefaultToolbar() {
        // Sets a null listener with the default style.
        initToolbarWithStyle(null, ToolbarConfig.Styles.DEFAULT);
    }

    public void initToolbarWithStyle(ToolbarListener listener, ToolbarConfig.MenuBinder style) {
        toolbarView = new ToolbarView(getContext(), this);
        toolbarView.setListener(listener);
        toolbarView.bindMenu(style);
        // The XML colour is reapplied after the menu is bound to the new ToolbarView.
        if (actionColor != 0) {
            setActionColor(actionColor);
        }
    }

    public void refreshToolbar() {
        if (toolbarView != null) {
            // Clears the menu of the existing ToolbarView.
            toolbarView.clearMenu();
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }


    public void releaseToolbar(){
        if(toolbarView != null){
            // Without a ToolbarView this does nothing and logs nothing, unlike most setters.
            toolbarView.release();
        }
    }

    public void updateMenuItems(List<MenuItemData> items, OnMenuClickListener clickListener) {
        if (toolbarView != null) {
            toolbarView.addActionItems(items, clickListener);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public void setCustomNavigationIcon(NavIcon navIcon) {
        if (toolbarView != null) {
            toolbarView.setNavIcon(navIcon);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public NavIcon getCustomNavigationIcon() {
        // Returns null before init.
        return toolbarView != null ? toolbarView.getNavIcon() : null;
    }

    public void setNavigationEnabled(boolean enabled) {
        if (toolbarView != null) {
            // The flag is passed to the pop menu visibility of the ToolbarView.
            toolbarView.setPopMenuVisible(enabled);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public void setNavigationVisible(boolean show){
        if (toolbarView != null) {
            // Shows or hides the overflow, and does nothing silently before init.
            toolbarView.showOverflow(show);
        }
    }

    public void setMenuIds(List<Integer> ids) {
        if (toolbarView != null) {
            // The given ids are handed to removeMenuItems.
            toolbarView.removeMenuItems(ids);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public void setMenuItems(List<MenuItemData> items, OnMenuClickListener clickListener) {
        if (toolbarView != null) {
            toolbarView.addCustomItems(items, clickListener);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public void setActionColor(int color) {
        if (toolbarView != null) {
            toolbarView.setTintColor(color);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }

    public void setListener(ToolbarListener listener) {
        if (toolbarView != null) {
            toolbarView.setListener(listener);
        } else {
            Logger.log(Log.ERROR, "Uikit", "NavToolbar", "Call initToolbar first !");
        }
    }


    /**
     * Receives the id of the clicked menu item.
     */
    public interface OnMenuClickListener {
        void onMenuClicked(int mid);
    }
}
