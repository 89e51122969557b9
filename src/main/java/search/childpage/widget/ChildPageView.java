/*
 * Plain view for a child page without the scene layer: a FrameLayout that fills its parent.
 * ChildPageWidget.createView picks it through VIEW_FACTORY when showSceneLayer is off.
 */
package search.childpage.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class ChildPageView extends BaseView2<FrameLayout, ChildPagePresenterContract>
    implements ChildPageViewContract {

    public FrameLayout rootLayout;

    /**
     * Shared factory; each create call returns a new, still viewless instance.
     */
    public static final Factory<Void, ChildPageView> VIEW_FACTORY = new Factory<Void, ChildPageView>() {
        @Override
        public ChildPageView create(Void arg) {
            return new ChildPageView();
        }
    };

    /**
     * Builds and keeps the root layout; getView returns null until this has run.
     */
    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return rootLayout;
    }

    @Override
    public FrameLayout getView() {
        return rootLayout;
    }
}
