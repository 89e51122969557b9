/*
 * Extends ScrollCoordinatorLayout so that, each time a nested scroll stops, a registered listener
 * learns whether the lower list is on screen and which rectangle of the parent it covers.
 * Restoring saved state is split: the lower list's entry is taken out of the container and applied
 * about 100 ms later on the main thread. If the lower list has collapsed by then, the whole layout
 * is scrolled to the top instead. Lists can also be added at runtime with a BottomBehavior
 * attached.
 */
package com.tmall.falsework.ui.widget.nestscrollview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

/*
    RecommendScrollCoordinatorLayout ,为可滚动CoordinatorLayout的扩展，
    滚动停止时会将当前可见区域变更的事件抛出给外层使用
 */

public class RecommendScrollCoordinatorLayout extends ScrollCoordinatorLayout {

    /**
     * Runs the delayed restore of the lower list's state.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public OnVisibleChangedListener visibleChangedListener = null;


    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if(bottomRecyclerView != null && container.get(bottomRecyclerView.getId()) != null){
            final int id = bottomRecyclerView.getId();
            Parcelable childState = container.get(id);
            final SparseArray<Parcelable> childContainer = new SparseArray<>(2);
            childContainer.put(id, childState);
            // Removing the entry keeps super from restoring the lower list at once. The saved copy
            // in childContainer is applied after the delay instead.
            container.remove(bottomRecyclerView.getId());
            mainHandler.postDelayed(()->{
                if(isRecyclerViewCollapsed(bottomRecyclerView)){
                    scrollToTop();
                }else {
                    bottomRecyclerView.restoreHierarchyState(childContainer);
                }
                }, 100);


        }
        super.dispatchRestoreInstanceState(container);
    }

    @Override
    public boolean isRecyclerViewCollapsed(RecyclerView recyclerView){
        // Any height of 1 px or less counts as collapsed here, where the base class accepts only
        // exactly 0.
        return recyclerView.getHeight() == 1 || recyclerView.getHeight() <= 0;
    }
    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        //防御
        if(visibleChangedListener == null || topRecyclerView == null || bottomRecyclerView == null){
            return;
        }
        // The region counts as not visible when the lower list is collapsed or GONE, or when the
        // container has no scroll offset. In that case the listener gets an empty rect.
        if(isRecyclerViewCollapsed(bottomRecyclerView) || bottomRecyclerView.getVisibility()==GONE || getScrollY() == 0){
            visibleChangedListener.onVisibleChanged(false, new Rect(0, 0, 0, 0));
        }else {
            //滚动停止后计算推荐区域可见区域参数

            if(!isRecyclerViewCollapsed(bottomRecyclerView)){
                //计算可见区域顶部（RecommendItemTop）
                final int rcmdTop = topRecyclerView.getHeight() - getScrollY()   < 0? 0:topRecyclerView.getHeight() - getScrollY();
                //计算可视区域底部（RecommendItemBottom）
                final int rcmdBottom = rcmdTop + bottomRecyclerView.getHeight() < getParentHeightPx()?rcmdTop + bottomRecyclerView.getHeight():getParentHeightPx();
                // Top is the lower list's top in parent coordinates, clamped at 0; bottom is that
                // top plus the list's height, clamped to the parent's height. For example, with a
                // top list of 1000, scrollY 400, a lower list of 900 and a parent of 1200: top is
                // 600 and bottom is min(1500, 1200) = 1200.
                visibleChangedListener.onVisibleChanged(true, new Rect(bottomRecyclerView.getLeft(), rcmdTop, bottomRecyclerView.getRight(), rcmdBottom));
                Logger.e("Uikit", "RecommendScroll", "onVisibleChange,rcmd Top = %s, rcmd Bottom = %s", rcmdTop, rcmdBottom);
            }
        }

    }


    public RecommendScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /*
       动态添加RecyclerView到当前ScrollCoordinatorLayout中，要求RecyclerView的LayoutParams必须为CoordinatorLayout.LayoutParams
       第一个添加的RecyclerView 将作为上滑的主要交互RecyclerView,
     */
    public void attachRecyclerView(RecyclerView rv, BottomBehavior behavior){
        // The view must already carry CoordinatorLayout.LayoutParams, or the cast below fails. If
        // this layout was inflated, adding a RecyclerView also fires the hierarchy listener, which
        // rebinds children 0 and 1.
        this.addView(rv);
        ((LayoutParams)rv.getLayoutParams()).setBehavior(behavior);
    }


    private int getParentHeightPx(){
        // The parent must be a View; its height caps the reported visible bottom.
        return ((View)getParent()).getHeight();
    }

    /*
    设置当前RecommendItem的可视区域变换回调事件
     */
    public void setOnVisibleChanged(OnVisibleChangedListener listener){
        this.visibleChangedListener = listener;
    }

    /*
    当rcmd itemView的可见区域出现变化时的回调方法。
     */
    public interface OnVisibleChangedListener{
        void onVisibleChanged(boolean isVisible, Rect visibleRect);
    }

}
