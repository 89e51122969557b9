package search.srp.rcmd.list;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import search.sdk.frame.core.business.common.list.BaseListPresenterContract;

public interface RcmdListPresenterContract extends BaseListPresenterContract<RcmdListViewContract, RcmdListWidget> {
    /**
     * Lets RcmdListView obtain the list it does not create.
     */
    PartnerRecyclerView getRecyclerView();
}
