/*
 * Records a view's rectangle relative to a top view, clamped to the screen, together with a text
 * flag and four padding values. Instances are reused through a static queue capped at 100 entries.
 * Both factory methods poll the queue first and then overwrite all nine fields, so a reused
 * instance carries nothing over. obtainClipped clamps the view's own bounds to the screen.
 * obtainClippedToParent also intersects those bounds with the parent's clamped bounds, and zeroes
 * the whole record when the view has no View parent or no on-screen size. Callers hand instances
 * back with recycle().
 */
package app.exposure.view;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import app.perf.apm.monitor.exposure.ViewGeometry;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 视图信息的PoJo类
 * 这个类有两个责任
 * <ol>
 * <li>1.记录视图信息</li>
 * <li>2.维护一个ViewInfo的对象池，每次调用obtainClipped可拿到一个未被使用的对象，通过recycle方法放回池中</li>
 * </ol>
 */
public class ViewInfo {
    /**
     * Shared by every caller of the factories and recycle(); as a LinkedList, poll() returns null
     * instead of throwing when the queue is empty.
     */
    public static Queue<ViewInfo> pool =new LinkedList<>();

    /**
     * 静态构造函数
     * 由于这个类维护了一个ViewInfo的对象池，应通过这个方法获得ViewInfo对象
     * 先从对象池中获取，如果没有才真正new一个对象
     * @param view 要记录信息的视图
     * @param top TopView范围
     * @return 返回记录了视图信息的ViewInfo
     */
    public static ViewInfo obtainClipped(View view, View top) {
        // An empty pool yields null, which leads to a fresh allocation.
        ViewInfo viewInfo = pool.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }

        // 读取视图基础信息
        int[] location = ViewGeometry.relativeLocation(view, top);
        int currentX = location[0];
        int currentY = location[1];
        // Right and bottom are derived from size, so x=50 with width 200 gives right=250.
        int currentRight = currentX + view.getWidth();
        int currentBottom = currentY + view.getHeight();

        // 特判字符
        boolean isTextView = view instanceof TextView;

        // 处理越界的情况
        int left = Math.max(0, currentX);
        // Each edge is clamped to the screen, so x=-30 with width 100 becomes left=0, right=70;
        // with x=-300 and width 100 the result is left=0, right=-200, so right can end up below
        // left.
        int right = Math.min(ViewGeometry.screenWidth,currentRight);
        int top2 = Math.max(0, currentY);
        int bottom = Math.min(ViewGeometry.screenHeight, currentBottom);

        // 设置对象属性
        viewInfo.isTextView = isTextView;
        viewInfo.left = left;
        viewInfo.right = right;
        viewInfo.top = top2;
        viewInfo.bottom = bottom;
        // Padding is always a fixed 10 on each side here, regardless of the view's own padding.
        viewInfo.topPadding = 10;
        viewInfo.bottomPadding = 10;
        viewInfo.leftPadding = 10;
        viewInfo.rightPadding = 10;

        return viewInfo;
    }

    /**
     * 将视图信息限制在父节点的区域内
     * @param view 要记录信息的视图
     * @param top TopView范围
     * @return 返回记录了视图信息的ViewInfo
     */
    public static ViewInfo obtainClippedToParent(View view, View top) {
        ViewInfo viewInfo = pool.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }

        // 如果该视图的父节点是View，那么就限制该视图的区域不能超过父节点，否则直接返回从对象池取得的对象
        ViewParent parent = view.getParent();
        // A view whose parent is not a View, such as a hierarchy root, gets an all-zero record
        // with the text flag cleared, the same shape used below for views with no size.
        if (!(parent instanceof View)) {
            viewInfo.isTextView = false;
            viewInfo.left = viewInfo.top = viewInfo.right = viewInfo.bottom = 0;
            viewInfo.leftPadding = viewInfo.topPadding = viewInfo.rightPadding = viewInfo.bottomPadding = 0;
            return viewInfo;
        }
        View parentView = (View) parent;

        // 读取父节点的视图基础信息
        int[] parentLocation = ViewGeometry.relativeLocation(parentView, top);
        int pX = parentLocation[0];
        int pY = parentLocation[1];
        int pX2 = pX + parentView.getWidth();
        int pY2 = pY + parentView.getHeight();
        // 处理越界的情况
        pX = Math.max(0, pX);
        pX2 = Math.min(ViewGeometry.screenWidth, pX2);
        pY = Math.max(0, pY);
        pY2 = Math.min(ViewGeometry.screenHeight, pY2);

        // 读取子节点的视图基础信息
        int[] location = ViewGeometry.relativeLocation(view, top);
        int currX = location[0];
        int currY = location[1];
        int currX2 = currX + view.getWidth();
        int currY2 = currY + view.getHeight();

        // 特判字符
        boolean isTextView = view instanceof TextView;

        // 处理越界的情况
        currX = Math.max(0, currX);
        currX2 = Math.min(ViewGeometry.screenWidth,currX2);
        currY = Math.max(0, currY);
        currY2 = Math.min(ViewGeometry.screenHeight, currY2);

        // 子节点自身（限制在屏幕内后）的宽高
        int width = currX2 - currX;
        int height = currY2 - currY;

        // 取子节点与父节点区域的交集
        currX = Math.max(currX, pX);
        currX2 = Math.min(currX2, pX2);
        currY = Math.max(currY, pY);
        currY2 = Math.min(currY2, pY2);

        // 设置对象属性
        viewInfo.isTextView = isTextView;
        viewInfo.left = currX;
        viewInfo.right = currX2;
        viewInfo.top = currY;
        viewInfo.bottom = currY2;
        viewInfo.topPadding = 10;
        viewInfo.bottomPadding = 10;
        viewInfo.leftPadding = 10;
        viewInfo.rightPadding = 10;

        // 如果子节点自身的区域为空，就强制设为无效的区域
        if(width <= 0 || height <= 0){
            viewInfo.left = 0;
            viewInfo.right = 0;
            viewInfo.top = 0;
            viewInfo.bottom = 0;
            viewInfo.topPadding = 0;
            viewInfo.bottomPadding = 0;
            viewInfo.leftPadding = 0;
            viewInfo.rightPadding = 0;
        }
        return viewInfo;
    }

    /** 视图的Left，相对于TopView主要用来记录相对坐标 */
    public int left;
    /** 视图的Top，相对于TopView主要用来记录相对坐标 */
    public int top;
    /** 视图的Right，相对于TopView主要用来记录相对坐标 */
    public int right;
    /** 视图的Bottom，相对于TopView主要用来记录相对坐标 */
    public int bottom;
    /** 标记该视图是否为字符 */
    public boolean isTextView;
    /** 视图的左侧的内边距 */
    public int leftPadding;
    /** 视图的顶端的内边距 */
    public int topPadding;
    /** 视图的右侧的内边距 */
    public int rightPadding;
    /** 视图的底部的内边距 */
    public int bottomPadding;

    /**
     * 将公用类退回到对象池中
     */
    public void recycle() {
        // 对象池最多保存100个对象
        if (pool.size() < 100) {
            // Once the pool holds 100 objects, a recycled instance is not queued and is left to
            // garbage collection.
            pool.add(this);
        }
    }

    @Override
    public String toString() {
        // Only the four edges are printed; the text flag and padding are left out.
        return "ViewInfo{" +
                "top=" + top +
                ", bottom=" + bottom +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
