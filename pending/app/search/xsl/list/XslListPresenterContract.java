package app.search.xsl.list;

import app.search.frame.core.base.WidgetLifecycle;
import app.search.frame.core.base.list.impl.BaseListPresenterContract;

/**
 * Presenter side of the Xsl list; reportExposure lets the widget re-run exposure.
 */
public interface XslListPresenterContract extends BaseListPresenterContract<XslListViewContract, XslListWidget>, WidgetLifecycle {
    void reportExposure();
}
