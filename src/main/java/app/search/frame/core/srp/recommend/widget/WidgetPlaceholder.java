package app.search.frame.core.srp.recommend.widget;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

/** The default tab header presenter: shows the header's view as soon as it is made. */
public class WidgetPlaceholder extends BasePresenter2<WidgetEventHub, RcmdHeaderBinder> implements WidgetBuilder {

    @Override
    public void init() {
        getWidget().ensureView();
    }
}
