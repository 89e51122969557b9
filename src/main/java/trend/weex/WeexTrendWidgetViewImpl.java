/*
 * Creates a plain FrameLayout as the widget's root and keeps it in a field, so getView returns
 * that same instance.
 */
package trend.weex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class WeexTrendWidgetViewImpl extends BaseView2<FrameLayout,
    WeexTrendPresenter> implements WeexTrendWidgetView {

    public FrameLayout view;

    @Override
    public FrameLayout createView(Context context, ViewGroup viewGroup) {
        view = new FrameLayout(context);
        return view;
    }

    @Override
    public FrameLayout getView() {
        // Returns null until createView has run.
        return view;
    }
}
