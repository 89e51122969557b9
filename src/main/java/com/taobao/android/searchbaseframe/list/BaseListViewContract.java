package com.taobao.android.searchbaseframe.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.ViewContract;

/**
 * The view half of a list widget: a recycler view in some ROOT view.
 */
public interface BaseListViewContract<ROOT extends View, PRESENTER extends BaseListPresenterContract> extends ViewContract<ROOT, PRESENTER> {

    RecyclerView getRecyclerView();

    void setAdapter(RecyclerView.Adapter adapter);

    /** Lays the list out in style. */
    void setupStyle(ListStyle style);

    void scrollToTop();
}
