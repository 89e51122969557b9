// Stand-in for the Weex basic component (com.taobao.weex.ui.component.basic): the root of a rendered page.
package com.taobao.weex.ui.component.basic;

import android.view.View;
import com.taobao.weex.WXSDKInstance;

public class WXBasicComponent {
    private final WXSDKInstance instance;
    private final View view;
    private final java.util.Map<String, Object> attrs = new java.util.HashMap<>();

    public WXBasicComponent(WXSDKInstance instance, View view) {
        this.instance = instance;
        this.view = view;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    /** The root element's attributes (none without a JS engine). */
    public java.util.Map<String, Object> getAttrs() {
        return attrs;
    }

    public View getHostView() {
        return view;
    }
}
