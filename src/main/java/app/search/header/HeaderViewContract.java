/*
 * View contract for the header: the widget reads the container to pass to children and inserts
 * views at a position or removes them.
 */
package app.search.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

/**
 * 头布局View的接口。
 *
 */
public interface HeaderViewContract extends ViewContract<LinearLayout, HeaderPresenterContract> {
    void addView(View child, int index);

    ViewGroup getContainer();

    void removeView(View child);
}
