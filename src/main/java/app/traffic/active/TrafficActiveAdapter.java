/*
 * Web bridge entry point that passes the caller's lifecycle owner, raw params string and callback
 * unchanged to the TrafficSdk singleton's dispatchReferrer.
 */
package app.traffic.active;

import traffic.active.TrafficSdk;
import app.web.bridge.WebBridgeInvoker;

import androidx.lifecycle.LifecycleOwner;
public class TrafficActiveAdapter implements WebBridgeInvoker {
    @Override
    public void invoke(LifecycleOwner owner, String params, WebBridgeCallback callback) {
        TrafficSdk adapter = TrafficSdk.getInstance();
        adapter.dispatchReferrer(owner,params,callback);
    }
}
