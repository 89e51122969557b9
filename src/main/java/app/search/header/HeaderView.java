/*
 * Builds the header's vertical LinearLayout and routes child view inserts and removals into it;
 * createView must run before any other method, as they all use the container it creates.
 */
package app.search.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class HeaderView extends BaseView2<LinearLayout, HeaderPresenterContract>
        implements HeaderViewContract{
    public LinearLayout container;

    @Override
    public void addView(View child, int index) {
        // index is the slot the header widget captured for this child, which keeps views in mod
        // order.
        container.addView(child, index);
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void removeView(View child) {
        container.removeView(child);
    }

    @Override
    public LinearLayout createView(Context context, ViewGroup container) {
        this.container = new LinearLayout(context);
        // Full width, with height wrapped to its children; FrameLayout params are set for its
        // parent.
        this.container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));

        this.container.setOrientation(LinearLayout.VERTICAL);
        return this.container;
    }

    @Override
    public LinearLayout getView() {
        return container;
    }
}
