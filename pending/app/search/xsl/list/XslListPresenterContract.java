/*
 * Declares the presenter side of the XSL list, adding an exposure report call to the base list
 * presenter contract and the widget lifecycle.
 */
package app.search.xsl.list;

import com.taobao.android.searchbaseframe.widget.WidgetLifecycle;
import com.taobao.android.searchbaseframe.list.BaseListPresenterContract;

public interface XslListPresenterContract extends BaseListPresenterContract<XslListViewContract, XslListWidget>, WidgetLifecycle {
    void reportExposure();
}
