/*
 * Builds a child page container in code. A full-size root FrameLayout holds a background layer and
 * a ScrollContainer, which in turn holds an overlay frame containing an inner frame, plus a
 * vertical content column. createView creates every field, so the getters return null and
 * addLayoutChangeListener fails before it runs. FACTORY makes a new container on each create call.
 */
package srp.panel.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import search.childpage.widget.ChildPagePresenterContract;
import search.childpage.widget.ChildPageViewContract;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import search.srp.scroll.view.ScrollContainer;

public class PanelContainer extends BaseView2<FrameLayout, ChildPagePresenterContract> implements ChildPageViewContract {

    /**
     * The Void argument carries nothing; the view itself is built later by createView.
     */
    public static final Factory<Void, PanelContainer> FACTORY = new Factory<Void, PanelContainer>() {
        @Override
        public PanelContainer create(Void arg) {
            return new PanelContainer();
        }
    };

    public FrameLayout rootContainer;
    public ScrollContainer scrollView;
    public FrameLayout overlayContainer;
    public FrameLayout innerContainer;
    public LinearLayout contentContainer;
    public FrameLayout backgroundContainer;

    @Override
    public FrameLayout getView() {
        return rootContainer;
    }

    public void addLayoutChangeListener(View.OnLayoutChangeListener listener) {
        // A null listener is ignored; a non-null one watches the content column, whose height
        // follows its children.
        if (listener != null) {
            contentContainer.addOnLayoutChangeListener(listener);
        }
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        rootContainer = new FrameLayout(context);
        rootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backgroundContainer = new FrameLayout(context);
        backgroundContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added first, so it sits beneath the scroll view in the root's drawing order.
        rootContainer.addView(backgroundContainer);

        scrollView = new ScrollContainer(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.addView(scrollView);

        overlayContainer = new FrameLayout(context);
        overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay and the content column are both children of the scroll view, overlay first;
        // only the overlay holds innerContainer.
        scrollView.addView(overlayContainer);

        innerContainer = new FrameLayout(context);
        innerContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayContainer.addView(innerContainer);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Wrap-content height lets the column grow with its children while the other layers fill
        // their parent.
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(contentContainer);

        return rootContainer;
    }

    public ScrollContainer getScrollView() {
        return scrollView;
    }

    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }

    public FrameLayout getInnerContainer() {
        return innerContainer;
    }

    public LinearLayout getContentContainer() {
        return contentContainer;
    }

    public FrameLayout getBackgroundContainer() {
        return backgroundContainer;
    }
}
