// Stand-in for the popup-layer SDK's list of layer slots (com.alibaba.poplayer.layermanager): one slot
// (LayerInfo) per level, made on first use, kept in order of level (highest first when descending).
package com.alibaba.poplayer.layermanager;

import java.util.ArrayList;

import layer.LayerInfo;

public class LayerInfoOrderList extends ArrayList<LayerInfo> {
    private final boolean descending;
    private final LayerInfo.Listener listener;

    public LayerInfoOrderList(boolean descending, LayerInfo.Listener listener) {
        this.descending = descending;
        this.listener = listener;
    }

    public LayerInfo findLayerInfoByLevel(int level) {
        for (LayerInfo info : this) {
            if (info.getLevel() == level) {
                return info;
            }
        }
        LayerInfo info = new LayerInfo(level, size(), listener);
        add(info);
        sort((a, b) -> descending ? b.getLevel() - a.getLevel() : a.getLevel() - b.getLevel());
        return info;
    }
}
