/*
 * Lets the page control the native toolbar through the "GBWVNavigationBar" actions. execute first
 * fetches the toolbar from the shared NavToolbarHolder, parses the params once and dispatches by
 * action name to a helper. Most helpers change the toolbar and report success. setStyle and
 * setLeftItem validate their input first, menu actions keep their callback alive to report taps,
 * setTransparent posts an EventBus event, and the two height actions return pixel sizes.
 */
package com.taobao.global.hybrid.h5.plugin;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.View;

import app.hybrid.route.FlagHolder;
import app.hybrid.route.NavToolbarHolder;
import app.ui.helper.UiUtils2;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.config.online.JsonUtils;
import base.hybrid.core.h5.nav.NavHelper;

/**
 * windVane plugin of navigation bar
 */
public class NavigatorBarWVPlugin extends WVApiPlugin {

    /**
     * plugin name
     */
    public static final String PLUGIN_NAME = "GBWVNavigationBar";

    public static final String ACTION_SHOW = "show";

    public static final String ACTION_HAS_MENU = "hasMenu";

    public static final String ACTION_HIDE = "hide";

    public static final String ACTION_SET_TITLE = "setTitle";

    public static final String ACTION_SET_STYLE = "setStyle";

    public static final String ACTION_SET_LEFT_ITEM = "setLeftItem";

    public static final String ACTION_SET_RIGHT_ITEM = "setRightItem";

    public static final String ACTION_APPEND_MENU = "appendMenu";

    public static final String ACTION_GET_STATUSBAR_HEIGHT = "getStatusBarHeight";

    public static final String ACTION_SET_TRANSPARENT = "setTransparent";

    public static final String ACTION_GET_HEIGHT = "getHeight";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // The toolbar check comes before dispatch, so with no toolbar every action, including
        // unknown ones and the two height queries, returns true with an error.
        NavToolbar toolbar = NavToolbarHolder.getInstance().getToolbar();
        if (toolbar == null) {
            callback.error("Can't find toolbar");
            return true;
        }

        // Parsed once and shared by all helpers; helpers that need no JSON ignore it.
        JSONObject json = JsonUtils.parseObject(params);
        switch (action) {
            case ACTION_SHOW:
                this.show(toolbar, json, callback);
                return true;

            case ACTION_HAS_MENU:
                this.hasMenu(toolbar, json, callback);
                return true;

            case ACTION_HIDE:
                this.hide(toolbar, json, callback);
                return true;

            case ACTION_SET_TITLE:
                this.setTitle(toolbar, json, callback);
                return true;

            case ACTION_SET_STYLE:
                this.setStyle(toolbar, json, callback);
                return true;

            case ACTION_SET_LEFT_ITEM:
                this.setLeftItem(toolbar, json, callback);
                return true;

            case ACTION_SET_RIGHT_ITEM:
                this.setRightItem(toolbar, json, callback);
                return true;

            case ACTION_APPEND_MENU:
                this.appendMenu(toolbar, json, callback);
                return true;

            case ACTION_SET_TRANSPARENT:
                this.setTransparent(json, callback);
                return true;

            case ACTION_GET_HEIGHT:
                this.getHeight(callback);
                return true;

            case ACTION_GET_STATUSBAR_HEIGHT:
                this.getStatusBarHeight(callback);
                return true;

            // Unknown actions with a toolbar present return false so the bridge treats them as
            // unhandled.
            default:
                return false;
        }
    }

    private void show(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        toolbar.setVisibility(View.VISIBLE);
        callback.success();
    }

    private void hasMenu(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        // A missing "show" key reads as false and hides the pop menu.
        boolean show = json.getBooleanValue("show");
        toolbar.setPopMenuVisible(show);
        callback.success();
    }

    private void hide(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        toolbar.setVisibility(View.GONE);
        callback.success();
    }

    private void setTitle(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        // A missing title passes null to the toolbar.
        String title = json.getString("title");
        toolbar.setTitle(title);
        callback.success();
    }

    /**
     * Fields are applied in order (iconColor, color, alpha) and the first bad one stops the rest.
     * With iconColor "#FF0000" and color "#GG", the icon tint is already applied when the color
     * error returns.
     */
    private void setStyle(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        String iconColor = json.getString("iconColor");
        if (!TextUtils.isEmpty(iconColor)) {
            try {
                toolbar.applyTintColor(Color.parseColor(iconColor));
            } catch (IllegalArgumentException ignore) {
                callback.error("iconColor is not correct format:" + iconColor);
                return;
            }
        }

        String color = json.getString("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                toolbar.setTitleTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignore) {
                callback.error("color is not correct format:" + color);
                return;
            }
        }

        String alpha = json.getString("alpha");
        if (!TextUtils.isEmpty(alpha)) {
            // Float.parseFloat throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it is caught here; "0.5" makes the toolbar half
            // transparent.
            try {
                toolbar.setAlpha(Float.parseFloat(alpha));
            } catch (IllegalArgumentException ignore) {
                callback.error("alpha is not correct format:" + alpha);
                return;
            }
        }

        callback.success();
    }

    private void setLeftItem(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        String icon = json.getString("icon");
        if (!TextUtils.isEmpty(icon)) {
            try {
                // The icon name is uppercased to match the enum constant, so "close" selects
                // CLOSE; names with no constant throw and are reported.
                toolbar.setCustomNavigationIcon(NavToolbar.NavIcon.valueOf(icon.toUpperCase()));
            } catch (IllegalArgumentException ignore) {
                callback.error("icon is not supported:" + icon);
                return;
            }
            callback.success();
        } else {
            callback.error("no icon parameter");
        }
    }

    private void setRightItem(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        // successAndKeepAlive keeps the JS callback usable, so each tap on an item sends a result
        // whose "index" field is that item's index.
        toolbar.setActionItems(NavHelper.parseMenuItems(json), index -> {
            WVResult result = new WVResult();
            result.addData("index", index);
            callback.successAndKeepAlive(result.toJsonString());
        });
    }

    private void appendMenu(NavToolbar toolbar, JSONObject json, WVCallBackContext callback) {
        // Same tap reporting as setRightItem, but for the custom pop menu items.
        toolbar.setCustomMenuItems(NavHelper.parseMenuItems(json), index -> {
            WVResult result = new WVResult();
            result.addData("index", index);
            callback.successAndKeepAlive(result.toJsonString());
        });
    }

    private void setTransparent(JSONObject json, WVCallBackContext callback) {
        // Posts the isTransparent flag, false when absent, to EventBus subscribers and reports
        // success right after posting.
        EventBus.getDefault().post(new FlagHolder(json.getBooleanValue("isTransparent")));
        callback.success();
    }

    private void getHeight(WVCallBackContext callback) {
        WVResult returnResult = new WVResult();
        // getDimensionPixelOffset returns whole pixels, not dp, for the toolbar height resource.
        returnResult.addData("height", mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_toolbar_height));
        callback.success(returnResult);
    }

    private void getStatusBarHeight(WVCallBackContext callback) {
        WVResult returnResult = new WVResult();
        // Status bar height as reported by UiUtils2 for this context.
        returnResult.addData("height", UiUtils2.getStatusBarHeight(this.mContext));
        callback.success(returnResult);
    }
}
