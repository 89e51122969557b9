/*
 * Presenter contract for the load-more footer, adding a loadMore action.
 */
package xsl.widget.footer;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * 加载更多的Presenter
 */

public interface FooterPresenter extends BasePresenterContract<FooterView, FooterWidget> {
    void loadMore();
}
