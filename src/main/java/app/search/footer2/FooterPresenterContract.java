package app.search.footer2;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * 底部栏Presenter的接口。
 *
 */
public interface FooterPresenterContract extends
        BasePresenterContract<FooterViewContract, FooterWidget> {
}
