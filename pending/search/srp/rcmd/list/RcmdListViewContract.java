package search.srp.rcmd.list;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import search.sdk.frame.core.business.common.list.BaseListViewContract;

/**
 * View side of RcmdListWidget, typed to PartnerRecyclerView.
 */
public interface RcmdListViewContract extends BaseListViewContract<PartnerRecyclerView, RcmdListPresenterContract> {
}
