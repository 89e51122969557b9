/*
 * Presenter contract that links the header view contract to the header widget.
 */
package search.srp.rcmd.header;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface RcmdHeaderPresenterContract extends BasePresenterContract<RcmdHeaderViewContract, RcmdHeaderWidget> {
}
