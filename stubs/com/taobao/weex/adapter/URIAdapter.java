// Stand-in for the Weex URI adapter (com.taobao.weex.adapter): resolves a page's relative URL against its bundle URL.
package com.taobao.weex.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;

public class URIAdapter {
    public static final String REQUEST = "request";
    public static final String BUNDLE = "bundle";

    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        String bundle = instance == null ? null : instance.getBundleUrl();
        if (uri == null || uri.isAbsolute() || TextUtils.isEmpty(bundle)) {
            return uri;
        }
        return Uri.parse(java.net.URI.create(bundle).resolve(uri.toString()).toString());
    }
}
