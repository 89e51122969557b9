/*
 * Combines the widget type with scroll callbacks, lifecycle callbacks and access to the sticky
 * header container.
 */
package app.search.xsl.list;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.widget.WidgetLifecycle;
import com.taobao.android.searchbaseframe.widget.Widget;

/**
 * Widget contract that also carries PartnerRecyclerView.ScrollListener and lifecycle callbacks.
 */
public interface XslListWidgetContract extends Widget<Void, RelativeLayout>, PartnerRecyclerView.ScrollListener, WidgetLifecycle {
    /**
     * XslListWidget answers this through its list view.
     */
    ViewGroup getStickyViewContainer();
}
