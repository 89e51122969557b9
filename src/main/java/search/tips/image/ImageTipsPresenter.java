/*
 * Implements ImageTipsView. openImageSearch posts a TipsEvent on the widget, and retry starts a
 * new search on the page host's current datasource.
 */
package search.tips.image;

import search.tips.TipsEvent;
import srp.error.full.ErrorPresenter;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

public class ImageTipsPresenter extends ErrorPresenter implements ImageTipsView {
    @Override
    public void openImageSearch() {
        getWidget().postEvent(new TipsEvent());
    }

    /** 重新搜索 */
    @Override
    public void retry() {
        PageHost host = (PageHost) getWidget().getModel();
        host.getCurrentDatasource().doNewSearch();
    }
}
