/*
 * Pairs a component name with the WXComponent subclass that implements it.
 */
package app.hybrid.plugin;

import com.taobao.weex.ui.component.WXComponent;

public interface ComponentInfo {

    public String getName();
    public Class<? extends WXComponent> getComponentClass();
}
