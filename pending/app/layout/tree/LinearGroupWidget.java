/*
 * Extends LinearGroup so that it passes dispatched events on to extra nodes added through
 * addExtraChild, links an anchor sibling found by id, and measures its own children list in either
 * orientation. bindDataToChildren fills that list, and until it runs the loops in
 * measureHorizontal, measureVertical, propagateRoot and findWidgetById do nothing. Each measure
 * pass sizes every visible child once and then sets this node's size. A child is measured a second
 * time only if it asked for -1 on the cross axis while the cross mode was not 1073741824; that
 * second pass uses the cross size just found. copyFrom shares the lists, the anchor node and the
 * token by reference.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;

import app.pipeline.ActionContext;
import app.layout.AnchorHelper;
import app.layout.Token;

import app.layout.view.ClipRadiusHandler;
import app.layout.view.ClipRadiusView;
import g.r.f.q.w0.property.BaseProp;
import g.r.f.q.w0.property.IntBindProp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** 线性布局转发给子控件事件,并且影响子控件大小 */
public class LinearGroupWidget extends LinearGroup {

    public int totalWidth;

    public int totalHeight;

    public String anchorId;

    /**
     * Created on first use by addExtraChild; null and empty both mean dispatchEvent forwards
     * nothing.
     */
    public List<LayoutNode> extraChildren;

    public LayoutNode anchorWidget;

    /**
     * Created on the first onMeasure and then kept, including across copyFrom.
     */
    public Token token;

    public boolean anchorEnabled = true;

    public boolean wrapEnabled = true;

    /**
     * A new list copied from getChildren() on each bindDataToChildren, so later changes to
     * getChildren() show up here only after the next bind.
     */
    public ArrayList<LayoutNode> children;

    @Override
    public void dispatchEvent(BaseProp prop) {
        if(prop == null){
            return;
        }
        // For this key and the next one, this node handles the original prop, but each extra node
        // gets a new IntBindProp under a different key that carries that node's own data index
        // instead of the original prop.
        if(5288671110273408574L ==prop.getKey()){
            applyEvent(prop);
            if(extraChildren == null || extraChildren.size() == 0){
                return;
            }
            for(LayoutNode widget: extraChildren){
                IntBindProp headerProp=new IntBindProp(-8975334121118753601L);
                headerProp.bindInt(widget.getHolder().getDataIndex());
                widget.dispatchEvent(headerProp);
            }
        } else if(5388973340095122049L ==prop.getKey()){
            applyEvent(prop);
            if(extraChildren == null || extraChildren.size() == 0){
                return;
            }
            for(LayoutNode widget: extraChildren){
                IntBindProp headerProp=new IntBindProp(-5201408949358043646L);
                headerProp.bindInt(widget.getHolder().getDataIndex());
                widget.dispatchEvent(headerProp);
            }
        }
        else {
            // Any other key: the same prop instance goes to this node first and then to every
            // extra node in list order.
            applyEvent(prop);
            if (extraChildren != null&& extraChildren.size() > 0) {
                for (LayoutNode widget : extraChildren) {
                    widget.dispatchEvent(prop);
                }
            }
        }
    }

    @Override
    public int getIntAttr(long attr) {
        if (attr == -8352681166307095225L) {
            // Both flags are exposed as int attributes, 1 for true and 0 for false.
            return wrapEnabled ? 1 : 0;
        }
        if (attr == -3765027987112450965L) {
            return anchorEnabled ? 1 : 0;
        }
        return super.getIntAttr(attr);
    }

    @Override
    public void attachView(View view) {
        // A positive uniform cornerRadius takes precedence over the four per-corner radii; in both
        // branches the view must be a ClipRadiusView.
        if (hasClipRadius()) {
            ClipRadiusView clipRadiusView = (ClipRadiusView) view;
            ClipRadiusHandler handler = new ClipRadiusHandler();
            if (cornerRadius > 0) {
                handler.applyRadius(view, cornerRadius);
            } else {
                handler.applyCornerRadii(view, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
            }
            clipRadiusView.setClipRadiusHandler(handler);
        } else {
            // Without clipping, a handler left on a reused view is set to radius 0 so the old
            // rounding does not remain.
            ClipRadiusView clipRadiusView = (ClipRadiusView) view;
            ClipRadiusHandler handler = clipRadiusView.getCLipRadiusHandler();
            if (handler != null) {
                handler.applyRadius(view, 0);
            }
        }
        super.attachView(view);
    }

    @Override
    public void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        totalLength = 0;
        int alternativeMax = 0;
        // Stays true only while every visible child so far has layoutHeight -1; the first child
        // with any other value turns it false for the rest of the loop.
        boolean localSkippedMatchParent = true;
        boolean localNeedsRemeasureHeight = false;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (children != null) {
            for (LayoutNode child : children) {
                if (child == null || child.visibility == 2) {
                    continue;
                }
                int childWidthMeasureSpec = resolveChildSpec(child.layoutWidth, widthMeasureSpec);
                measureChild(child, childWidthMeasureSpec, 0, heightMeasureSpec, 0);
                boolean skippedMatchParent = false;
                // Such a child counts only its margins toward alternativeMax and triggers the
                // second pass below.
                if (heightMode != 1073741824 && child.getHeightParam() == -1) {
                    skippedMatchParent = true;
                    localNeedsRemeasureHeight = true;
                }
                int marginHeight = child.marginTop + child.marginBottom;
                maxHeight = Math.max(maxHeight, marginHeight + child.getMeasuredHeight());
                if(localSkippedMatchParent && child.layoutHeight == -1)localSkippedMatchParent = true;
                else localSkippedMatchParent = false;
                alternativeMax =   Math.max(alternativeMax,
                        skippedMatchParent ? marginHeight
                                : marginHeight + child.getMeasuredHeight());
                totalHeight +=child.getMeasuredWidth()+child.marginLeft + child.marginRight;
            }
        }
        // The width comes from this node's own width param and minimum width, not from the
        // children's widths.
        int computedHeight = Math.max(getWidthParam(), getMinWidth());
        // Example: a child 40 high with no margins, plus a -1 child measured at 100 with margins
        // 10, under a mode that is not 1073741824: maxHeight is 110 and alternativeMax is max(40,
        // 10) = 40, so the height is 40 plus padding, floored at the minimum height and then
        // resolved against the spec.
        setMeasuredDimension(resolveSize(computedHeight, widthMeasureSpec), resolveSize(Math.max((localSkippedMatchParent || heightMode == 1073741824 ? maxHeight
                : alternativeMax)+(getPaddingTop()+getPaddingBottom()), getMinHeight()), heightMeasureSpec));
        if (localNeedsRemeasureHeight && children != null) {
            // Runs after setMeasuredDimension because the second pass reads this node's measured
            // height.
            remeasureMatchWidth(children, widthMeasureSpec);
        }
    }

    @Override
    public void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        totalLength = 0;
        int alternativeMax = 0;
        boolean localSkippedMatchParent = true;
        boolean localNeedsRemeasureWidth = false;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (children != null) {
            for (LayoutNode child : children) {
                if (child == null || child.visibility == 2) {
                    continue;
                }
                // Mirrors measureHorizontal with the axes swapped: children with -2 height are
                // measured unbounded, and width children at -1 are deferred.
                int childHeightMeasureSpec = resolveChildSpec(child.layoutHeight, heightMeasureSpec);
                measureChild(child, widthMeasureSpec, 0, childHeightMeasureSpec, 0);
                boolean skippedMatchParent = false;
                if (widthMode != 1073741824 && child.getWidthParam() == -1) {
                    skippedMatchParent = true;
                    localNeedsRemeasureWidth = true;
                }
                int marginWidth = child.marginLeft + child.marginRight;
                maxWidth = Math.max(maxWidth, marginWidth + child.getMeasuredWidth());
                if (localSkippedMatchParent && child.layoutWidth == -1 )
                    localSkippedMatchParent = true;
                else
                    localSkippedMatchParent = false;
                alternativeMax = Math.max(alternativeMax,
                        skippedMatchParent ? marginWidth
                                : marginWidth + child.getMeasuredWidth());
                totalWidth +=child.getMeasuredHeight()+child.marginTop + child.marginBottom;
            }
        }
        int computedWidth = Math.max(getHeightParam(), getMinHeight());
        // The height is resolved first and held in a local, then passed as the second argument
        // together with the width computed from the children.
        computedWidth=resolveSize(computedWidth, heightMeasureSpec);
        setMeasuredDimension(resolveSize(Math.max((localSkippedMatchParent || widthMode == 1073741824 ? maxWidth
                : alternativeMax)+ (getPaddingLeft()+getPaddingRight()), getMinWidth()), widthMeasureSpec), computedWidth);
        if (localNeedsRemeasureWidth && children != null) {
            // Uses this node's measured width, which is only known once setMeasuredDimension above
            // has run.
            remeasureMatchHeight(children, heightMeasureSpec);
        }
    }

    public void addExtraChild(LayoutNode child) {
        if (child == null) {
            return;
        }
        if (this.extraChildren == null) {
            this.extraChildren = new ArrayList<>();
        }
        extraChildren.add(child);
    }
    @Override
    public void bindDataToChildren() {
        super.bindDataToChildren();

        // The anchor is shown (0) and remembered when anchorEnabled is set, and set to 2
        // otherwise; disabling it does not clear an anchorWidget assigned earlier.
        LayoutNode anchorNode = findSiblingById(anchorId);
        if (anchorNode != null) {
            AnchorHelper.prepare(anchorNode);
            if (anchorEnabled) {
                anchorNode.setVisibility(0);
                anchorWidget = anchorNode;

            } else {
                anchorNode.setVisibility(2);
            }
        }

        ArrayList<LayoutNode> tempChildList = new ArrayList<LayoutNode>();
        for (LayoutNode child : getChildren()) {
            tempChildList.add(child);
        }

        children = tempChildList;
        // Enabled only after the children list has been replaced.
        setDataBindingEnabled(true);
    }
    public final void remeasureMatchWidth(List<LayoutNode> children, int widthMeasureSpec) {
        // Fixes each matching child's height to this node's measured height with mode 1073741824.
        // layoutWidth is set to the measured width for this one measure call and then restored, so
        // the child's declared value does not change.
        final int  matchContentWidth = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 1073741824);
        for (LayoutNode child : children) {
            if(child==null)continue;
            if (child.getVisibility() != 2 && child.layoutHeight == -1) {
                int oldHeight =   child.layoutWidth;
                child.layoutWidth = child.getMeasuredWidth();
                measureChild(child, widthMeasureSpec, 0, matchContentWidth, 0);
                child.layoutWidth= oldHeight;
            }
        }
    }
    public final void remeasureMatchHeight(List<LayoutNode> children, int heightMeasureSpec) {
        // Axis mirror of remeasureMatchWidth: the width is fixed to this node's measured width,
        // and layoutHeight is held at the measured height during the call and then restored.
        final int  matchContentHeight = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
        for (LayoutNode child : children) {
            if(child==null)continue;
            if (child.getVisibility() != 2 && child.layoutWidth == -1) {
                int oldWidth =   child.layoutHeight;
               child.layoutHeight = child.getMeasuredHeight();
                measureChild(child, matchContentHeight, 0, heightMeasureSpec, 0);
                child.layoutHeight= oldWidth;
            }
        }
    }


    @Override
    public void copyFrom(LayoutNode other, boolean enableRef) {
        super.copyFrom(other, enableRef);
        if (!(other instanceof LinearGroupWidget)) {
            return;
        }
        LinearGroupWidget that = (LinearGroupWidget) other;
        this.anchorId = that.anchorId;
        this.wrapEnabled = that.wrapEnabled;
        this.anchorEnabled = that.anchorEnabled;
        // References are shared, not copied, so both nodes then work on the same lists, anchor and
        // token.
        this.children = that.children;
        this.anchorWidget = that.anchorWidget;
        this.token = that.token;
        this.totalHeight=that.totalHeight;
        this.totalWidth=that.totalWidth;
        this.extraChildren=that.extraChildren;
    }

    /** A child dimension of -2 is measured unbounded; any other value keeps the parent's spec. */
    public int resolveChildSpec(int childDim, int parentSpec) {
        if (childDim == -2) {
            // Integer.MAX_VALUE >> 8 is 8388607, passed with mode 0.
            return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 8,
                    0);
        }
        return parentSpec;
    }

    /** Returns the parent's child with the given id, or null unless both it and this node are among the parent's children. */
    public final LayoutNode findSiblingById(String targetId) {
        if (targetId == null) {
            return null;
        }
        LayoutNode parentNode = getParent();
        if (parentNode == null) {
            return null;
        }
        int index = 0;
        int foundIndex = -1;
        int currentIndex = -1;
        LayoutNode foundNode = null;
        // The scan stops as soon as both this node and the target have been seen, in either order.
        // Example: with parent children [A, this, B("x")], looking for "x" returns B at index 2;
        // if this node is not among them, the result is null even when "x" exists.
        for (LayoutNode sibling : parentNode.getChildren()) {
            if (sibling == this) {
                currentIndex = index;
            } else if (targetId.equals(sibling.getId())) {
                foundIndex = index;
                foundNode = sibling;
            }
            if (currentIndex != -1 && foundIndex != -1) {
                return foundNode;
            }
            index++;
        }
        return null;
    }

    public boolean removeExtraChild(LayoutNode child) {
        if (child != null && extraChildren != null) {
            // List.remove(Object) drops the first equal element and returns false if there is
            // none.
            return extraChildren.remove(child);
        }
        return false;
    }

    @Override
    public void propagateRoot(ActionContext actionContext, boolean rootChanged) {
        super.propagateRoot(actionContext, rootChanged);
        if (actionContext == null) {
            return;
        }
        // The local copy shadows the field for the loop; a null list, as before
        // bindDataToChildren, means only super propagates.
        ArrayList<LayoutNode> children = this.children;
        if (children == null) {
            return;
        }
        for (LayoutNode child : children) {
            child.propagateRoot(actionContext, rootChanged);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(token==null){
            UUID uuid = UUID.randomUUID();
            // The token is built from the holder's owner, the value 3 and a random UUID string,
            // and it is set only once because of the null check.
            token=new Token(getHolder().getOwner(),3,uuid.toString());
        }
        // Marked dirty before super measures, on every measure call.
        markDirty();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void bindView(Context context, View value) {
        super.bindView(context, value);
        if (getChildCount() > 0) {
            // When there are children, both the holder's template and this node are marked dirty;
            // without a template, neither is marked.
            LayoutNode linearNode= getHolder().getTemplate();
            if(linearNode==null){
                return;
            }
            linearNode.markDirty();
            markDirty();
        }
    }

    @Override
    public void setIntAttr(long propName, int value) {
        if(-3765027987112450965L==propName){
            // Any nonzero value counts as true.
            anchorEnabled = value == 0 ? false : true;
        }else if(-8352681166307095225L==propName){
            wrapEnabled = value == 0 ? false : true;
        }
        else {
            super.setIntAttr(propName, value);
        }
    }

    @Override
    public void setStringAttr(long id, String var) {
        if (7196296497982840181L == id) {
            anchorId = var;
        }  else {
            super.setStringAttr(id, var);
        }
    }
    @Override
    public  LayoutNode findWidgetById(String id) {
        LayoutNode retNode = super.findWidgetById(id);
        // The search covers this node's own subtree through super first, then each node in
        // children in order; the first match wins.
        if( retNode== null && children != null ) {
            for (LayoutNode node:children) {
                LayoutNode tmp = node.findWidgetById(id);
                if( tmp != null ) return tmp;
            }
        }
        return retNode;
    }
}
