// Stand-in for the popup-layer SDK's layer group (poplayer.core.impl.layer.group): the layer slots of one
// page's floating popup table.
package poplayer.core.impl.layer.group;

import com.alibaba.poplayer.layermanager.LayerInfoOrderList;

public class LayerGroup {
    private final LayerInfoOrderList layerInfos;

    public LayerGroup(LayerInfoOrderList layerInfos) {
        this.layerInfos = layerInfos;
    }

    public LayerInfoOrderList getLayerInfos() {
        return layerInfos;
    }
}
