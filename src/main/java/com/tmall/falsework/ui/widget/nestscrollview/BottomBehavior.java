/*
 * Positions the lower RecyclerView of a ScrollCoordinatorLayout directly below its dependency, the
 * sibling whose tag is "parent", by offsetting it to that sibling's bottom on each layout.
 * layoutDependsOn picks the dependency. onLayoutChild first lays the child out through
 * ViewOffsetBehavior and then applies the offset. When the container says scrolling should be
 * forwarded, the upper list is sent to its end and the lower list to its start, so the two meet at
 * the seam.
 */
package com.tmall.falsework.ui.widget.nestscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;
import ui.widget.scroll.ScrollUtils;

import java.util.List;

/*
BottomBehavior 基于RecyclerView实现一个可以支持进行自动滑动的底部嵌套rcmd区域。
 */

public class BottomBehavior extends ViewOffsetBehavior<RecyclerView>{

    public BottomBehavior() {
    }

    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        //只有tag为"parent"的view才作为依赖。
        if(dependency.getTag() != null){
            // The tag must equal the string "parent". Views with any other tag, or none, are left
            // out of the list that onLayoutChild reads.
            return "parent".equals(dependency.getTag());
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        super.onLayoutChild(parent, child, layoutDirection);
        List<View> views = parent.getDependencies(child);
        if(views.size() > 0){
            View view = views.get(0);
            Logger.e("Uikit", "BottomBehavior","view is =%s", view.toString());
            if(view instanceof RecyclerView && parent instanceof ScrollCoordinatorLayout) {
                ScrollCoordinatorLayout coordinatorLayout = (ScrollCoordinatorLayout)parent;
                RecyclerView dependencyView = (RecyclerView)view;

                // Only the first dependency counts. For example, a dependency whose bottom is 800
                // places this list's top edge at y 800.
                this.setTopAndBottomOffset(view.getBottom());
                if(coordinatorLayout.shouldForwardScroll()){
                    ScrollUtils.scrollToEnd(dependencyView);
                    ScrollUtils.scrollToStart(child);
                }
                return true;
            }
        }
        return false;
    }
}
