/*
 * Repeats a node's children once per item of a JSON data array, and carries the measuring,
 * accessibility and clipping rules for that node. setDataArrayByKey stores the array and sets bit
 * 2 of flags. bindDataToChildren only acts when that bit is set: it binds item 0 onto the existing
 * children, builds cloned subtrees for every later item, and appends those clones. measureChild
 * builds child specs through getChildMeasureSpec, and copyFrom carries both data fields over when
 * one RepeatNode is copied from another.
 */
package app.layout.tree;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

import app.pipeline.ActionContext;
import app.pipeline.layout.LayoutSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环节点，用于处理数据循环绑定及子节点的克隆与排版。
 */
public class RepeatNode extends LayoutNode {

    /**
     * Set by setDataBindingFlag, and true only when the value passed is 1.
     */
    public boolean dataBindingEnabled;
    /**
     * Each element drives one repetition of the children; assigning it through setDataArrayByKey
     * also sets flag bit 2.
     */
    public JSONArray dataArray;

    /** 计算子节点在父节点给定约束下的测量规格，逻辑对齐 ViewGroup.getChildMeasureSpec。 */
    public static int getChildMeasureSpec(int parentSpec, int padding, int childDimension) {
        int specMode = LayoutNode.MeasureSpec.getMode(parentSpec);
        int specSize = LayoutNode.MeasureSpec.getSize(parentSpec);

        // Padding larger than the parent size clamps to 0 instead of going negative.
        int size = specSize - padding;
        if (size < 0) {
            size = 0;
        }

        int resultSize = 0;
        int resultMode = 0;

        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                // In this switch, -1 and -2 are treated as fill-parent and wrap-content. Any other
                // negative value leaves size 0 and mode 0. For example, with EXACTLY 400 and
                // padding 40, -1 gives EXACTLY 360, -2 gives AT_MOST 360, and 100 gives EXACTLY
                // 100.
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == -1) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == -2) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;
            case View.MeasureSpec.AT_MOST:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == -1) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                } else if (childDimension == -2) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;
            case View.MeasureSpec.UNSPECIFIED:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == -1) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                } else if (childDimension == -2) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                }
                break;
        }

        return LayoutNode.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    /** 递归绑定数据到子树所有节点。 */
    public void bindDataRecursive(LayoutNode node, Object data, int index) {
        // Every node in the subtree gets the same data and index. A node with no root becomes its
        // own root.
        node.getActionContext().setData(data);
        node.getActionContext().setIndex(index);
        if (node.getRootNode() == null) {
            node.setRootNode(node);
        }
        List<LayoutNode> children = node.getChildren();
        if (children == null || children.size() == 0) {
            return;
        }
        for (LayoutNode child : children) {
            bindDataRecursive(child, data, index);
        }
    }

    public ViewGroup.LayoutParams createLayoutParams(LayoutSpec layoutSpec) {
        return new ViewGroup.LayoutParams(layoutSpec.width, layoutSpec.height);
    }

    public ViewGroup.LayoutParams applyLayoutParams(LayoutSpec layoutSpec, ViewGroup.LayoutParams layoutParams) {
        layoutParams.width = layoutSpec.width;
        layoutParams.height = layoutSpec.height;
        return layoutParams;
    }

    @Override
    public void updateAccessibility(View view) {
        // The setImportantForAccessibility calls need API 16, so older versions only set a
        // description and return.
        if (Build.VERSION.SDK_INT < 16) {
            view.setContentDescription("");
            return;
        }
        // Mode -1 leaves the view untouched.
        if (accessibilityMode == -1) {
            return;
        }
        // Mode 3 marks the view important but clears its description, before any configured
        // description is applied.
        if (accessibilityMode == 3) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setContentDescription(null);
            return;
        }
        if (contentDescription != null) {
            view.setContentDescription(contentDescription);
        }
        if (accessibilityMode == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setFocusable(true);
        } else if (accessibilityMode == 2) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public JSONArray getDataArray() {
        return dataArray;
    }

    public boolean isDataBindingEnabled() {
        return dataBindingEnabled;
    }

    public boolean hasDataFlag() {
        return (flags & 2) != 0;
    }

    public boolean isRowLayout() {
        return getOrientation() == 1;
    }

    public void measureChild(LayoutNode child, int parentWidthSpec, int parentWidthPadding, int parentHeightSpec, int parentHeightPadding) {
        // The horizontal padding is this node's left and right padding, plus the child's side
        // margins, plus the extra padding passed in. For example, 8+8+4+4+0 = 24 is taken off the
        // parent width before the child's layoutWidth is applied.
        int widthSpec = getChildMeasureSpec(parentWidthSpec, paddingLeft + paddingRight + child.marginLeft + child.marginRight + parentWidthPadding, child.layoutWidth);
        int heightSpec = getChildMeasureSpec(parentHeightSpec, paddingBottom + paddingTop + child.marginTop + child.marginBottom + parentHeightPadding, child.layoutHeight);
        child.measure(widthSpec, heightSpec);
    }

    public void setDataBindingEnabled(boolean enable) {
        dataBindingEnabled = enable;
    }

    @Override
    public void bindDataToChildren() {
        // Bit 2 of flags is set only by setDataArrayByKey, so no array assignment means no
        // repetition.
        if ((flags & 2) == 0) {
            return;
        }
        // A null or empty array, or a node with no children, goes to onDataEmpty instead.
        if (dataArray == null || dataArray.isEmpty() || getChildren() == null) {
            onDataEmpty();
            return;
        }

        ArrayList<LayoutNode> childList = (ArrayList<LayoutNode>) getChildren();
        ArrayList<LayoutNode> cloneList = new ArrayList<>();

        for (int i = 0; i < dataArray.size(); i++) {
            Object item = dataArray.get(i);
            // Item 0 reuses the original children in place, so an array of n items adds n-1 sets
            // of clones.
            if (i == 0) {
                for (LayoutNode child : childList) {
                    bindDataRecursive(child, item, i);
                }
                continue;
            }
            for (LayoutNode child : childList) {
                // Each clone gets its own copied context holding its item and index, so the
                // original children keep item 0.
                ActionContext context = child.getActionContext().copyFor(child);
                context.setData(item);
                context.setIndex(i);
                LayoutNode clone = LayoutTreeHelper.cloneTree(child, context);
                cloneList.add(clone);
            }
        }
        // Clones are appended only after all items are processed, in item order and then child
        // order. For example, children A and B with 3 items end up as A, B, A1, B1, A2, B2.
        for (int i = 0; i < cloneList.size(); i++) {
            appendChild(cloneList.get(i), false);
        }
    }

    @Override
    public void copyFrom(LayoutNode src, boolean deep) {
        super.copyFrom(src, deep);
        // A source that is not a RepeatNode only gets the base copy.
        if (!(src instanceof RepeatNode)) {
            return;
        }
        RepeatNode repeatNode = (RepeatNode) src;
        this.dataBindingEnabled = repeatNode.dataBindingEnabled;
        // The array reference is shared with the source, not copied.
        this.dataArray = repeatNode.dataArray;
    }

    @Override
    public void applyClipChildren(Context context, View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            // getClipChildren needs API 18, so older versions set the value every time. Newer ones
            // skip the call when the value already matches.
            if (Build.VERSION.SDK_INT < 18) {
                ((ViewGroup) view).setClipChildren(this.clipChildren);
            } else {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getClipChildren() != this.clipChildren) {
                    viewGroup.setClipChildren(this.clipChildren);
                }
            }
        }
        super.applyClipChildren(context, view);
    }

    @Override
    public void setDataBindingFlag(long field, int value) {
        // Only this one key is handled here; every other key goes to the superclass.
        if (field == -7485666501444237648L) {
            this.dataBindingEnabled = value == 1;
            return;
        }
        super.setDataBindingFlag(field, value);
    }

    @Override
    public void setDataArrayByKey(long field, JSONArray array) {
        if (4399723831998020670L == field) {
            this.dataArray = array;
            // The flag is set even when the array is null, which then makes bindDataToChildren
            // call onDataEmpty.
            this.flags |= 2;
            return;
        }
        super.setDataArrayByKey(field, array);
    }
}
