package app.search.frame.core.srp.recommend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

/** The default tab header view: an empty strip the app's own tab view replaces. */
public class WidgetModel extends BaseView2<View, WidgetBuilder> implements WidgetEventHub {

    public View root;

    @Override
    public View createView(Context context, ViewGroup container) {
        root = new FrameLayout(context);
        return root;
    }

    @Override
    public View getView() {
        return root;
    }
}
