package trend.weex;

import android.widget.FrameLayout;

import app.frame.base.core.widget.ViewContract;

/**
 * View contract whose root is a FrameLayout driven by WeexTrendPresenter.
 */
public interface WeexTrendWidgetView extends ViewContract<FrameLayout,
    WeexTrendPresenter> {
}
