/*
 * Keeps the list footers in step with searches: each search start or search result rebuilds them
 * from the page's last search result, and the page becoming visible drops them. The footer keys
 * come from the result's layout info, and each key is resolved to a module that FooterWidget turns
 * into a child widget. A failed or missing result leaves no footers.
 */
package srp.list.footer;

import android.text.TextUtils;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class FooterPresenter
        extends BasePresenter2<FooterContainer, FooterWidget>
        implements FooterPresenterSpec {
    @Override
    public void init() {
        // The view must exist before subscribing, because any incoming event may add footer
        // widgets into its container.
        getWidget().ensureView();
        ((PageHost) getWidget().getPageHost()).getDataSource().subscribe(this);
        // The presenter also listens on the "childPageWidget" scope, so events raised there reach
        // the same handlers.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        if (!event.isVisible()) {
            return;
        }

        getWidget().clearFooters();
    }

    public void onEventMainThread(SearchResultEvent event) {
        loadFooters();
    }

    public void onEventMainThread(SearchEvent event) {
        loadFooters();
    }

    public final void loadFooters() {
        // Clearing first means a failed, missing or empty result still removes the previous
        // footers.
        getWidget().clearFooters();
        BaseSearchResult result =
                ((PageHost) getWidget().getPageHost()).getDataSource().getLastSearchResult();
        if (result == null) {
            getCore().getLog().warn("BaseSrpListFooterPresenter", "result is null when search finished");
            return;
        }

        if (result.isFailed()) {
            return;
        }

        for (String footer : result.getLayoutInfo().listFooters) {
            if (TextUtils.isEmpty(footer)) {
                getCore().getLog().warn("BaseSrpListFooterPresenter", "empty mod field in theme");
                continue;
            }

            BaseTypedBean mod = result.getMod(footer);
            if (mod == null) {
                getCore().getLog().log("BaseSrpListFooterPresenter", "no mod for : " + footer);
                continue;
            }

            getWidget().addFooter(mod);
        }
    }
}
