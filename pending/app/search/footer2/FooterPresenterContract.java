package app.search.footer2;

import app.search.frame.core.mvp.BasePresenterContract;

/**
 * 底部栏Presenter的接口。
 *
 */
public interface FooterPresenterContract extends
        BasePresenterContract<FooterViewContract, FooterWidget> {
}
