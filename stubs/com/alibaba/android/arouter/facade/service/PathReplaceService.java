// Stand-in for ARouter's PathReplaceService: the app's provider that rewrites every path or Uri
// given to ARouter.build before it is resolved.
package com.alibaba.android.arouter.facade.service;

import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PathReplaceService extends IProvider {
    String forString(String path);

    Uri forUri(Uri uri);
}
