/*
 * Holds a view's place in a list: its parent and child ViewNode, its position and its
 * RecyclerView, each stored and read through plain accessors. Position starts at 0 and the
 * references start as null until they are set.
 */
package g.r.f.q.w0.property;

import androidx.recyclerview.widget.RecyclerView;

import app.pipeline.ViewNode;

public class ViewProp extends BaseProp {
    public ViewProp(long id) {
        super(id);
    }

    public ViewNode parentNode;
    public ViewNode childNode;
    public int position;
    public RecyclerView recyclerView;

    public ViewNode getParentNode() {
        return parentNode;
    }

    public int getPosition() {
        return position;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewNode getChildNode() {
        return childNode;
    }

    public void setParentNode(ViewNode node) {
        parentNode = node;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
    }

    public void setChildNode(ViewNode node) {
        childNode = node;
    }

    /**
     * Empty hook for subclasses to override. setPosition does not call it, so it runs only when
     * invoked directly.
     */
    public void onPositionChanged(int pos) {

    }
}
