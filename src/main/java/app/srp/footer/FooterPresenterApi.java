/*
 * Presenter contract for the footer, adding retrySearch so a failed search can be requested again.
 */
package app.srp.footer;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface FooterPresenterApi extends BasePresenterContract<FooterViewApi, FooterWidget> {
    void retrySearch();
}
