/*
 * Four seller tools, each a SellerToolsItemLayout with a fixed label and icon. Setting and message
 * get their click routes in the constructor. Business and shop become clickable only after
 * bindBusinessLink or bindShopEntry receives a non-empty URL. Each click passes through a
 * debounced listener, reports a tracking event numbered 1 to 4 with the tool's label and user id,
 * and then routes to a native page or the hybrid web page.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;

import app.seller.home.callback.SafeClickListener;
import com.alibaba.android.arouter.launcher.ARouter;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.util.HashMap;
import java.util.Map;

public class SellerToolsLayout extends LinearLayout {

    /**
     * Filled from the inflated layout; the constructor calls methods on all four items, so each id
     * must be present.
     */
    public SellerToolsItemLayout businessItem;

    public SellerToolsItemLayout messageItem;

    public SellerToolsItemLayout shopItem;

    public SellerToolsItemLayout settingItem;

    public SellerToolsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerToolsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_seller_tools, this, true);
        businessItem = findViewById(R.id.seller_tools_business);
        messageItem = findViewById(R.id.seller_tools_message);
        shopItem = findViewById(R.id.seller_tools_shop);
        settingItem = findViewById(R.id.seller_tools_setting);
        settingItem.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tracking number 4 is the setting tool; business uses 1, message 2 and shop 3.
                reportToolClick(4, settingItem.getText());
                ARouter.getInstance().build(Uri.parse("/seller/setting")).navigation(context);
            }
        });
        messageItem.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportToolClick(2, messageItem.getText());
                // This route is opened without a context, unlike the other routes here.
                ARouter.getInstance().build(Uri.parse("/message/seller_page")).navigation();
            }
        });

        // The labels set here are what getText later returns for tracking.
        businessItem.setText(context.getString(R.string.seller_home_tool_business));
        businessItem.setDrawableLeft(R.drawable.ic_seller_tools_business);
        messageItem.setText(context.getString(R.string.seller_home_tool_message));
        messageItem.setDrawableLeft(R.drawable.ic_seller_tools_message);
        shopItem.setText(context.getString(R.string.seller_home_tool_shop));
        shopItem.setDrawableLeft(R.drawable.ic_seller_tools_shop);
        settingItem.setText(context.getString(R.string.seller_home_tool_setting));
        settingItem.setDrawableLeft(R.drawable.ic_seller_tools_setting);
    }

    /**
     * An empty URL returns early and keeps any earlier listener; a non-empty URL replaces it.
     */
    public void bindBusinessLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        businessItem.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportToolClick(1, businessItem.getText());
                ARouter.getInstance().build("/hybrid/page").withString("targetUrl", url).withString("flag", "baWebView").navigation(getContext());
            }
        });
    }

    /**
     * The item hides the badge for zero or less and caps the text at "99+".
     */
    public void setMessageBadge(int msgCount) {
        messageItem.setBadge(msgCount);
    }

    /**
     * An empty url returns before visibility is touched, so hasEntry takes effect only when a URL
     * is given.
     */
    public void bindShopEntry(boolean hasEntry, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        shopItem.setVisibility(hasEntry ? VISIBLE : GONE);
        shopItem.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportToolClick(3, shopItem.getText());
                // Unlike the business link, this route passes no flag.
                ARouter.getInstance().build("/hybrid/page").withString("targetUrl", url).navigation(getContext());
            }
        });
    }

    /**
     * The tool number becomes part of the event name, so 3 gives "HP_Tools_click.tool3"; the map
     * carries the label and the current user id.
     */
    public final void reportToolClick(int toolTrack, String toolName) {
        final String pageName = MessageTrackUtils.buildTrackTag("SellerHomeActivity", "HP_Tools_click.tool" + toolTrack);
        Map<String, String> params = new HashMap<>(4);
        params.put("tool_name", toolName);
        params.put("user_id", Login.getUserId());
        MessageTrackUtils.commitClickEvent("SellerHomeActivity", "HP_Tools_click.tool" + toolTrack, pageName, params);
    }
}
