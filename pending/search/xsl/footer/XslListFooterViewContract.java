/*
 * Declares what the footer presenter and widget need from a footer view: a container for module
 * views, and ways to insert a view at a position or remove it.
 */
package search.xsl.footer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface XslListFooterViewContract extends ViewContract<LinearLayout, XslListFooterPresenterContract> {

    /**
     * 添加一个子view
     *
     * @param child
     * @param position
     */
    void addChildView(View child, int position);


    ViewGroup getChildContainer();

    /**
     * 移除一个子view
     *
     * @param child
     */
    void removeChildView(View child);
}
