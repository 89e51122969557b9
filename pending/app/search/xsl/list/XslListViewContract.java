/*
 * Declares what the XSL list presenter may ask of its view beyond the base list contract: item
 * margins, footer padding, the sticky header and its container, and scrolling to the top.
 */
package app.search.xsl.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.list.BaseListViewContract;

public interface XslListViewContract extends BaseListViewContract<RelativeLayout, XslListPresenterContract> {
    /**
     * Either value may be -1 when the page config gives no Integer for it.
     */
    void setItemMargins(int i, int i2);

    ViewGroup getStickyViewContainer();

    void setFooterPadding(int listItemsPaddingBottom, int listFooterPaddingTop, int listFooterPaddingBottom);

    void setHeaderView(View headerView);

    void scrollToTop();
}
