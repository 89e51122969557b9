/*
 * View contract for the result list. On top of the base list view it adds blank area height and
 * visibility, header padding, programmatic scrolling and the app bar offset listener.
 */
package search.srp.list;

import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;

import com.taobao.android.searchbaseframe.list.BaseListViewContract;

public interface ListView2 extends BaseListViewContract<RelativeLayout, ListCreator> {
    void setBlankHeight(int height);
    void scrollListBy(int delta);
    void setHeaderPadding(int height);
    int getBlankHeight();
    /**
     * ListPresenter posts this object in AppBarPartnerEvent and reads its partner for
     * getPartnerHeight.
     */
    SearchAppBarLayout.OnOffsetChangedListener  getBlankView();
    void setBlankViewVisibility(int visibility);
}
