/*
 * Search bar widget that binds SearchBarPresenter to a SearchBarViewImpl, built embedded when the
 * page model is in shop mode. getQuery returns the input's trimmed text through the presenter, and
 * the page presenter finds this widget by class.
 */
package app.search.searchbar;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import sap.core.SearchParams2;

public class SearchBarWidget extends BaseWidgetPresenter<FrameLayout, SearchBarLayout, SearchBarView, SearchParams2, Void> {

    public SearchBarWidget(Activity at, WidgetContext context, SearchParams2 searchContext, ViewGroup container, PageViewListener listener) {
        super(at, context, searchContext, container, listener);
    }

    @Override
    public String getWidgetName() {
        return "LasSrpSearchBarWidget";
    }

    public String getQuery() {
        return getPresenter().getText();
    }

    @Override
    public SearchBarView createPresenter() {
        return new SearchBarPresenter();
    }

    @Override
    public SearchBarLayout createView() {
        // Shop mode selects the embedded view, which skips the theme colors and shows the
        // underline.
        return new SearchBarViewImpl(getModel().isInShop());
    }
}
