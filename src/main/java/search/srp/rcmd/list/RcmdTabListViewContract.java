/*
 * View contract for a tab's recommendation list, rooted on a plain RecyclerView.
 */
package search.srp.rcmd.list;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.list.BaseListViewContract;

public interface RcmdTabListViewContract extends BaseListViewContract<RecyclerView, RcmdTabListPresenterContract> {
    
}
