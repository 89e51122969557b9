/*
 * Keeps the list headers in step with new searches: a search start, or a result marked as a new
 * search, clears them and rebuilds them from the page's total search result. Other results leave
 * the headers as they are. The header keys come from the result's layout info, and each resolved
 * module is handed to HeaderWidget to become a child widget.
 */
package srp.list.header;

import android.text.TextUtils;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.event.SearchEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class HeaderPresenter
        extends BasePresenter2<HeaderContainer, HeaderWidget>
        implements HeaderPresenterSpec {

    @Override
    public void init() {
        getWidget().ensureView();
        ((PageHost) getWidget().getPageHost()).getDataSource().subscribe(this);
        // The presenter also listens on the "childPageWidget" scope, so events raised there reach
        // the same handlers.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(SearchResultEvent event) {
        // A result that is not a new search keeps the current headers untouched.
        boolean isRefresh = event.isNewSearch();
        loadHeaders(isRefresh);
    }

    public void onEventMainThread(SearchEvent event) {
        loadHeaders(true);
    }

    public final void loadHeaders(boolean isRefresh) {
        if (!isRefresh) {
            return;
        }
        // Clearing comes after the refresh check and before the result checks, so a new search
        // that fails or has no result leaves no headers.
        getWidget().clearHeaders();
        BaseSearchResult result =
                ((PageHost) getWidget().getPageHost()).getDataSource().getTotalSearchResult();
        if (result == null) {
            getCore().getLog().warn("BaseSrpListHeaderPresenter", "result is null when search finished");
            return;
        }

        if (result.isFailed()) {
            return;
        }

        for (String header : result.getLayoutInfo().listHeaders) {
            if (TextUtils.isEmpty(header)) {
                getCore().getLog().warn("BaseSrpListHeaderPresenter", "empty mod field in theme");
                continue;
            }

            BaseTypedBean mod = result.getMod(header);
            if (mod == null) {
                getCore().getLog().log("BaseSrpListHeaderPresenter", "no mod for : " + header);
                continue;
            }

            getWidget().addHeader(mod);
        }
    }
}
