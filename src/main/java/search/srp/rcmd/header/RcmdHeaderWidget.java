/*
 * Widget for the recommendation header. Its presenter and view come from two static factories,
 * which default to the header presenter and the header view and can be reassigned before the
 * widget creates them. When the presenter calls attachHeader, the widget builds item data whose
 * container is its own header frame. That item data carries a listener that copies added or
 * removed views into the frame, and it is then handed to the widget adapter factory.
 */
package search.srp.rcmd.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import recommend.base.ModelFactories;
import app.search.frame.core.srp.recommend.widget.RcmdHeaderBinder;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class RcmdHeaderWidget extends BaseSrpWidget<FrameLayout, RcmdHeaderViewContract, RcmdHeaderPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {

    /**
     * Static and non-final, so replacing either factory affects every header widget created
     * afterwards.
     */
    public static Factory<Void, ? extends RcmdHeaderPresenterContract> PRESENTER_FACTORY = RcmdHeaderPresenter.FACTORY;
    public static Factory<Void, ? extends RcmdHeaderViewContract> VIEW_FACTORY = RcmdHeaderView.FACTORY;

    public RcmdHeaderWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, pageHost, container, pageViewListener);
    }

    @Override
    public RcmdHeaderPresenterContract createPresenter() {
        return PRESENTER_FACTORY.create(null);
    }

    @Override
    public RcmdHeaderViewContract createView() {
        return VIEW_FACTORY.create(null);
    }

    public void attachHeader() {
        // Hands this widget's view to the widget adapter factory through ItemData. Content added
        // or removed there is mirrored into the header through setContent, and a removal clears
        // it. The model factories must be ModelFactories or the cast throws.
        Factory widgetAdapterFactory = ((ModelFactories) getCore().factories().model()).widgetAdapterFactory;
        ItemData itemData = createItemData();
        // The presenter calls ensureView before attachHeader, so the view is prepared before it
        // becomes the container.
        itemData.setContainer(getView());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onAddView(View view) {
                getIView().setContent(view);
            }

            @Override
            public void onRemoveView(View view) {
                // The removed view is not checked, so any removal empties the header.
                getIView().setContent(null);
            }
        });
        // The factory must return a RcmdHeaderBinder, or the cast throws ClassCastException.
        RcmdHeaderBinder rcmdHeaderBinder = (RcmdHeaderBinder) widgetAdapterFactory.create(itemData);
    }

    @Override
    public String getWidgetName() {
        return "BaseRcmdHeaderWidget";
    }
}
