/*
 * Presenter for the recommendation list that borrows its RecyclerView from an enclosing page
 * widget instead of creating one. The view calls getRecyclerView during inflation. The presenter
 * also builds a RcmdListAdapter for the list and reads the waterfall gap from the recommendation
 * config.
 */
package search.srp.rcmd.list;

import android.app.Activity;

import com.taobao.android.searchbaseframe.business.recommend.RcmdConfig;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.list.BaseListPresenter;
import app.srp.rcmdpage.RcmdPageWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class RcmdListPresenter extends BaseListPresenter<RcmdListViewContract, RcmdListWidget> implements RcmdListPresenterContract {

    public float getWaterfallGap() {
        // The config object must be a RcmdConfig, or the cast throws.
        return ((RcmdConfig) getCore().configs().getRcmdConfig()).WATERFALL_GAP;
    }

    @Override
    public RcmdListAdapter createAdapter(RcmdListWidget widget, int spanCount, PageHost pageHost, ListStyle listStyle, Activity activity) {
        return new RcmdListAdapter<>(listStyle, activity, widget, pageHost, spanCount);
    }

    @Override
    public PartnerRecyclerView getRecyclerView() {
        //从其他容器中获取RecyclerView
        WidgetContext parentWidget = getWidget().getWidgetContext();
        // Only a RcmdPageWidget context can supply the list; any other widget context yields null.
        if (parentWidget instanceof RcmdPageWidget) {
            RcmdPageWidget pageWidget = (RcmdPageWidget) parentWidget;
            PartnerRecyclerView recyclerView = pageWidget.getPartnerList();
            // The page's partner list is used first. Otherwise the list is looked up by id in the
            // page's content view, and the result of that lookup is cast to PartnerRecyclerView.
            if (recyclerView != null) {
                return recyclerView;
            }
            //从容器的内容视图中查找RecyclerView
            return (PartnerRecyclerView) pageWidget.getContentView().findViewById(R.id.libsf_rcmd_recycler_view);
        }
        return null;
    }
}
