/*
 * Presenter contract for the alternative footer, declaring retry for the footer.
 */
package search.srp.footer.alt;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface AltFooterPresenterContract extends BasePresenterContract<AltFooterView, AltFooterWidget> {

    //底部重试
    void retry();
}
