package com.taobao.global.hybrid.weex.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "mask" component: a full-size layer that holds its children above the page and takes the
 * touches meant for the page below.
 */
public class WxMaskCompat extends WXVContainer<FrameLayout> {

    public WxMaskCompat(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        FrameLayout layer = new FrameLayout(context);
        layer.setClickable(true);
        return layer;
    }
}
