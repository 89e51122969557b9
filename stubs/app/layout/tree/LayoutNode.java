// Stand-in for the dynamic-template SDK's widget node (the node a registered widget factory builds
// for a template element). The engine stand-in (app.pipeline) renders no widget tree: a node keeps
// the attributes set on it and builds its view when asked.
package app.layout.tree;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

public class LayoutNode {

    public int measuredWidth;
    public int measuredHeight;

    /** A fresh node of the same kind, for a template element. */
    public LayoutNode create(Object flags) {
        return new LayoutNode();
    }

    /** Copies the state of another node (forFD: for a flattened copy). */
    public void copyFrom(LayoutNode node, boolean forFD) {
        measuredWidth = node.measuredWidth;
        measuredHeight = node.measuredHeight;
    }

    public View onCreateView(Context context) {
        return new View(context);
    }

    public void onBindView(Context context, View view) {
    }

    public void onRenderView(Context context, View view, long renderPoint) {
        onBindView(context, view);
    }

    public void onMeasure(int parentWidth, int parentHeight) {
        measuredWidth = parentWidth;
        measuredHeight = parentHeight;
    }

    public void setIntAttribute(long key, int value) {
    }

    public void setListAttribute(long key, JSONArray value) {
    }

    public void setStringAttribute(long key, String value) {
    }
}
