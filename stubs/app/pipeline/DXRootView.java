// Stand-in for the dynamic-template SDK's root view: a plain container that keeps the template and
// the data last rendered into it.
package app.pipeline;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.pipeline.dx.template.DxTemplateInfo;

public class DXRootView extends FrameLayout {
    public DxTemplateInfo dxTemplateItem;
    public Object data;
    private LifeCycle lifeCycle;

    public DXRootView(Context context) {
        super(context);
    }

    public void setLifeCycle(LifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeCycle != null) lifeCycle.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeCycle != null) lifeCycle.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (lifeCycle != null) lifeCycle.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (lifeCycle != null) lifeCycle.onWindowVisibilityChanged(visibility);
    }

    /** Attach, detach and visibility callbacks of the root view. */
    public abstract static class LifeCycle {
        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }

        public void onVisibilityChanged(View changedView, int visibility) {
        }

        public void onWindowVisibilityChanged(int visibility) {
        }
    }
}
