// Stand-in for the container SDK's Weex instance (com.alibaba.aliweex): a Weex render instance (see
// com.taobao.weex.WXSDKInstance) made for a named container.
package com.alibaba.aliweex;

import android.content.Context;
import com.taobao.weex.WXSDKInstance;

public class AliWXSDKInstance extends WXSDKInstance {
    private final String containerName;

    public AliWXSDKInstance(Context context, String containerName) {
        super(context);
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }
}
