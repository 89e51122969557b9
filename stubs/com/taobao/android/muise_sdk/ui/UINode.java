// Stand-in for the muise engine's UI node (com.taobao.android.muise_sdk.ui): one rendered node of a page,
// with its id, size and the animations a page's script gave it.
package com.taobao.android.muise_sdk.ui;

import app.muise.framework.sdk.module.animation.AnimationHolder;

public class UINode {
    private final int nodeId;
    private int width;
    private int height;
    private AnimationHolder animationHolder;

    public UINode(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setAnimationHolder(AnimationHolder holder) {
        if (animationHolder != null) {
            animationHolder.cancel();
        }
        animationHolder = holder;
        holder.start();
    }
}
