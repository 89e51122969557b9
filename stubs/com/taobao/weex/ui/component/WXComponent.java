// Stand-in for the Weex component base (com.taobao.weex.ui.component): a native view (the host view) made on first use, its events and properties.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private final Set<String> events = new HashSet<>();
    private T host;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData data) {
        this(instance, parent, data);
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance == null ? null : instance.getContext();
    }

    public WXVContainer getParent() {
        return parent;
    }

    public String getRef() {
        return data == null ? null : data.mRef;
    }

    public BasicComponentData getBasicComponentData() {
        return data;
    }

    public T getHostView() {
        if (host == null && getContext() != null) {
            host = initComponentHostView(getContext());
        }
        return host;
    }

    /** The view the component shows its content in (the host view here). */
    public T getRealView() {
        return getHostView();
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public void addEvent(String type) {
        events.add(type);
    }

    public boolean containsEvent(String type) {
        return events.contains(type);
    }

    public void removeEventFromView(String type) {
        events.remove(type);
    }

    /** Sends an event of this component to the page; a page without a JS engine has no listeners. */
    public void fireEvent(String type, Map<String, Object> params, Map<String, Object> domChanges) {
    }

    public void fireEvent(String type, Map<String, Object> params) {
        fireEvent(type, params, null);
    }

    public void fireEvent(String type) {
        fireEvent(type, null, null);
    }

    public boolean setProperty(String key, Object value) {
        if (data != null) {
            data.attrs.put(key, value);
        }
        return true;
    }

    public void destroy() {
        host = null;
    }
}
