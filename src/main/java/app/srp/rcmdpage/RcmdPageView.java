/*
 * Builds the recommend page's root FrameLayout and collects the list views added to it in a
 * vertical LinearLayout created on first use.
 */
package app.srp.rcmdpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class RcmdPageView extends BaseView2<ViewGroup, RcmdPagePresenterApi> implements RcmdPageViewApi {
    public LinearLayout listContainer;
    public FrameLayout rootView;

    /**
     * Null until addListView has run once.
     */
    @Override
    public ViewGroup getListContainer() {
        return listContainer;
    }

    @Override
    public void addListView(View view) {
        // Takes its context from rootView, so createView must have run before the first call.
        if (listContainer == null) {
            listContainer = new LinearLayout(rootView.getContext());
            listContainer.setOrientation(LinearLayout.VERTICAL);
            listContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Views stack top to bottom in the order they are added.
        listContainer.addView(view);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        // Fills the parent in both directions; getView returns this same instance.
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }
}
