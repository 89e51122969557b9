/*
 * Recommendation list presenter contract; it adds getRecyclerView so the view can take its
 * RecyclerView from the presenter.
 */
package search.srp.rcmd.list;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.list.BaseListPresenterContract;

public interface RcmdListPresenterContract extends BaseListPresenterContract<RcmdListViewContract, RcmdListWidget> {
    PartnerRecyclerView getRecyclerView();
}
