/*
 * Wires the search bar into the SRP widget base. The constructor passes its arguments through
 * unchanged, and the factory methods return a new SearchBarPresenterImpl and a new
 * SearchBarViewImpl on each call.
 */
package g.n.a.a.j.searchbar;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.result.parse.SrpComponent;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class SearchBarWidget extends BaseSrpWidget<FrameLayout, SearchBarView, SearchBarPresenter, SrpComponent, Void> {
    public SearchBarWidget(Activity activity, WidgetContext widgetContext, SrpComponent component,
                                      ViewGroup container, PageViewListener pageViewListener) {
        super(activity, widgetContext, component, container, pageViewListener);
    }

    @Override
    public SearchBarPresenter createPresenter() {
        return new SearchBarPresenterImpl();
    }

    @Override
    public SearchBarView createView() {
        return new SearchBarViewImpl();
    }

    @Override
    public String getWidgetName() {
        // The name is a fixed string and is the same in shop mode and main mode.
        return "LasSrpSearchBarWidget";
    }
}
