// Stand-in for the Weex slider component (com.taobao.weex.ui.component): a paging container; its
// real view is a ViewPager.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXSlider extends WXVContainer<ViewGroup> {
    public WXSlider(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected ViewGroup initComponentHostView(Context context) {
        return new ViewPager(context);
    }
}
