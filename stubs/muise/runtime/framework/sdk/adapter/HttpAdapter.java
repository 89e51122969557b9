// Stand-in for the muise runtime's network adapter (muise.runtime.framework.sdk.adapter): downloads a
// page's bundle for the engine.
package muise.runtime.framework.sdk.adapter;

import muise.runtime.framework.sdk.MUSBundleCallback;
import muise.runtime.framework.sdk.network.HttpRequest;

public interface HttpAdapter {
    void sendRequest(HttpRequest request, MUSBundleCallback callback);
}
