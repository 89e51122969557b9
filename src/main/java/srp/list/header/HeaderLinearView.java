/*
 * Builds the header container as a full-width, wrap-height vertical LinearLayout and forwards view
 * inserts and removals to it.
 */
package srp.list.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class HeaderLinearView extends BaseView2<LinearLayout, HeaderPresenterSpec>
        implements HeaderContainer {

    /**
     * This field is null until createView runs, and getView, addView and removeView all read it,
     * so createView must come first.
     */
    public LinearLayout container;


    @Override
    public LinearLayout createView(Context context, ViewGroup group) {
        container = new LinearLayout(context);
        // The width fills the parent while the height wraps the stacked headers.
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    @Override
    public LinearLayout getView() {
        return this.container;
    }

    @Override
    public void addView(View child, int index) {
        // The child is appended as the last row of the stack.
        container.addView(child);
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void removeView(View child) {
        container.removeView(child);
    }
}
