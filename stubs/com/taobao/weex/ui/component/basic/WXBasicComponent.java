// Stand-in for the Weex basic component (com.taobao.weex.ui.component.basic): the root of a rendered page.
package com.taobao.weex.ui.component.basic;

import android.view.View;
import com.taobao.weex.WXSDKInstance;

public class WXBasicComponent {
    private final WXSDKInstance instance;
    private final View view;

    public WXBasicComponent(WXSDKInstance instance, View view) {
        this.instance = instance;
        this.view = view;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public View getHostView() {
        return view;
    }
}
