/*
 * Holds one grid cell: its rectangle in pixels, its row and column, and links to the neighbouring
 * cells on each side, which setLeft and its peers fill in. compareTo orders cells by row and then
 * by column.
 */
package bubble.anim;

public class BubbleBounds implements Comparable<BubbleBounds> {

    public static float scratchX;
    public static float scratchY;
    public int column;
    public int row;
    public float posX;
    public float posY;
    public float width;
    public float height;
    public BubbleBounds left;
    public BubbleBounds right;
    public BubbleBounds top;
    public BubbleBounds bottom;
    public boolean flagged;

    /**
     * Only a four-element array is read, as x, y, width and height; null or any other length
     * leaves every value at 0.
     */
    public BubbleBounds(float[] bounds) {
        if (bounds != null &&
                bounds.length == 4) {
            this.posX = bounds[0];
            this.posY = bounds[1];
            this.width = bounds[2];
            this.height = bounds[3];
        }
    }

    /**
     * 先按row再按column比较
     *
     * @param another bounds
     * @return -1 小于，0 相等，1 大于
     */
    @Override
    public int compareTo(BubbleBounds another) {
        // Row decides first, so column 2 row 1 sorts before column 0 row 2 and gives -1. Equal
        // rows fall back to column, and equal row and column give 0.
        int dx = column - another.column;
        int dy = row - another.row;
        if (dy > 0) {
            return 1;
        } else if (dy < 0) {
            return -1;
        }
        if (dx > 0) {
            return 1;
        } else if (dx < 0) {
            return -1;
        }
        return 0;
    }

    public void setBottom(BubbleBounds bottom) {
        this.bottom = bottom;
    }

    public void setLeft(BubbleBounds left) {
        this.left = left;
    }

    public void setRight(BubbleBounds right) {
        this.right = right;
    }

    public void setTop(BubbleBounds top) {
        this.top = top;
    }

    @Override
    public String toString() {
        return "{" +
                "[" + column + "," + row + "]" +
                "x=" + posX +
                ", y=" + posY +
                ", width=" + width +
                ", height=" + height +
                ", mLeft=" + (left != null) +
                ", mRight=" + (right != null) +
                ", mTop=" + (top != null) +
                ", mBottom=" + (bottom != null) +
                '}';
    }
}
