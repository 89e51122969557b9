// Stand-in for the BindingX animation plugin's registration (here under the name the app imports): no animation engine here.
package sdk.ext.animation.binding.weex;

import com.taobao.weex.common.WXException;

public final class BindingXInitializer {
    private static volatile boolean registered;

    private BindingXInitializer() {
    }

    public static void register() throws WXException {
        registered = true;
    }
}
