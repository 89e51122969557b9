/*
 * Lays children out in a fixed-cell grid and computes divider segments for the GridDecorView that
 * createView returns. onMeasure measures every child at the exact cell size, derives rowCount from
 * the child count or fixedRowCount, and sizes the grid when a mode is not exact. onLayout needs
 * that rowCount: it places each child in its cell by index and gravity, then fills dividerPoints.
 * applyClipChildren hands the divider state to the view, and setDataBindingFlag writes the fields
 * from numeric codes.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;

import app.pipeline.AppContext;
import app.layout.tree.util.DimensionUtils;
import app.layout.view.GridDecorView;

public class GridContainer extends FrameContainer {

	/**
	 * 列数
	 */
	public int columnCount = 0;

	/**
	 * 分隔线颜色
	 */
	public int dividerColor = 0xFF7F7F7F;

	/**
	 * 分隔线宽度
	 */
	public int dividerWidth = DimensionUtils.parseDimension(
			AppContext.getContext(), "0.5np", 0);

	/**
	 * Horizontal gap between adjacent columns; vertical dividers are drawn at its midpoint and
	 * dividerWidth is capped by it.
	 */
	public int cellWidthGap;

	/**
	 * 每个项目的高度
	 */
	public int cellHeight;

	/**
	 * 每个项目的宽度
	 */
	public int cellWidth;

	/**
	 * 是否显示分隔线
	 */
	public boolean showDividers = false;

	/**
	 * 固定行数
	 */
	public int fixedRowCount = 0;

	/**
	 * 垂直间距
	 */
	public int verticalSpacing;

	/**
	 * Holds four floats per divider, row dividers first, then column dividers; it is null when
	 * dividers are off or the cell settings are not positive.
	 */
	public float[] dividerPoints;

	/**
	 * Written by onMeasure and read by onLayout to count row dividers.
	 */
	public int rowCount = 0;

	@Override
	public int getIntProperty(long code) {
		// These four codes are the ones setDataBindingFlag maps to columnCount, dividerColor,
		// showDividers and fixedRowCount; each returns that field's initial value.
		if (code == 4480460401770252962L) {
			return 0;
		}
		if (code == -1442755333969665872L) {
			return 0xFF7F7F7F;
		}
		if (code == -7975214338005072550L) {
			return 0;
		}
		if (code == 6173497815537313897L) {
			return 0;
		}
		return super.getIntProperty(code);
	}

	@Override
	public void measureChild(LayoutNode child, int parentWidthMeasureSpec,
			int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		// Margins plus the used size are subtracted from the parent spec, and the result is stored
		// on the child rather than measured at once.
		final int childWidthMeasureSpec = getChildMeasureSpec(
				parentWidthMeasureSpec, widthUsed + child.marginLeft
						+ child.marginRight, child.layoutWidth);

		final int childHeightMeasureSpec = getChildMeasureSpec(
				parentHeightMeasureSpec, heightUsed + child.marginTop
						+ child.marginBottom, child.layoutHeight);

		child.setMeasureSpecs(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	public LayoutNode newInstance(Object w) {
		return new GridContainer();
	}

	@Override
	public void copyFrom(LayoutNode other, boolean includeNodeIds) {
		// A null or non-grid source leaves this node untouched, including the inherited state.
		// dividerPoints is assigned by reference, so both nodes share one array.
		if (other == null || (!(other instanceof GridContainer))) {
			return;
		}
		super.copyFrom(other, includeNodeIds);
		GridContainer gv = (GridContainer) other;
		columnCount = gv.columnCount;
		cellWidthGap = gv.cellWidthGap;
		cellHeight = gv.cellHeight;
		cellWidth = gv.cellWidth;
		dividerColor = gv.dividerColor;
		dividerWidth = gv.dividerWidth;
		showDividers = gv.showDividers;
		fixedRowCount = gv.fixedRowCount;
		verticalSpacing = gv.verticalSpacing;
		dividerPoints = gv.dividerPoints;
		rowCount = gv.rowCount;
	}

	@Override
	public View createView(Context context) {
		return new GridDecorView(context);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Without a positive column count and cell size no cell can be placed, so layout stops and
		// no dividers are drawn.
		if (columnCount <= 0 || cellWidth <= 0 || cellHeight <= 0) {
			dividerPoints = null;
			return;
		}
		int verticalPadding;
		int horizontalPadding;
		int layoutDirection = layoutDirection();
		int viewCount = childCount();

		for (int position = 0; position < viewCount; position++) {
			LayoutNode widget = childNodeAt(position);
			// The index counts hidden and null children too, so they leave their cell empty. E.g.
			// 3 columns, position 4 gives row 1, col 1; with cellHeight 50, verticalSpacing 10 and
			// paddingTop 5 the cell top is 65.
			int row = position / columnCount;
			int col = position % columnCount;
			verticalPadding = cellHeight * row + row * verticalSpacing
					+ paddingTop;
			horizontalPadding = cellWidth * col + col * cellWidthGap
					+ paddingLeft;

			if (widget == null || widget.getVisibility() == 2) {
				continue;
			}
			int width = widget.getMeasuredWidth();
			int height = widget.getMeasuredHeight();
			int childLeft;
			int childTop;

			// Children with no explicit gravity use defaultGravity.
			int gravity = widget.layoutGravity == 0
					&& (widget.layoutFlags & 1) == 0 ? defaultGravity
					: widget.layoutGravity;

			// Offsets are relative to the cell origin; the same gravity groups as the frame layout
			// apply, within cellWidth and cellHeight.
			switch (resolveGravity(gravity, layoutDirection)) {
			case 3:
			case 4:
			case 5:
				childLeft = (cellWidth - width) / 2 + widget.getLeftOffset()
						- widget.getRightOffset();
				break;
			case 6:
			case 7:
			case 8:
				childLeft = cellWidth - width - widget.getRightOffset();
				break;
			default:
				childLeft = widget.getLeftOffset();
				break;
			}
			switch (resolveGravity(gravity, layoutDirection)) {
			case 0:
			case 3:
			case 6:
				childTop = widget.marginTop;
				break;
			case 1:
			case 4:
			case 7:
				childTop = (cellHeight - height) / 2 + widget.marginTop
						- widget.marginBottom;
				break;
			case 2:
			case 5:
			case 8:
				childTop = cellHeight - height - widget.marginBottom;
				break;
			default:
				childTop = widget.marginTop;
				break;
			}
			horizontalPadding += childLeft;
			verticalPadding += childTop;
			widget.setBounds(horizontalPadding, verticalPadding, horizontalPadding + width, verticalPadding + height);
		}

		if (showDividers) {
			int columnLines = columnCount - 1;
			int rowLines = Math.max(0, rowCount - 1);
			// Each divider is stored as a segment: startX, startY, endX, endY
			float[] points = new float[((columnLines + rowLines) * 4)];
			int index = 0;
			for (int rowLine = 0; rowLine < rowLines; rowLine++) {
				points[index++] = ((float) paddingLeft);
				// Each row divider sits midway through the vertical gap; e.g. cellHeight 50,
				// verticalSpacing 10 and paddingTop 0 put the first one at y = 55.
				points[index++] = ((float) ((cellHeight * (rowLine + 1)) + (rowLine * verticalSpacing) + (verticalSpacing / 2) + paddingTop));
				points[index++] = ((float) (getMeasuredWidth() - paddingRight));
				points[index++] = ((float) ((cellHeight * (rowLine + 1)) + (rowLine * verticalSpacing) + (verticalSpacing / 2) + paddingTop));
			}
			for (int columnLine = 0; columnLine < columnLines; columnLine++) {
				points[index++] = ((float) ((cellWidth * (columnLine + 1)) + (columnLine * cellWidthGap) + (cellWidthGap / 2) + paddingLeft));
				points[index++] = ((float) paddingTop);
				points[index++] = ((float) ((cellWidth * (columnLine + 1)) + (columnLine * cellWidthGap) + (cellWidthGap / 2) + paddingLeft));
				points[index++] = ((float) (getMeasuredHeight() - paddingBottom));
			}
			dividerPoints = points;
			// The clamp overwrites the field itself, so a larger width set earlier is lost after
			// the first layout with dividers.
			int maxDividerWidth = Math.min(cellWidthGap, verticalSpacing);
			if (dividerWidth > maxDividerWidth) {
				dividerWidth = maxDividerWidth;
			}
			setDataBindingEnabled(true);
		} else {
			dividerPoints = null;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// A non-exact axis is computed from the grid; an exact axis takes the spec size.
		boolean isGetWidth = widthMode != 0x40000000;
		boolean isGetHeight = heightMode != 0x40000000;
		int childCount = childCount();
		int itemWidthSpec = MeasureSpec
				.makeSpec(cellWidth,
						0x40000000);
		int itemHeightSpec = MeasureSpec
				.makeSpec(cellHeight,
						0x40000000);

		// Every child, hidden or not, is given the exact cell size less its margins.
		for (int i = 0; i < childCount; i++) {
			LayoutNode child = childAt(i);
			measureChild(child, itemWidthSpec, 0, itemHeightSpec, 0);
		}

		int width = 0;
		int height = 0;

		int columns = 0;
		int rows = 0;

		if (columnCount > 0) {
			columns = columnCount;
		}

		if (columns > 0) {
			if (fixedRowCount > 0) {
				rows = fixedRowCount;
			} else {
				// Rows round up; e.g. 7 children in 3 columns give 3 rows. fixedRowCount, when
				// positive, overrides this.
				if (childCount % columns == 0) {
					rows = childCount / columns;
				} else {
					rows = childCount / columns + 1;
				}
			}
		}
		rowCount = rows;

		if (isGetWidth || isGetHeight) {

			if (isGetWidth) {
				if (columns > 0) {
					// E.g. 3 columns of width 100 with a gap of 8 and no padding give 316.
					width = columns * cellWidth + cellWidthGap * (columns - 1)
							+ paddingLeft + paddingRight;
				} else {
					width = paddingLeft + paddingRight;
				}
			} else {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			if (isGetHeight) {
				if (rows > 0) {
					height = rows * cellHeight + verticalSpacing
							* (rows - 1) + paddingTop + paddingBottom;
				} else {
					height = paddingTop + paddingBottom;
				}
			} else {
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
		} else {
			width = MeasureSpec.getSize(widthMeasureSpec);
			height = MeasureSpec.getSize(heightMeasureSpec);
		}

		// 该方法在测量完成后调用，以设置测量视图的高度和宽度。
		setMeasuredSize(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void applyClipChildren(Context context, View view) {
		super.applyClipChildren(context, view);
		// The view must be the GridDecorView made by createView, or this cast fails.
		GridDecorView decorView = (GridDecorView) view;
		decorView.setDividers(showDividers, dividerColor, dividerWidth,
				dividerPoints);
	}

	@Override
	public void setDataBindingFlag(long code, int status) {
		if (code == 4480460401770252962L) {
			columnCount = status;

		} else if (code == -7076735627431451296L) {
			cellWidthGap = status;

		} else if (code == -889779179579457774L) {
			cellHeight = status;

		} else if (code == -5480582194049152328L) {
			cellWidth = status;

		} else if (code == -1442755333969665872L) {
			dividerColor = status;

		} else if (code == -1442710627541559887L) {
			dividerWidth = status;

		} else if (code == -7975214338005072550L) {
			// Any nonzero status turns dividers on.
			showDividers = status != 0;
		} else if (code == 6173497815537313897L) {
			fixedRowCount = status;
		} else if (code == -5965488911581852121L) {
			verticalSpacing = status;
		} else {
			// Codes not handled here are passed to the inherited handling.
			super.setDataBindingFlag(code, status);
		}
	}

	public static class GridFactory implements WidgetFactory {

		@Override
		public LayoutNode create(Object w) {
			return new GridContainer();
		}

	}

}
