/*
 * A title bar inflated from its own layout. It pads itself below the status bar and closes the
 * hosting screen on back. The settings button logs a click event and then routes to the settings
 * page.
 */
package com.taobao.global.seller.home.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.ui.helper.UiUtils2;

import java.util.HashMap;
import java.util.Map;

public class SellerHomeTitleBar extends RelativeLayout {
    public SellerHomeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SellerHomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_seller_title_bar, this, true);
        // Adds the status bar height to the existing top padding, so the content starts below the
        // status bar; each further call adds the height again.
        applyStatusBarPadding();

        // The context must be an Activity, because it is cast to one to finish the screen.
        findViewById(R.id.seller_back).setOnClickListener(v -> {
            ((Activity) context).finish();
        });
        findViewById(R.id.seller_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the route is opened.
                reportSettingClick();
                ARouter.getInstance().build(Uri.parse("/seller/setting")).navigation(context);
            }
        });
    }

    public void applyStatusBarPadding() {
        setPadding(getPaddingLeft(), getPaddingTop() + UiUtils2.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Builds the tracking tag from the page and event names, then commits a click event that
     * carries the current user id.
     */
    public final void reportSettingClick() {
        final String pageName = MessageTrackUtils.buildTrackTag("SellerHomeActivity", "HP_TOPBAR_click.set");
        Map<String, String> params = new HashMap<>(1);
        params.put("user_id", Login.getUserId());
        MessageTrackUtils.commitClickEvent("SellerHomeActivity", "HP_TOPBAR_click.set", pageName, params);
    }
}
