package app.search.frame.core.srp.recommend.widget;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/** The presenter half of a recommend page's tab header. */
public interface WidgetBuilder extends BasePresenterContract<WidgetEventHub, RcmdHeaderBinder> {
}
