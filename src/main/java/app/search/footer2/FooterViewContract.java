/*
 * View contract for the footer: the widget reads the container to hand to children and inserts
 * their views at a given position or removes them.
 */
package app.search.footer2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

/**
 * 底部栏View的接口。
 *
 */
public interface FooterViewContract extends ViewContract<LinearLayout, FooterPresenterContract> {

    /**
     * 添加子View。
     */
    void addView(View child, int index);

    ViewGroup getContainer();

    void removeView(View child);
}
