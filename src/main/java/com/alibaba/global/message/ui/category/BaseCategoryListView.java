/*
 * Defines the contract that AnimationManager needs from a header list: a RecyclerView-based view
 * that can return its categories and switch to a collapsed look.
 */
package com.alibaba.global.message.ui.category;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.global.message.ui.widget.viewwraper.MessageRecyclerView;

import java.util.List;

public abstract class BaseCategoryListView<T> extends MessageRecyclerView {

    public BaseCategoryListView(Context context) {
        super(context);
    }

    public BaseCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCategoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * AnimationManager skips the collapsed-style switch when this returns null or an empty list.
     */
    public abstract List<T> getCategoryList();

    /**
     * AnimationManager passes true from 175dp of scroll onward and false below that.
     */
    public abstract void setCollapsedStyle(boolean collapsed);
}
