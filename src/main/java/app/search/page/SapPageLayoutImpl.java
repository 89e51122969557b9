/*
 * Builds the page's root view, a vertical LinearLayout, and keeps it in rootLayout so that getView
 * returns the same instance createView made.
 */
package app.search.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class SapPageLayoutImpl extends BaseView2<LinearLayout, SapPageView> implements SapPageLayout {
    public LinearLayout rootLayout;
    @Override
    public LinearLayout createView(Context context, ViewGroup container) {
        rootLayout = new LinearLayout(context);
        // The layout matches its parent in both directions, so child widgets stack top to bottom
        // over the whole container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        return rootLayout;
    }

    /**
     * Returns null until createView has run.
     */
    @Override
    public LinearLayout getView() {
        return rootLayout;
    }
}
