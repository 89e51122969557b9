/*
 * Binds the view contract to a FrameLayout root and WeexTrendPresenter. It declares no members of
 * its own.
 */
package trend.weex;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface WeexTrendWidgetView extends ViewContract<FrameLayout,
    WeexTrendPresenter> {
}
