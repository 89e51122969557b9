// Stand-in for the muise runtime's node-method helper (muise.runtime.framework.sdk.invoke): calls a method
// a page's script names on one of its UI nodes. The nodes of this stand-in engine have no methods, so the
// call is logged and dropped.
package muise.runtime.framework.sdk.invoke;

import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.MUSValue;
import com.taobao.android.muise_sdk.ui.UINode;

import muise.runtime.framework.sdk.util.MUSLog;

public class InvokeHelper {
    private final MUSDKInstance instance;

    public InvokeHelper(MUSDKInstance instance) {
        this.instance = instance;
    }

    public void invoke(UINode target, MUSValue method, MUSValue[] arguments) {
        MUSLog.warn(instance, "node method not available: " + (method == null ? null : method.getStringValue()));
    }
}
