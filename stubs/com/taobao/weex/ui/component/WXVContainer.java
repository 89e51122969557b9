// Stand-in for the Weex container component (com.taobao.weex.ui.component).
package com.taobao.weex.ui.component;

import android.view.ViewGroup;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    private final List<WXComponent> children = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData data) {
        super(instance, parent, data);
    }

    public void addChild(WXComponent child) {
        children.add(child);
    }

    public int childCount() {
        return children.size();
    }

    /**
     * Out-of-range indexes throw here; Weex's container returns null instead.
     */
    public WXComponent getChild(int index) {
        return children.get(index);
    }
}
