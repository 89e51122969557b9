/*
 * Builds the page's view tree: a root FrameLayout, immersive when the context is an open Gate,
 * holding a styled CoordinatorLayout that fills it. Plain addView and removeView act on the root,
 * while indexed addViewAt inserts into the coordinator.
 */
package search.srp.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.uikit.ImmersiveFrameLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.search.ui.Gate;
import com.taobao.android.searchbaseframe.util.ViewStyler;

public class PageView extends BaseView2<FrameLayout, PagePresenterContract> implements PageViewContract {

    public FrameLayout rootLayout; //container
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void removeView(View child) {
        // A null child is ignored.
        if (child != null) {
            rootLayout.removeView(child);
        }
    }

    @Override
    public void addView(View child) {
        rootLayout.addView(child);
    }

    @Override
    public void addViewAt(View child, int index) {
        // An index above the child count is clamped to the end; e.g. index 1 with no children
        // becomes 0. Smaller indexes, negative ones included, pass through unchanged.
        int count = coordinatorLayout.getChildCount();
        int safeIndex = index > count ? count : index;
        coordinatorLayout.addView(child, safeIndex);
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parentView) {
        coordinatorLayout = new CoordinatorLayout(context);
        // The page style comes from the core's page style config, which must be a
        // SFSrpConfig.PageStyleConfig for this cast.
        ViewStyler.applyStyle(coordinatorLayout, ((SFSrpConfig.PageStyleConfig) getCore().configs().getPageStyleConfig()).pageStyle);
        if ((context instanceof Gate) && ((Gate) context).isOpen()) {
            rootLayout = new ImmersiveFrameLayout(context); //浸入式
        } else {
            rootLayout = new FrameLayout(context);
        }
        // The coordinator fills the root and the root fills its parent.
        rootLayout.addView(coordinatorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootLayout;
    }

    @Override
    public FrameLayout getView() {
        return rootLayout;
    }
}
