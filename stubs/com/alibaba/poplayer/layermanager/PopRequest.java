// Stand-in for the popup-layer SDK's request to show one popup: the config item it shows and the
// page (uri) it was asked for. Only the members the app's popup code reads are here.
package com.alibaba.poplayer.layermanager;

import com.alibaba.poplayer.trigger.BaseConfigItem;

public class PopRequest {
    public BaseConfigItem configItem;
    public String uri;

    public PopRequest(BaseConfigItem configItem, String uri) {
        this.configItem = configItem;
        this.uri = uri;
    }

    public BaseConfigItem getConfigItem() {
        return configItem;
    }

    public String getUri() {
        return uri;
    }
}
