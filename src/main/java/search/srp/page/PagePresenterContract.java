/*
 * Presenter contract for the result page; adds nothing beyond the base contract.
 */
package search.srp.page;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface PagePresenterContract extends BasePresenterContract<PageViewContract, PageWidget> {


}
