/*
 * Presenter that, on init, has the header widget build its view, and attaches the header only
 * while the data source has not finished its first search.
 */
package search.srp.rcmd.header;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class RcmdHeaderPresenter extends BasePresenter2<RcmdHeaderViewContract, RcmdHeaderWidget> implements RcmdHeaderPresenterContract {

    /**
     * Default presenter factory for the header widget; it ignores its data argument.
     */
    public static final Factory<Void, ? extends RcmdHeaderPresenterContract> FACTORY = new Factory<Void, RcmdHeaderPresenterContract>() {

        @Override
        public RcmdHeaderPresenterContract create(Void data) {
            return new RcmdHeaderPresenter();
        }
    };

    @Override
    public void init() {
        getWidget().ensureView();
        // 页面已经加载了则不需要自己再attachHeader
        if (!getWidget().getPageHost().getDataSource().isFirstSearchDone()) {
            getWidget().attachHeader();
        }
    }
}
