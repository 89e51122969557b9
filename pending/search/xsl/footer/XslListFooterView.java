/*
 * Builds the footer view as a vertical LinearLayout that fills the parent's width and wraps its
 * height, into which module views are inserted at a position or removed.
 */
package search.xsl.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class XslListFooterView extends BaseView2<LinearLayout, XslListFooterPresenterContract> implements XslListFooterViewContract {

    public LinearLayout container;

    @Override
    public LinearLayout createView(Context context, ViewGroup parent) {
        container = new LinearLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        return container;
    }

    /**
     * Returns null until createView has run, because container is only assigned there.
     */
    @Override
    public LinearLayout getView() {
        return container;
    }

    /********************************************************************************
     * XslListFooterViewContract 接口
     ********************************************************************************/

    @Override
    public void addChildView(View child, int index) {
        // The index must lie between 0 and the current child count, or be -1 to append.
        container.addView(child, index);
    }

    @Override
    public ViewGroup getChildContainer() {
        return container;
    }

    @Override
    public void removeChildView(View child) {
        container.removeView(child);
    }
}
