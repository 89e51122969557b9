/*
 * Error presenter whose retry starts a new search on the datasource of the widget's model, which
 * is cast to PageHost.
 */
package search.tips;

import srp.error.lite.ErrorPresenter;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

public class RetryPresenter extends ErrorPresenter implements RetryView {

    @Override
    public void retry() {
        PageHost host = (PageHost) getWidget().getModel();
        host.getDataSource().doNewSearch();
    }
}
