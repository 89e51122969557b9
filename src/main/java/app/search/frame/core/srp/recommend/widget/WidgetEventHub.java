package app.search.frame.core.srp.recommend.widget;

import android.view.View;

import com.taobao.android.searchbaseframe.widget.ViewContract;

/** The view half of a recommend page's tab header (RcmdConfig.setTabView installs its factory). */
public interface WidgetEventHub extends ViewContract<View, WidgetBuilder> {
}
