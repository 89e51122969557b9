// Stand-in for the Weex container's share adapter (com.alibaba.aliweex.adapter): a page's share call handed to the app.
package com.alibaba.aliweex.adapter;

import android.content.Context;
import com.taobao.weex.bridge.JSCallback;

public interface IShareModuleAdapter {
    void doShare(Context context, String params, JSCallback callback);
}
