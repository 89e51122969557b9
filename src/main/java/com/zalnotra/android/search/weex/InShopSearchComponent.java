package com.zalnotra.android.search.weex;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component "lasAllProduct": the area of a shop template that holds the shop's product
 * list.
 */
public class InShopSearchComponent extends WXVContainer<FrameLayout> {

    public InShopSearchComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
