/*
 * View contract for the recommendation list, rooted on a PartnerRecyclerView and paired with its
 * presenter contract.
 */
package search.srp.rcmd.list;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.list.BaseListViewContract;

public interface RcmdListViewContract extends BaseListViewContract<PartnerRecyclerView, RcmdListPresenterContract> {
}
