// Stand-in for the container SDK's Weex instance (com.alibaba.aliweex): a Weex render instance (see
// com.taobao.weex.WXSDKInstance) made for a named container; t2/q2 (shrunk names) set and get the page
// processor of the container page that made it.
package com.alibaba.aliweex;

import android.content.Context;
import com.taobao.weex.WXSDKInstance;
import app.page.PageProcessor;

public class AliWXSDKInstance extends WXSDKInstance {
    private final String containerName;
    private PageProcessor processor;

    public AliWXSDKInstance(Context context, String containerName) {
        super(context);
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }

    public void t2(PageProcessor value) {
        processor = value;
    }

    public PageProcessor q2() {
        return processor;
    }
}
