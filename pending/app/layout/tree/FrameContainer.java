/*
 * Positions child nodes inside a frame by gravity and builds the clip-capable frame view that
 * backs them. onMeasure measures every child against the parent specs, sizes the frame to the
 * largest child plus margins and padding, then gives deferred MATCH_PARENT children exact specs.
 * onLayout passes the frame bounds to layoutChildren, which places each child by its resolved
 * gravity within the padded area. applyClipRadius expects the view made by createView, since it
 * casts it to ClipFrameView.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.spec.LayoutSpec;
import app.layout.view.ClipFrameView;
import app.layout.view.ClipRadiusHandler;

import java.util.ArrayList;

public class FrameContainer extends RepeatNode {

	/**
	 * Rebuilt on every onMeasure call; holds the children whose layoutWidth or layoutHeight is
	 * MATCH_PARENT, collected only when the two spec modes are not both 0x40000000.
	 */
	public final ArrayList<LayoutNode> deferredChildren = new ArrayList<>(1);

	/**
	 * When true, onMeasure also measures children whose visibility is 2; layoutChildren still
	 * skips them.
	 */
	public boolean includeHidden = false;

	public FrameContainer() {
	}

	public static class FrameFactory implements WidgetFactory {

		@Override
		public LayoutNode create(Object w) {
			return new FrameContainer();
		}

	}

	@Override
	public ViewGroup.LayoutParams createLayoutParams(LayoutSpec spec) {
		// Width, height and gravity are copied straight from the spec into new FrameLayout params.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(spec.width, spec.height);
		params.gravity = spec.gravity;
		return params;
	}

	@Override
	public ViewGroup.LayoutParams updateLayoutParams(LayoutSpec spec, ViewGroup.LayoutParams params) {
		// Gravity is only written when the params are frame params, but width and height are
		// always overwritten on the same object that is returned.
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = spec.gravity;
		}
		params.width = spec.width;
		params.height = spec.height;
		return params;
	}

	@Override
	public void applyClipRadius(View view) {
		// A fresh handler is installed each time clipping is on; a positive cornerRadius wins over
		// the four per-corner radii. When clipping is off, any existing handler is reset to radius
		// 0 rather than removed.
		if (isClipEnabled()) {
			ClipFrameView frameView = (ClipFrameView) view;
			ClipRadiusHandler h = new ClipRadiusHandler();
			if (cornerRadius > 0) {
				h.applyRadius(view, cornerRadius);
			} else {
				h.applyRadii(view, topLeftRadius, topRightRadius,
						bottomRightRadius, bottomLeftRadius);
			}
			frameView.setClipRadiusHandler(h);
		} else {
			ClipFrameView frameView = (ClipFrameView) view;
			ClipRadiusHandler h = frameView.getCLipRadiusHandler();
			if (h != null) {
				h.applyRadius(view, 0.0F);
			}
		}
		super.applyClipRadius(view);
	}

	public final int clampedBottomPadding() {
		// Negative paddings count as 0, so they never pull children past the frame edge; left and
		// right go through the getters, while top and bottom read the fields.
		return paddingBottom <= 0 ? 0 : paddingBottom;
	}

	public final int clampedLeftPadding() {
		int w = getPaddingLeft();
		return w <= 0 ? 0 : w;
	}

	public final int clampedRightPadding() {
		int w = getPaddingRight();
		return w <= 0 ? 0 : w;
	}

	public final int clampedTopPadding() {
		return paddingTop <= 0 ? 0 : paddingTop;
	}

	public void layoutChildren(int l, int t, int r, int b, boolean changed) {
		int cc = childCount();
		int layoutDirection = layoutDirection();
		int left = clampedLeftPadding();
		// width and height are the right and bottom content edges, not sizes; e.g. l=0, r=100,
		// right padding 10 gives width 90.
		int width = r - l - clampedRightPadding();
		int top = clampedTopPadding();
		int height = b - t - clampedBottomPadding();

		for (int h = 0; h < cc; h++) {
			LayoutNode widget = childAt(h);
			if (widget.getVisibility() == 2) {
				continue;
			}
			int w1 = widget.getMeasuredWidth();
			int h1 = widget.getMeasuredHeight();
			int childLeft;
			int childTop;

			int gravity = widget.layoutGravity == 0
					&& (widget.layoutFlags & 1) == 0 ? 0 : widget.layoutGravity;

			// Resolved values 3 to 5 centre horizontally, 6 to 8 align right, anything else aligns
			// left.
			switch (resolveGravity(gravity, layoutDirection)) {
			case 3:
			case 4:
			case 5:
				// With left 10, width 90 and a 30-wide child this gives (90-10-30)/2+10 = 35, plus
				// the left offset minus the right offset.
				childLeft = (width - left - w1) / 2 + left
						+ widget.getLeftOffset() - widget.getRightOffset();
				break;
			case 6:
			case 7:
			case 8:
				// The right-aligned position is used only when changed is false; otherwise the
				// case falls through to the left-aligned default. onLayout always passes false.
				if (!changed) {
					childLeft = width - w1 - widget.getRightOffset();
					break;
				}
			default:
				childLeft = left + widget.getLeftOffset();
				break;
			}
			// Resolved values 0, 3 and 6 align top, 1, 4 and 7 centre vertically, and 2, 5 and 8
			// align bottom.
			switch (resolveGravity(gravity, layoutDirection)) {
			case 0:
			case 3:
			case 6:
				childTop = top + widget.marginTop;
				break;
			case 1:
			case 4:
			case 7:
				childTop = (height - top - h1) / 2 + top + widget.marginTop
						- widget.marginBottom;
				break;
			case 2:
			case 5:
			case 8:
				childTop = height - h1 - widget.marginBottom;
				break;
			default:
				childTop = top + widget.marginTop;
				break;
			}
			widget.setBounds(childLeft, childTop, childLeft + w1, childTop + h1);
		}
	}

	@Override
	public LayoutNode newInstance(Object w) {
		FrameContainer frameLayout = new FrameContainer();
		return frameLayout;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public View createView(Context context) {
		return new ClipFrameView(context);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutChildren(left, top, right, bottom, false);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = childCount();
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// Deferred remeasuring is only needed when at least one dimension is not exact.
		boolean isMeasureAllChildren = (widthSpecMode == 0x40000000 && heightSpecMode == 0x40000000) ? false
				: true;
		deferredChildren.clear();

		int w = 0;
		int h = 0;
		int ms = 0;
		for (int i = 0; i < count; i++) {
			LayoutNode child = childAt(i);
			if (!includeHidden && child.getVisibility() == 2) {
				continue;
			}
			measureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			w = Math.max(w, child.getMeasuredWidth() + child.marginLeft
					+ child.marginRight);
			h = Math.max(h, child.getMeasuredHeight() + child.marginTop
					+ child.marginBottom);
			// Child states are merged so the width and height resolutions below can report them;
			// the height call gets the state shifted left by 16 bits.
			ms = LayoutNode.combineMeasuredStates(ms,
					child.getMeasuredState());

			if (isMeasureAllChildren) {
				if ((child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT)
						|| (child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT)) {
					deferredChildren.add(child);
				}
			}
		}

		// Account for padding too
		final int contentWidth = w + clampedLeftPadding()
				+ clampedRightPadding();
		final int contentHeight = h + clampedTopPadding()
				+ clampedBottomPadding();

		w = Math.max(contentWidth, getSuggestedMinWidth());
		h = Math.max(contentHeight, getSuggestedMinHeight());

		int resolveSizeAndState = resolveSizeAndState(w, widthMeasureSpec, ms);
		int resolveSizeAndState1 = resolveSizeAndState(h, heightMeasureSpec, ms << 16);
		setMeasuredSize(resolveSizeAndState,
				resolveSizeAndState1);

		// Measure fill parent child views
		count = deferredChildren.size();
		// The second pass runs only with two or more deferred children; a lone MATCH_PARENT child
		// keeps its first measurement.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				LayoutNode child = deferredChildren.get(i);

				// Raw padding fields are used here, not the clamped values used in the first pass.
				// A MATCH_PARENT axis gets an exact spec of the frame's measured size minus
				// padding and margins, floored at 0.
				int paddingLeft = this.paddingLeft
						+ this.paddingRight + child.marginLeft
						+ child.marginRight;
				int childWidthMeasureSpec = child.layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec
						.makeSpec(
								Math.max(0, getMeasuredWidth() - paddingLeft),
								0x40000000)
						: getChildMeasureSpec(widthMeasureSpec, paddingLeft,
								child.layoutWidth);

				int paddingTop = this.paddingTop
						+ this.paddingBottom + child.marginTop
						+ child.marginBottom;
				int childHeightMeasureSpec = child.layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec
						.makeSpec(
								Math.max(0, getMeasuredHeight() - paddingTop),
								0x40000000)
						: getChildMeasureSpec(heightMeasureSpec, paddingTop,
								child.layoutHeight);

				child.setMeasureSpecs(childWidthMeasureSpec,
						childHeightMeasureSpec);
			}
		}

	}

}
