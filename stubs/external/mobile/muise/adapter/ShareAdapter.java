// Stand-in for the template engine's (muise) share adapter: the host app's share, called by the share module.
package external.mobile.muise.adapter;

import android.content.Context;

import external.mobile.muise.sdk.bridge.InvokeCallback;

public interface ShareAdapter {
    void share(Context context, String param, InvokeCallback callback);
}
