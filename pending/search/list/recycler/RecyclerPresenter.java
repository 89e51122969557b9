package search.list.recycler;

import android.view.View;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import search.frame.base.core.srp.config.page.PageConfig;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

/**
 * A widget over a plain View. Only its host type is constrained, to a page whose data source holds
 * BaseSearchResult subtypes.
 */
public class RecyclerPresenter extends BaseSrpWidget<View, Object, Object, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void>
{

    public PageConfig getConfig() {
        throw null;
    }


    public void setItemListener(PartnerRecyclerView.ScrollListener related) {
        throw null;
    }

    protected RecyclerPresenter() {
        super(null, null, null, null, null);
    }
}
