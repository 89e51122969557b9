package app.lifecycle;

import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

/**
 * Hears the components of a Weex page: when a component's view is made, and when a component is
 * attached to or detached from the page (given to the instance with setComponentObserver).
 */
public interface ComponentLifecycle {
    void onViewCreated(WXComponent component, View view);

    void onComponentAttached(WXComponent component);

    void onComponentDetached(WXComponent component);
}
