// Stand-in for the muise container's share adapter (external.mobile.muise.adapter): shares what a page's
// script asks (its JSON parameters) and answers through the callback.
package external.mobile.muise.adapter;

import android.content.Context;

import ext.runtime.framework.sdk.bridge.MUSCallback;

public interface ShareAdapter {
    void share(Context context, String param, MUSCallback callback);
}
