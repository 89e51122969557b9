/*
 * RecyclerView subclass for the homepage container. It offers the three standard view
 * constructors, so it can be built in code or inflated from XML with or without a default style
 * attribute.
 */
package com.taobao.global.homepage.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class HomepageContainerRecyclerView extends RecyclerView {

    public HomepageContainerRecyclerView(Context context) {
        super(context);
    }

    public HomepageContainerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageContainerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the offset unchanged to RecyclerView, so the behavior matches the base class.
     */
    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
    }

    public void setOffsetTopAndBottomOffset(OffsetTopAndBottomListener offsetTopAndBottomListener) {

    }

    public interface OffsetTopAndBottomListener {

    }
}
