/*
 * Defines an abstract BaseSrpWidget subclass typed over an Android View, the base ViewContract and
 * BasePresenterContract, and a PageHost model whose SearchDataSource yields BaseSearchResult, with
 * Void creation data.
 */
package search.list.recycler;

import android.view.View;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.taobao.android.searchbaseframe.widget.ViewContract;

public abstract class RecyclerPresenter extends BaseSrpWidget<View, ViewContract, BasePresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void>
{

    public BaseListWidget2 getConfig() {
        throw null;
    }


    public void setItemListener(PartnerRecyclerView.ScrollListener related) {
        throw null;
    }

    /**
     * Protected, so only subclasses and this package can build one; every superclass constructor
     * argument is null.
     */
    protected RecyclerPresenter() {
        super(null, null, null, null, null);
    }
}
