/*
 * Describes a row of round indicator dots as a layout node. setIntProperty stores the dot count,
 * colors, sizes and borders under hashed keys. configureView pushes the values held by the tree's
 * props node into an IndicatorView, and handleEvent moves the selection on a live view. onMeasure
 * sizes the node from itemCount, itemDiameter and itemMargin whenever a side is not exact, so
 * those fields must be set before measuring.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;

import app.pipeline.AppContext;
import g.r.f.q.w0.property.BaseProp;
import g.r.f.q.w0.property.CountProp;
import app.layout.tree.util.DimensionUtils;
import app.layout.view.IndicatorView;

public class DotIndicator extends LayoutNode {

    // item selected color value
    public int selectedColor = 16742144;
    // item unselected color value
    public int unselectedColor = 0xDEDEDE;

    /**
     * Index of the highlighted dot, set by configureView and handleEvent; setIntProperty has no
     * key for it.
     */
    public int selectedIndex;

    /**
     * Resolved when each node is constructed, so AppContext.getContext() must already be usable
     * then; it is the same call getIntProperty makes for the diameter key.
     */
    public int itemDiameter = DimensionUtils.parseDimension(AppContext.getContext(), "8ap", 16);
    // item margin value
    public int itemMargin = DimensionUtils.parseDimension(AppContext.getContext(), "3ap", 9);

    public int selectedBorderColor;
    public int selectedBorderWidth;

    public int unselectedBorderColor;

    public int unselectedBorderWidth;

    /**
     * Number of dots; zero or less makes configureView show no dots and makes handleEvent ignore
     * selection changes.
     */
    public int itemCount;

    /**
     * Set from any nonzero int; when true, a count of exactly 1 shows no dots.
     */
    public boolean singleItemMode;

    /**
     * Returns fixed defaults for the color, border, margin and diameter keys rather than the
     * current field values, so a value stored by setIntProperty is not read back here; every other
     * key, including the count and single-item keys, goes to the superclass.
     */
    @Override
    public int getIntProperty(long hashId) {
        if (hashId == 5176469557014791523L) {
            // selected color
            return 16742144;
        } else if (hashId == 5279668588453924930L) {
            // unselected color
            return 0xDEDEDE;
        } else if (1687099697943502157L == hashId || -2071489811568019695L == hashId ||
                852679479955548690L == hashId || 956057309702335052L == hashId) {
            // border colors and widths
            return 0;
        } else if (hashId == -884050990290307049L) {
            // item margin
            return DimensionUtils.parseDimension(AppContext.getContext(), "3ap", 9);
        } else if (hashId == -8559743205145630989L) {
            // item diameter
            return DimensionUtils.parseDimension(AppContext.getContext(), "8ap", 16);
        }
        return super.getIntProperty(hashId);
    }

    @Override
    public LayoutNode newInstance(Object classType) {
        return new DotIndicator();
    }

    /**
     * Superclass fields are copied first; a source of another type stops there and leaves this
     * node's own fields unchanged.
     */
    @Override
    public void copyFrom(LayoutNode node, boolean forceOverride) {
        super.copyFrom(node, forceOverride);
        if (!(node instanceof DotIndicator)) return;
        DotIndicator src = (DotIndicator) node;

        singleItemMode = src.singleItemMode;
        itemCount = src.itemCount;
        selectedIndex = src.selectedIndex;
        unselectedColor = src.unselectedColor;
        selectedColor = src.selectedColor;
        itemMargin = src.itemMargin;
        itemDiameter = src.itemDiameter;
        selectedBorderColor = src.selectedBorderColor;
        selectedBorderWidth = src.selectedBorderWidth;
        unselectedBorderColor = src.unselectedBorderColor;
        unselectedBorderWidth = src.unselectedBorderWidth;
    }

    @Override
    public View createView(Context context) {
        return new IndicatorView(context);
    }

    /**
     * The superclass sees the event first. The selection key is treated as a CountProp, whose
     * count becomes the new index. With no dots the event is still reported handled, but nothing
     * changes. The view is updated only if the tree has one, while selectedIndex is stored either
     * way.
     */
    @Override
    public boolean handleEvent(BaseProp prop) {
        if (super.handleEvent(prop)) return true;
        // selected index changed
        if (prop.getKey() == -8975195222378757716L) {
            if (itemCount <= 0) return true;
            CountProp countProp = (CountProp) prop;
            IndicatorView indicatorView = (IndicatorView) getTree().getView();
            if (indicatorView != null) {
                indicatorView.setSelectedView(countProp.count);
            }
            selectedIndex = countProp.count;
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        boolean wrapWidth = widthMode != View.MeasureSpec.EXACTLY;
        boolean wrapHeight = heightMode != View.MeasureSpec.EXACTLY;

        int width = 0;
        int height = 0;

        // Example with a non-exact width, itemCount 3, diameter 16 and margin 9: 16 + 9 + 16 + 9 +
        // 16 = 66, since margins fall only between dots; itemCount 0 gives width 0. A non-exact
        // height is one diameter, and an exact side keeps its spec size.
        if (wrapWidth || wrapHeight) {
            // At least one side is not exact: size it from the items
            if (wrapWidth) {
                for (int i = 0; i < itemCount; i++) {
                    width += itemDiameter;
                    if (i != itemCount - 1) {
                        width += itemMargin;
                    }
                }
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            height = wrapHeight ? itemDiameter : MeasureSpec.getSize(heightMeasureSpec);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(LayoutNode.getDefaultSize(width, widthMeasureSpec), LayoutNode.getDefaultSize(height,
                heightMeasureSpec));
    }

    @Override
    public void configureView(Context context, View view) {
        super.configureView(context, view);
        // Values are read from the tree's props node, not from this node; only selectedIndex is
        // copied back into this node below.
        DotIndicator node = (DotIndicator) getTree().getProps();
        IndicatorView indicatorView = (IndicatorView) view;
        indicatorView.setItemRoundDiameter(node.itemDiameter);
        indicatorView.setItemMargin(node.itemMargin);
        indicatorView.setItemSelectedBorderWidth(node.selectedBorderWidth);
        indicatorView.setItemSelectedBorderColor(node.selectedBorderColor);
        indicatorView.setItemUnSelectedBorderWidth(node.unselectedBorderWidth);
        indicatorView.setItemUnSelectedBorderColor(node.unselectedBorderColor);
        // The props node's selected and unselected colors are passed as the third argument of each
        // resource lookup.
        int onColor = getResourceColor("onColor", 1, node.selectedColor);
        int offColor = getResourceColor("offColor", 1, node.unselectedColor);
        indicatorView.setSelectedDrawable(onColor);
        indicatorView.setUnselectedDrawable(offColor);
        // && binds tighter than ||, so no dots show when singleItemMode is on with exactly one
        // item, or when the count is zero or negative; in that case selectedIndex is left as it
        // was.
        if (node.singleItemMode && node.itemCount == 1 || node.itemCount <= 0) {
            indicatorView.setItems(0, 0);
        } else {
            selectedIndex = node.selectedIndex;
            indicatorView.setItems(node.itemCount, node.selectedIndex);
        }
    }

    /**
     * Each key here sets one field, with no range check, so a negative count or size is stored as
     * given; unknown keys go to the superclass.
     */
    @Override
    public void setIntProperty(long hashId, int value) {
        if (hashId == 5176469557014791523L) {
            selectedColor = value;
        } else if (hashId == 5279668588453924930L) {
            unselectedColor = value;
        } else if (hashId == 7816476278377541039L) {
            itemCount = value;
        } else if (hashId == 5486881853309576485L) {
            singleItemMode = value != 0;
        } else if (hashId == -884050990290307049L) {
            itemMargin = value;
        } else if (hashId == -8559743205145630989L) {
            itemDiameter = value;
        } else if (hashId == 956057309702335052L) {
            selectedBorderColor = value;
        } else if (hashId == 1687099697943502157L) {
            selectedBorderWidth = value;
        } else if (hashId == -2071489811568019695L) {
            unselectedBorderColor = value;
        } else if (hashId == 852679479955548690L) {
            unselectedBorderWidth = value;
        } else {
            super.setIntProperty(hashId, value);
        }
    }

    /**
     * Ignores its argument and returns a node with default field values.
     */
    public static class DotIndicatorFactory implements WidgetFactory {
        @Override
        public app.layout.tree.LayoutNode create(Object o) {
            return new DotIndicator();
        }
    }
}
