/*
 * Measures and places children in a single row or column, with orientation choosing the axis.
 * onMeasure first measures unweighted children and sums their extents into totalLength, then
 * splits leftover main-axis space among weighted children by weight. onLayout reads totalLength to
 * place the run by gravity, so a measure pass must come before layout. The hooks for skip counts,
 * offsets and divider sizes return 0 here. The node also builds LinearLayout params from a
 * LayoutSpec, sets up corner clipping on a ClipRadiusGroup view, and receives orientation through
 * setIntProperty.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.layout.spec.LayoutSpec;
import app.layout.view.ClipRadiusGroup;
import app.layout.view.ClipRadiusHandler;

public class LinearGroup extends RepeatNode implements Cloneable {

    // 1 lays the children out vertically, any other value horizontally
    public int orientation;

    /**
     * Main-axis length of children, margins, spacing and padding from the last measure pass; both
     * layout methods use it to offset the first child for centered and end gravity.
     */
    public int totalLength;

    @Override
    public ViewGroup.LayoutParams createLayoutParams(LayoutSpec spec) {
        // Builds fresh params carrying the spec's width, height and gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spec.width, spec.height);
        layoutParams.gravity = spec.gravity;
        return layoutParams;
    }

    @Override
    public ViewGroup.LayoutParams applyLayoutParams(LayoutSpec spec, ViewGroup.LayoutParams layoutParams) {
        // Changes the given params in place and returns that same object; gravity is written only
        // for LinearLayout params, while width and height are always written.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = spec.gravity;
        }
        layoutParams.width = spec.width;
        layoutParams.height = spec.height;
        return layoutParams;
    }

    @Override
    public void applyClipRadius(View view) {
        // Only ClipRadiusGroup views are touched. With clipping on, a new handler is built on each
        // call, and a positive cornerRadius takes precedence over the four corner radii. With
        // clipping off, an existing handler is set to radius 0 rather than removed. The superclass
        // step runs in every case.
        if (view instanceof ClipRadiusGroup) {
            if (isClipEnabled()) {
                ClipRadiusGroup imageClipView = (ClipRadiusGroup) view;
                ClipRadiusHandler clipRadiusHandler = new ClipRadiusHandler();
                if (cornerRadius > 0) {
                    clipRadiusHandler.setRadius(view, cornerRadius);
                } else {
                    clipRadiusHandler.setRadii(view, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                }
                imageClipView.setClipRadiusHandler(clipRadiusHandler);
            } else {
                ClipRadiusHandler oldHandler = ((ClipRadiusGroup) view).getCLipRadiusHandler();
                if (oldHandler != null) {
                    oldHandler.setRadius(view, 0.0F);
                }
            }
        }
        super.applyClipRadius(view);
    }

    /**
     * Re-measures the visible children whose height is MATCH_PARENT with this node's measured height
     * as exact height, keeping their measured width.
     *
     * @param count             the number of children.
     * @param widthMeasureSpace parent width spec
     */
    public void remeasureMatchHeightChildren(int count, int widthMeasureSpace) {
        // Built from this node's final measured height, so setMeasuredDimension must already have
        // run.
        final int childHeightSpec = MeasureSpec.make(getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            final LayoutNode child = getChildAt(i);
            // visibility 2 means the child is gone
            if (child != null && child.getVisibility() != 2) {
                if (child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // layoutWidth is set to the measured width for the call and restored after, so
                    // the child keeps its earlier width and only its height changes; a child
                    // measured 120 wide is re-measured with layoutWidth 120.
                    int oldWidth = child.layoutWidth;
                    child.layoutWidth = child.getMeasuredWidth();
                    measureChild(child, widthMeasureSpace, 0, childHeightSpec, 0);
                    child.layoutWidth = oldWidth;
                }
            }
        }
    }

    /**
     * Re-measures the visible children whose width is MATCH_PARENT with this node's measured width
     * as exact width, keeping their measured height.
     *
     * @param count              the number of children.
     * @param heightMeasureSpace parent height spec
     */
    public void remeasureMatchWidthChildren(int count, int heightMeasureSpace) {
        final int childWidthSpec = MeasureSpec.make(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            final LayoutNode child = getChildAt(i);
            if (child != null && child.getVisibility() != 2) {
                if (child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int oldHeight = child.layoutHeight;
                    // Same swap on the other axis: the measured height is held as layoutHeight
                    // during the call, so only the width becomes exact.
                    child.layoutHeight = child.getMeasuredHeight();
                    measureChild(child, childWidthSpec, 0, heightMeasureSpace, 0);
                    child.layoutHeight = oldHeight;
                }
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Number of following children to step over after this one in measure and layout loops; 0
     * here, so every child is visited.
     */
    public int getChildSkipCount(LayoutNode child, int index) {
        return 0;
    }

    /**
     * Extra main-axis shift applied when placing a child; the run does not advance by it. Returns
     * 0 here.
     */
    public int getChildOffset(LayoutNode child) {
        return 0;
    }

    /**
     * Space counted for a null child slot by the first measure pass and by both layout loops; 0
     * here.
     */
    public int getDividerSize(int index) {
        return 0;
    }

    public void layoutHorizontal(int left, int top, int right, int bottom) {
        // When isRowLayout() is true, children are placed from the last one backwards, using the
        // sizes from the preceding measure pass.
        final boolean isLayoutRtl = isRowLayout();
        final int paddingTop = this.paddingTop;

        int childTop;
        int childLeft;

        // Where bottom of child should go
        final int height = bottom - top;
        // Coordinates are relative to this node, so the bottom edge is the height minus the bottom
        // padding.
        int childBottom = height - paddingBottom;

        // Space available for child
        int childSpace = height - paddingTop - paddingBottom;

        final int count = getChildCount();

        final int majorGravity = getDirection();

        // Gravity values form a 3x3 grid: value / 3 is the horizontal column, value % 3 the vertical row
        switch (LayoutNode.resolveGravity(gravity, majorGravity)) {
            case 3:
            case 4:
            case 5:
                // Example for columns 3 to 5: width 300, totalLength 200 and paddingLeft 10 give
                // 10 + (300 - 200) / 2 = 60. Columns 6 to 8 push the run to the right edge, and
                // any other value starts at the left padding.
                childLeft = getPaddingLeft() + (right - left - totalLength) / 2;
                break;
            case 6:
            case 7:
            case 8:
                childLeft = getPaddingLeft() + right - left - totalLength;
                break;
            default:
                childLeft = getPaddingLeft();
                break;
        }

        int start = 0;
        int dir = 1;
        //In case of RTL, start drawing from the last child.
        if (isLayoutRtl) {
            start = count - 1;
            dir = -1;
        }

        for (int i = 0; i < count; i++) {
            // In reverse order the index runs from count - 1 down to 0 while i still counts up, so
            // skip counts added to i keep working.
            final int childIndex = start + dir * i;
            final LayoutNode child = getChildAt(childIndex);

            if (child == null) {
                childLeft += getDividerSize(childIndex);
            } else if (child.getVisibility() != 2) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int alignmentGravity = child.layoutGravity;

                // A child with flags bit 1 clear and layoutGravity 0 takes the group's gravity for
                // its vertical alignment.
                if ((child.flags & 1) == 0 && alignmentGravity == 0) {
                    alignmentGravity = gravity;
                }

                // Only the row (value % 3) matters here: 0 is top, 1 is centered in the padded
                // space and 2 is bottom, with margins shifting the result; for example, childSpace
                // 100, height 40 and paddingTop 5 center the child at 5 + 30 = 35.
                switch (alignmentGravity) {
                    case 0:
                    case 3:
                    case 6:
                        childTop = paddingTop + child.marginTop;
                        break;

                    case 1:
                    case 4:
                    case 7:
                        childTop = paddingTop + ((childSpace - childHeight) / 2) + child.marginTop - child.marginBottom;
                        break;

                    case 2:
                    case 5:
                    case 8:
                        childTop = childBottom - childHeight - child.marginBottom;
                        break;

                    default:
                        childTop = paddingTop;
                }

                // The offset moves only this child; childLeft then advances by width, end margin
                // and spacing, but not by the offset.
                childLeft += child.getMarginStart();
                // move left right in parents
                setChildFrame(child, childLeft + getChildOffset(child), childTop, childWidth,
                        childHeight);

                childLeft += childWidth + child.getMarginEnd() + getChildSpacing(child);
                i += getChildSkipCount(child, childIndex);
            }
        }
    }

    /**
     * @see #onLayout(boolean, int, int, int, int)
     */
    public void layoutVertical(int left, int top, int right, int bottom) {
        // Stacks children top to bottom from their measured heights. The run's vertical start uses
        // the group's gravity directly, while each child's horizontal position goes through
        // resolveGravity.
        final int paddingLeft = getPaddingLeft();

        int childLeft;
        int childTop;
        int gravity = this.gravity;

        // Where right end of child should go
        final int width = right - left;
        int childRight = width - getPaddingRight();

        // Space available for child
        int childSpace = width - getPaddingLeft() - getPaddingRight();

        final int count = getChildCount();

        final int majorGravity = getDirection();
        // Rows 2, 5 and 8 push the run to the bottom, and rows 1, 4 and 7 center it; for example,
        // height 400, totalLength 300 and paddingTop 0 give childTop 50 when centered.
        switch (gravity) {
            case 2:
            case 5:
            case 8:
                childTop = paddingTop + bottom - top - totalLength;
                break;

            case 1:
            case 4:
            case 7:
                childTop = paddingTop
                        + ((bottom - top) - totalLength) / 2;
                break;

            default:
                childTop = paddingTop;
        }

        for (int i = 0; i < count; i++) {
            final LayoutNode child = getChildAt(i);
            if (child == null) {
                childTop += getDividerSize(i);
            } else if (child.getVisibility() != 2) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int alignmentGravity = child.layoutGravity;

                if ((child.flags & 1) == 0 && alignmentGravity == 0) {
                    alignmentGravity = gravity;
                }

                // Columns 6 to 8 align right inside the padding, 3 to 5 center in childSpace, and
                // anything else starts at paddingLeft plus the start margin.
                switch (LayoutNode.resolveGravity(alignmentGravity, majorGravity)) {
                    case 6:
                    case 7:
                    case 8:
                        childLeft = childRight - childWidth - child.getMarginEnd();
                        break;

                    case 3:
                    case 4:
                    case 5:
                        childLeft = paddingLeft + ((childSpace - childWidth) / 2)
                                + child.getMarginStart() - child.getMarginEnd();
                        break;

                    default:
                        childLeft = paddingLeft + child.getMarginStart();
                        break;
                }

                childTop += child.marginTop;

                setChildFrame(child, childLeft, childTop + getChildOffset(child), childWidth, childHeight);

                childTop += childHeight + child.marginBottom + getChildSpacing(child);
                i += getChildSkipCount(child, i);
            }
        }
    }

    /**
     * Hook that also receives the child index; here the index is ignored and the used width and
     * height go straight to measureChild.
     */
    public void measureChildAt(LayoutNode child, int index, int widthMeasureSpec, int totalWidth, int heightMeasureSpec,
                               int totalHeight) {
        measureChild(child, widthMeasureSpec, totalWidth, heightMeasureSpec, totalHeight);
    }


    public void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        // totalLength is rebuilt from zero on every call; the heights gathered in this pass decide
        // this node's height.
        totalLength = 0;
        int maxHeight = 0;
        int alternativeMaxHeight = 0;
        int weightedMaxHeight = 0;
        boolean allFillParent = true;

        float totalWeight = 0;

        final int count = getChildCount();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        boolean matchWidth = false;
        boolean skippedMeasure = false;

        // Measured width of the weighted children that were measured with WRAP_CONTENT
        int consumedExcessSpace = 0;

        // When false, each addition below goes through Math.max, so a negative amount such as a
        // negative margin cannot shrink totalLength.
        final boolean useExcessSpace = widthMode == View.MeasureSpec.EXACTLY;

        for (int i = 0; i < count; ++i) {
            final LayoutNode child = getChildAt(i);
            if (child == null) {
                totalLength += getDividerSize(i);
                continue;
            }
            if (child.getVisibility() == 2) {
                i += getChildSkipCount(child, i);
                continue;
            }

            totalWeight += child.weight;

            // A positive weight forces layoutWidth to 0, which makes every weighted child match
            // matchWidthLocally.
            if (child.weight > 0) {
                child.layoutWidth = 0;
            }
            boolean matchWidthLocally = child.layoutWidth == 0 && child.weight > 0;
            // With an exact width, a weighted child adds only its margins for now, and
            // skippedMeasure forces the second pass to measure it.
            if (widthMode == View.MeasureSpec.EXACTLY && matchWidthLocally) {
                // Optimization: avoid calling measure(), the weighted child is measured in the second pass
                if (useExcessSpace) {
                    totalLength += child.marginLeft + child.marginRight;
                } else {
                    final int totalLength = this.totalLength;
                    this.totalLength = Math.max(totalLength,
                            totalLength + child.marginLeft + child.marginRight);
                }
                skippedMeasure = true;
            } else {
                if (matchWidthLocally) {
                    // Temporarily measure the weighted child with its content width
                    child.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // After any weight has been seen, children are measured as if no width were used
                // yet, because weighted space is shared out later.
                final int usedWidth = totalWeight == 0 ? this.totalLength : 0;
                measureChildAt(child, i, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
                final int childWidth = child.getMeasuredWidth();
                // The wrap-content width is recorded in consumedExcessSpace so that it goes back
                // into the weight split below.
                if (matchWidthLocally) {
                    child.layoutWidth = 0;
                    consumedExcessSpace += childWidth;
                }

                if (useExcessSpace) {
                    this.totalLength += childWidth + child.marginLeft + child.marginRight + getChildSpacing(child);
                } else {
                    final int totalLength = this.totalLength;
                    this.totalLength = Math.max(totalLength, totalLength + childWidth + child.marginLeft +
                            child.marginRight + getChildSpacing(child));
                }
            }

            // A MATCH_PARENT child under a non-exact height cannot size from this node yet. It
            // adds only its margins to alternativeMaxHeight, and matchWidth schedules
            // remeasureMatchHeightChildren at the end.
            final boolean matchHeightLocally = heightMode != View.MeasureSpec.EXACTLY
                    && child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT;

            matchWidth = matchWidth || matchHeightLocally;

            int margin = child.marginTop + child.marginBottom;
            final int childHeight = child.getMeasuredHeight() + margin;
            maxHeight = Math.max(maxHeight, childHeight);

            allFillParent = allFillParent && child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT;
            // Weighted children have layoutWidth 0 and land in alternativeMaxHeight;
            // weightedMaxHeight is merged in only when no second pass runs.
            if (child.layoutWidth > 0) {
                // Children with a fixed width are tracked separately
                weightedMaxHeight = Math.max(weightedMaxHeight,
                        matchHeightLocally ? margin : childHeight);
            } else {
                alternativeMaxHeight = Math.max(alternativeMaxHeight,
                        matchHeightLocally ? margin : childHeight);
            }

            i += getChildSkipCount(child, i);
        }

        /**
         * Check leftWidthSpec excess
         */
        final int horizontalPadding = paddingLeft + paddingRight;
        totalLength += horizontalPadding;
        int widthSize = Math.max(totalLength, getSuggestedMinWidth());

        int leftWidthSpec = LayoutNode.resolveSize(widthSize, widthMeasureSpec, 0);
        // MEASURED_SIZE_MASK strips the state bits from the resolved spec. Adding
        // consumedExcessSpace back lets weighted children share the whole leftover instead of what
        // remains after their wrap-content widths.
        int deltaWidthSize = (leftWidthSpec & View.MEASURED_SIZE_MASK) - totalLength + consumedExcessSpace;

        // Either expand children with weight to take up available leftWidthSpec
        // or shrink them if they extend beyond our current bounds. If we skipped
        // measurement on any children, we need to measure them now.
        if (skippedMeasure || deltaWidthSize != 0 && totalWeight > 0) {
            // The second pass runs when a child was skipped, or when space is left over or short
            // and some weight exists (&& binds before ||). maxHeight and totalLength restart
            // because both are rebuilt from every visible child.
            maxHeight = -1;

            totalLength = 0;

            for (int i = 0; i < count; ++i) {
                final LayoutNode child = getChildAt(i);

                if (child == null || child.getVisibility() == 2) {
                    continue;
                }

                // Example: deltaWidthSize 200 with weights 1 and 2. The first child gets (int)(200
                // * 1 / 3) = 66, leaving 134 and weight 2, and the second gets 134 * 2 / 2 = 134.
                // Reducing both totals after each share hands rounding remainders to the last
                // weighted child.
                double childExtra = child.weight;
                if (childExtra > 0) {
                    // Child said it could absorb extra leftWidthSpec -
                    // divide leftWidthSpec according to its weight
                    int percentWidth = (int) ((deltaWidthSize * childExtra) / totalWeight);

                    // if there are also other remaining views, the remaining leftWidthSpec is less
                    deltaWidthSize -= percentWidth;

                    totalWeight -= childExtra;

                    // A shortfall gives a negative share, which is clamped to a width of 0.
                    int childWidthSpec = MeasureSpec.make(Math.max(0, percentWidth),
                            View.MeasureSpec.EXACTLY);
                    // The height spec comes from the parent spec less vertical padding and
                    // margins, with the child's own layoutHeight.
                    int childHeightSpec = RepeatNode.getChildMeasureSpec(heightMeasureSpec,
                            paddingTop + paddingBottom + child.marginTop + child.marginBottom,
                            child.layoutHeight);
                    child.measure(childWidthSpec, childHeightSpec);
                }

                // Unweighted children keep their first-pass size and only re-enter the sums.
                if (useExcessSpace) {
                    totalLength += child.getMeasuredWidth() + child.marginLeft + child.marginRight
                            + getChildSpacing(child);
                } else {
                    final int totalLength = this.totalLength;
                    this.totalLength = Math.max(totalLength, totalLength
                            + child.getMeasuredWidth() + child.marginLeft + child.marginRight +
                            getChildSpacing(child));
                }

                boolean matchHeightLocally = heightMode != View.MeasureSpec.EXACTLY &&
                        child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT;

                int margin = child.marginTop + child.marginBottom;
                final int childHeight = child.getMeasuredHeight() + margin;
                maxHeight = Math.max(maxHeight, childHeight);
                alternativeMaxHeight = Math.max(alternativeMaxHeight,
                        matchHeightLocally ? margin : childHeight);

                allFillParent = allFillParent &&
                        child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // Add in our padding
            totalLength += horizontalPadding;
        } else {
            // With no second pass, the heights of fixed-width children join the wrap-content
            // candidate.
            alternativeMaxHeight = Math.max(alternativeMaxHeight,
                    weightedMaxHeight);
        }


        // Check for height constraints
        int heightSize = Math.max((allFillParent || heightMode == View.MeasureSpec.EXACTLY
                ? maxHeight : alternativeMaxHeight) + (paddingTop + paddingBottom), getSuggestedMinHeight());

        // Height is maxHeight when every child fills the height or the height is exact, otherwise
        // alternativeMaxHeight; vertical padding is added and the result is kept at or above the
        // suggested minimum.
        setMeasuredDimension(leftWidthSpec, LayoutNode.resolveSize(heightSize, heightMeasureSpec, 0));

        // Must follow setMeasuredDimension, since the re-measure reads getMeasuredHeight.
        if (matchWidth) {
            remeasureMatchHeightChildren(count, widthMeasureSpec);
        }
    }


    /**
     * Mirrors measureHorizontal on the other axis, with two differences: every addition to
     * totalLength goes through Math.max, and weightedMaxWidth tracks children with positive weight
     * rather than children with a fixed size.
     */
    public void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        totalLength = 0;
        int maxWidth = 0;
        int alternativeMaxWidth = 0;
        int weightedMaxWidth = 0;
        boolean allFillWidth = true;

        float totalWeight = 0;

        final int count = getChildCount();
        boolean matchHeight = false;
        boolean skippedMeasure = false;

        // Measured height of the weighted children that were measured with WRAP_CONTENT
        int consumedExcessSpace = 0;

        for (int i = 0; i < count; ++i) {
            final LayoutNode child = getChildNodeAt(i);
            if (child == null) {
                totalLength += getDividerSize(i);
                continue;
            }

            if (child.getVisibility() == 2) {
                i += getChildSkipCount(child, i);
                continue;
            }

            totalWeight += child.weight;
            if (child.weight > 0) {
                child.layoutHeight = 0;
            }
            boolean matchHeightLocally = child.layoutHeight == 0 && child.weight > 0;

            // With an exact height, weighted children add only margins now and are measured in the
            // second pass.
            if (heightMode == View.MeasureSpec.EXACTLY && matchHeightLocally) {
                // Optimization: avoid calling measure(), the weighted child is measured in the second pass
                final int totalLength = this.totalLength;
                this.totalLength = Math.max(totalLength,
                        totalLength + child.marginTop + child.marginBottom);
                skippedMeasure = true;
            } else {
                if (matchHeightLocally) {
                    // Temporarily measure the weighted child with its content height
                    child.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // Used height is passed only until the first weighted child has been seen.
                final int usedHeight = totalWeight == 0 ? totalLength : 0;
                measureChildAt(child, i, widthMeasureSpec, 0, heightMeasureSpec, usedHeight);
                final int childHeight = child.getMeasuredHeight();

                if (matchHeightLocally) {
                    child.layoutHeight = 0;
                    consumedExcessSpace += childHeight;
                }

                final int totalLength = this.totalLength;
                this.totalLength = Math.max(totalLength, totalLength + childHeight
                        + child.marginTop
                        + child.marginBottom + getChildSpacing(child));
            }

            final boolean matchWidthLocally = widthMode != View.MeasureSpec.EXACTLY &&
                    child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT;
            matchHeight = matchHeight || matchWidthLocally;

            int margin = child.marginLeft + child.marginRight;
            final int childWidth = child.getMeasuredWidth() + margin;
            maxWidth = Math.max(maxWidth, childWidth);

            allFillWidth = allFillWidth && child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT;

            if (child.weight > 0) {
                weightedMaxWidth = Math.max(weightedMaxWidth,
                        matchWidthLocally ? margin : childWidth);
            } else {
                alternativeMaxWidth = Math.max(alternativeMaxWidth,
                        matchWidthLocally ? margin : childWidth);
            }
            i += getChildSkipCount(child, i);
        }


        // Add in our padding
        totalLength += (paddingTop + paddingBottom);

        int heightSizeAndStatel = LayoutNode.resolveSize(Math.max(totalLength, getSuggestedMinHeight()),
                heightMeasureSpec, 0);

        // Leftover height is the resolved size without state bits, minus children and padding,
        // plus the wrap-content heights of weighted children. Example: exact 500, no padding, one
        // 100-tall child and two skipped children of weight 1 give 400, shared as 200 and 200.
        int remainingExcess = (heightSizeAndStatel & View.MEASURED_SIZE_MASK)
                - totalLength + consumedExcessSpace;
        if (skippedMeasure || remainingExcess != 0 && totalWeight > 0) {
            totalLength = 0;

            for (int i = 0; i < count; ++i) {
                final LayoutNode child = getChildAt(i);
                if (child == null || child.getVisibility() == 2) {
                    continue;
                }
                // Same proportional split as the horizontal pass: each share shrinks both
                // remainingExcess and totalWeight, and negative shares become a height of 0.
                final double childExtra = child.weight;
                if (childExtra > 0) {
                    // Child said it could absorb extra height -
                    // divide the excess according to its weight
                    final int share = (int) (remainingExcess * childExtra / totalWeight);
                    totalWeight -= childExtra;
                    remainingExcess -= share;

                    final int childHeightSpec = MeasureSpec.make(
                            Math.max(0, share), View.MeasureSpec.EXACTLY);

                    // The width spec comes from the parent spec less horizontal padding and
                    // margins, with the child's own layoutWidth.
                    int childWithSpec = RepeatNode.getChildMeasureSpec(widthMeasureSpec,
                            paddingLeft + paddingRight +
                                    child.marginLeft + child.marginRight, child.layoutWidth);

                    child.measure(childWithSpec, childHeightSpec);
                }

                int margin = child.marginLeft + child.marginRight;

                final int childWidth = child.getMeasuredWidth() + margin;
                maxWidth = Math.max(maxWidth, childWidth);

                boolean matchWidthLocally = widthMode != View.MeasureSpec.EXACTLY &&
                        child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT;

                alternativeMaxWidth = Math.max(alternativeMaxWidth,
                        matchWidthLocally ? margin : childWidth);

                allFillWidth = allFillWidth && child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT;


                final int totalLength = this.totalLength;
                this.totalLength = Math.max(totalLength, totalLength
                        + child.getMeasuredHeight() + child.marginTop + child.marginBottom + getChildSpacing(child));
            }

            // Add in our padding
            totalLength += (paddingTop + paddingBottom);
        } else {
            alternativeMaxWidth = Math.max(alternativeMaxWidth, weightedMaxWidth);
        }

        // Width is maxWidth when all children fill the width or the width is exact, otherwise
        // alternativeMaxWidth; the height resolved earlier is reused unchanged.
        int widthSize = allFillWidth || widthMode == View.MeasureSpec.EXACTLY ? maxWidth : alternativeMaxWidth;
        setMeasuredDimension(LayoutNode.resolveSize(Math.max(widthSize + (paddingLeft + paddingRight),
                getSuggestedMinWidth()), widthMeasureSpec, 0), heightSizeAndStatel);

        // Runs after setMeasuredDimension because remeasureMatchWidthChildren reads
        // getMeasuredWidth.
        if (matchHeight) {
            remeasureMatchWidthChildren(count, heightMeasureSpec);
        }

    }

    /**
     * Places the child with its top-left corner at the given position and the given size.
     */
    public final void setChildFrame(LayoutNode child, int left, int top, int width, int height) {
        // Turns width and height into right and bottom edges.
        child.layout(left, top, left + width, top + height);
    }

    @Override
    public LayoutNode newInstance(Object classType) {
        return new LinearGroup();
    }

    @Override
    public void copyFrom(LayoutNode node, boolean forceOverride) {
        // Only orientation is copied here, and only from another LinearGroup; totalLength is
        // rebuilt by the next measure.
        super.copyFrom(node, forceOverride);
        if (!(node instanceof LinearGroup)) return;
        LinearGroup src = (LinearGroup) node;
        orientation = src.orientation;
    }

    @Override
    public View createView(Context context) {
        // Creates a ClipRadiusGroup, the view type that applyClipRadius configures.
        return new ClipRadiusGroup(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Orientation 1 lays out vertically; every other value, 0 and negatives included, lays out
        // horizontally.
        if (orientation == 1) {
            layoutVertical(left, top, right, bottom);
        } else {
            layoutHorizontal(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same orientation rule as onLayout, so measure and layout always work on the
        // same axis.
        if (orientation == 1) {
            measureVertical(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void configureView(Context context, View view) {
        // Orientation is pushed only to LinearLayout views, where 1 matches LinearLayout.VERTICAL
        // and 0 matches HORIZONTAL, before the superclass configures the rest.
        if (view != null && view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            linearLayout.setOrientation(orientation);
        }
        super.configureView(context, view);
    }

    @Override
    public void setIntProperty(long key, int value) {
        // orientation
        if (-7199229155167727177L == key) {
            orientation = value;
        } else {
            super.setIntProperty(key, value);
        }
    }

    /**
     * Ignores its argument and returns a horizontal group with default values.
     */
    public static class LinearGroupFactory implements WidgetFactory {
        @Override
        public app.layout.tree.LayoutNode create(Object o) {
            return new LinearGroup();
        }
    }
}
