// Stand-in for the muise runtime's url adapter (muise.runtime.framework.sdk.adapter): rewrites a url a
// page loads (type "bundle", "image"...); null keeps it.
package muise.runtime.framework.sdk.adapter;

import android.net.Uri;

import muise.runtime.framework.sdk.MUSInstance;

public interface URIAdapter {
    Uri resolveUri(MUSInstance instance, String type, Uri uri);
}
