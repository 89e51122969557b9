/*
 * Builds the full-size FrameLayout that holds the suggestion list and switches its visibility for
 * the presenter.
 */
package app.search.suggest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.util.ViewStyler;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class SuggestPanelView extends BaseView2<FrameLayout, Object> implements SuggestPanel {

    /**
     * Style id that ViewStyler applies to every container built after it is set. It is shared by
     * all instances and is -1 by default.
     */
    public static int containerId = -1;

    /**
     * Null until createView runs. show, hide and addSuggestView need that call first, and getView
     * returns null before it.
     */
    public FrameLayout container;

    public void addSuggestView(View view) {
        container.addView(view);
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        container.setVisibility(View.GONE);
    }

    @Override
    public FrameLayout getView() {
        return container;
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        container = new FrameLayout(context);
        ViewStyler.apply(container, containerId);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

}
