// Stand-in for the popup-layer SDK's request to show one popup: the config item it shows and the
// page (uri) it was asked for. Only the members the app's popup code reads are here. Under shrunk
// names: m() its trace id, l() its layer params (the level it is shown at), h() the view of its layer
// once made, v() whether it shows without a view of its own, w() whether it may still be shown, q()
// counts one more read of it, b() ends it (its layer closes); its status is set by the layer manager.
package com.alibaba.poplayer.layermanager;

import com.alibaba.poplayer.trigger.BaseConfigItem;

public class PopRequest {
    public BaseConfigItem configItem;
    public String uri;

    public final String traceId = java.util.UUID.randomUUID().toString();
    public Object layerParams;
    public android.view.View layerView;
    public boolean viewless;
    public boolean finished;
    public int readTimes;
    public Status status = Status.WAITING;

    /** Where a request is in its showing. */
    public enum Status {
        WAITING,
        READY,
        SHOWING,
        REMOVED
    }

    public PopRequest(BaseConfigItem configItem, String uri) {
        this.configItem = configItem;
        this.uri = uri;
    }

    public String m() {
        return traceId;
    }

    public Object l() {
        return layerParams;
    }

    public android.view.View h() {
        return layerView;
    }

    public boolean v() {
        return viewless;
    }

    public boolean w() {
        return !finished;
    }

    public void q() {
        readTimes++;
    }

    public void b() {
        finished = true;
        if (layerView instanceof popcore.view.LayerView) {
            ((popcore.view.LayerView) layerView).close();
        }
    }

    public BaseConfigItem getConfigItem() {
        return configItem;
    }

    public String getUri() {
        return uri;
    }
}
