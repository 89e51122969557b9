// Stand-in for the nested-scroll header component of the Weex enhancement kit
// (com.alibaba.android.enhance.nested.nested): a collapsing header; listeners hear its offset.
package com.alibaba.android.enhance.nested.nested;

import android.widget.FrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import java.util.ArrayList;
import java.util.List;

public class WXNestedHeader extends WXVContainer<FrameLayout> {
    private final List<AppBarLayout.OnOffsetChangedListener> listeners = new ArrayList<>();

    public WXNestedHeader(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public void addOnHeadOffsetChangedListener(AppBarLayout.OnOffsetChangedListener listener) {
        listeners.add(listener);
    }
}
