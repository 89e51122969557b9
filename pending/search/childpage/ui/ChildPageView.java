/*
 * Supplies the child page's root view. The factory builds an empty instance, createView makes a
 * FrameLayout that fills its parent and keeps it in container, and getView returns that same
 * field.
 */
package search.childpage.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * Plain full-size FrameLayout that ChildPageWidget fills with the list view.
 */
public class ChildPageView extends BaseView2<FrameLayout,ChildPagePresenterApi> implements ChildPageViewApi {

    /**
     * Each call returns a new view with no container until its createView runs.
     */
    public static final Factory<Void, ChildPageView> creator = new Factory<Void, ChildPageView>() {
        @Override
        public ChildPageView create(Void param) {
            return new ChildPageView();
        }
    };

    public FrameLayout container;
    @Override
    public FrameLayout createView(Context context, ViewGroup container) {
        // getView returns this field, so it stays null until createView runs.
        this.container = new FrameLayout(context);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.container;
    }

    @Override
    public FrameLayout getView() {
        return container;
    }
}
