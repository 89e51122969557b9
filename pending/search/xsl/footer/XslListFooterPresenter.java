/*
 * Fills the search list footer with module widgets named by the last search result's layout. init
 * subscribes this presenter to the page's data source and to the "childPageWidget" scope. Each
 * search result or result change clears the footer and rebuilds it in layout order from
 * listFooters. A page visibility event for a new search only clears it, and the widget owns the
 * created children.
 */
package search.xsl.footer;

import android.text.TextUtils;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.xsl.module.XslSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.ResultChangedEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class XslListFooterPresenter extends BasePresenter2<XslListFooterViewContract, XslListFooterWidget> implements XslListFooterPresenterContract {

    @Override
    public void init() {
        getWidget().ensureView();

        SearchDataSource dataSource = ((PageHost) getWidget().getModel()).getDataSource();

        dataSource.subscribe(this);

        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    /**
     * Clearing first keeps the footer in step with the latest result, and on a null or failed
     * result the footer stays empty. Names that are empty or have no module in the result are
     * logged and skipped, so the names after them are still added.
     */
    public final void addModsToFooter() {
        getWidget().clearModWidgets();

        XslSearchResult lastSearchResult = (XslSearchResult) ((PageHost) getWidget().getModel()).getDataSource().getLastSearchResult();

        if (lastSearchResult == null) {
            getCore().getLog().warn("BaseXslListFooterPresenter", "result is null when search finished");
            return;
        }
        if (lastSearchResult.isFailed()) {
            return;
        }

        for (String modName : lastSearchResult.getLayoutInfo().listFooters) {
            if (TextUtils.isEmpty(modName)) {
                getCore().getLog().warn("BaseXslListFooterPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean mod = lastSearchResult.getMod(modName);
            if (mod == null) {
                getCore().getLog().error("BaseXslListFooterPresenter", "no mod for : " + modName, false);
                continue;
            }
            getWidget().addModWidget(mod);
        }
    }

    /**
     * Clearing on a new search hides the previous result's footers until new results arrive; other
     * visibility changes leave the footer as it is.
     */
    public void onEventMainThread(PageVisibilityEvent event) {
        if (!event.isNewSearch()) {
            return;
        }
        getWidget().clearModWidgets();
    }

    public void onEventMainThread(SearchResultEvent event) {
        addModsToFooter();
    }

    public void onEventMainThread(ResultChangedEvent event) {
        addModsToFooter();
    }


}
