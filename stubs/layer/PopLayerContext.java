// Stand-in for the popup-layer SDK's layer context (layer): the layer group (floating popup table) of the
// page in front. The popups here are web layers over the page, so no page has a floating table.
package layer;

import poplayer.core.impl.layer.group.LayerGroup;

public final class PopLayerContext {
    private static final PopLayerContext INSTANCE = new PopLayerContext();
    private LayerGroup currentGroup;

    private PopLayerContext() {
    }

    public static PopLayerContext getInstance() {
        return INSTANCE;
    }

    public LayerGroup getCurrentGroup() {
        return currentGroup;
    }
}
