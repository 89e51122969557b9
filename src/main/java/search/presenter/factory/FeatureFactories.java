/*
 * Holds factories for ChildPageWidget, ChildPagePresenter and ListWidget, each exposed through a
 * per-instance field that starts at a shared static constant; ItemData factories copy the item's
 * activity, parent, model, container and listener into the widget constructor.
 */
package search.presenter.factory;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.Widget;
import search.childpage.widget.ChildPageWidgetContract;
import search.childpage.widget.ChildPageWidget;
import search.childpage.widget.ChildPagePresenter;
import search.childpage.widget.ChildPagePresenterContract;
import srp.panel.api.ParamsPanel;
import search.srp.list.ListWidget;
import search.srp.list.ListContract;

public class FeatureFactories {

    public Factory<ItemData, ? extends ChildPageWidgetContract> primaryFactory = resultFactory;

    /**
     * Unlike the other constants this one is not final: primaryFactory copies its value when an
     * instance is constructed, so reassigning resultFactory later changes only instances made
     * afterwards.
     */
    public static Factory<ItemData, ? extends ChildPageWidgetContract> resultFactory = new Factory<ItemData, ChildPageWidget>() {
        @Override
        public ChildPageWidget create(final ItemData data) {
            return new ChildPageWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends ChildPagePresenterContract> secondaryFactory = emptyFactory;

    public static final Factory<Void, ChildPagePresenter> emptyFactory = new Factory<Void, ChildPagePresenter>() {
        @Override
        public ChildPagePresenter create(final Void data) {
            return new ChildPagePresenter();
        }
    };





    public Factory<ItemData, ? extends ListContract> tertiaryFactory = detailFactory;

    public static final Factory<ItemData, ListWidget> detailFactory = new Factory<ItemData, ListWidget>() {
        @Override
        public ListWidget create(final ItemData data) {
            return new ListWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };



    /**
     * No default: both fields are null until set, so create through them throws
     * NullPointerException.
     */
    public Factory<ItemData, ? extends ParamsPanel> pageFactory;
    public Factory<ItemData, ? extends Widget> listFactory;
}
