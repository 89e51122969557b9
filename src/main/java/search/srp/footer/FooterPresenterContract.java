/*
 * Presenter contract for the list footer, adding retry for the footer's error state.
 */
package search.srp.footer;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface FooterPresenterContract extends BasePresenterContract<FooterView, FooterWidget> {
    //底部重试
    void retry();
}
