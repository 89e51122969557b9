/*
 * Holds factories grouped under the card, banner, tab, grid and slider field names, each group
 * building two or three cooperating objects such as a widget, its presenter, a view or a linear
 * container. Every static final constant returns a new object per call, and each public instance
 * field starts at one of them and can be replaced one instance at a time; five further fields have
 * no default. ItemData factories read the item's activity, parent, model, container and listener,
 * so a null item throws NullPointerException and a model that is not a PageHost throws
 * ClassCastException.
 */
package search.presenter.factory;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import search.srp.footer.FooterPresenter;
import search.srp.footer.FooterPresenterContract;
import search.srp.footer.FooterView;
import search.srp.footer.FooterWidget;
import search.srp.list.ListCreator;
import search.srp.list.ListPresenter;
import search.srp.list.ListView2;
import search.srp.list.ListViewImpl;
import srp.list.adapter.SrpListAdapterContext;
import srp.error.full.ErrorPresenter;
import srp.error.full.ErrorPresenterContract;
import srp.error.full.ErrorView;
import srp.error.full.ErrorWidget;
import srp.list.footer.FooterContainer;
import srp.list.footer.FooterLinearView;
import srp.list.footer.FooterPresenterSpec;


import srp.list.header.HeaderContainer;
import srp.list.header.HeaderLinearView;
import srp.list.header.HeaderPresenter;
import srp.list.header.HeaderPresenterSpec;
import srp.list.header.HeaderWidget;

public class ViewFactories {

    public Factory<ItemData, ? extends ItemAdapter> cardAdapterFactory = cardFactory;


    /**
     * Builds the srp.error.full ErrorWidget, not the srp.error.lite one used by
     * ControllerFactories; the same constructor mapping as the other ItemData factories applies.
     */
    public static final Factory<ItemData, ErrorWidget> cardFactory = new Factory<ItemData, ErrorWidget>() {
        @Override
        public ErrorWidget create(final ItemData data) {
            return new ErrorWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends ErrorPresenterContract> cardPresenterFactory = cardBuilderFactory;

    /**
     * Each call returns a new srp.error.full ErrorPresenter, satisfying the ErrorPresenterContract
     * bound of cardPresenterFactory.
     */
    public static final Factory<Void, ErrorPresenter> cardBuilderFactory = new Factory<Void, ErrorPresenter>() {
        @Override
        public ErrorPresenter create(final Void data) {
            return new ErrorPresenter();
        }
    };





    public Factory<ItemData, ? extends ItemAdapter> bannerAdapterFactory = bannerFactory;

    /**
     * Builds the search.srp.footer FooterWidget that the import brings into scope.
     */
    public static final Factory<ItemData, FooterWidget> bannerFactory = new Factory<ItemData, FooterWidget>() {
        @Override
        public FooterWidget create(final ItemData data) {
            return new FooterWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends FooterPresenterContract> bannerPresenterFactory = bannerBuilderFactory;

    public static final Factory<Void, FooterPresenter> bannerBuilderFactory = new Factory<Void, FooterPresenter>() {
        @Override
        public FooterPresenter create(final Void data) {
            return new FooterPresenter();
        }
    };





    /**
     * tabCreatorFactory's ListCreator bound is met by ListPresenter, and tabViewFactory's
     * ListView2 bound is met by ListViewImpl; both factories ignore their Void argument.
     */
    public Factory<Void, ? extends ListCreator> tabCreatorFactory = tabFactory;

    public static final Factory<Void, ListPresenter> tabFactory = new Factory<Void, ListPresenter>() {
        @Override
        public ListPresenter create(final Void data) {
            return new ListPresenter();
        }
    };





    public Factory<Void, ? extends ListView2> tabViewFactory = tabBuilderFactory;

    public static final Factory<Void, ListViewImpl> tabBuilderFactory = new Factory<Void, ListViewImpl>() {
        @Override
        public ListViewImpl create(final Void data) {
            return new ListViewImpl();
        }
    };





    public Factory<ItemData, ? extends ItemAdapter> gridAdapterFactory = gridFactory;

    /**
     * This HeaderWidget is the imported srp.list.header class, not the search.srp.header one built
     * in ControllerFactories.
     */
    public static final Factory<ItemData, HeaderWidget> gridFactory = new Factory<ItemData, HeaderWidget>() {
        @Override
        public HeaderWidget create(final ItemData data) {
            return new HeaderWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends HeaderPresenterSpec> gridPresenterFactory = gridBuilderFactory;

    public static final Factory<Void, HeaderPresenter> gridBuilderFactory = new Factory<Void, HeaderPresenter>() {
        @Override
        public HeaderPresenter create(final Void data) {
            return new HeaderPresenter();
        }
    };





    /**
     * Completes the grid group: a new HeaderLinearView per call serves as the HeaderContainer
     * default.
     */
    public Factory<Void, ? extends HeaderContainer> chipContainerFactory = chipFactory;

    public static final Factory<Void, HeaderLinearView> chipFactory = new Factory<Void, HeaderLinearView>() {
        @Override
        public HeaderLinearView create(final Void data) {
            return new HeaderLinearView();
        }
    };





    public Factory<ItemData, ? extends ItemAdapter> sliderAdapterFactory = sliderFactory;

    /**
     * Fully qualified because the simple names FooterWidget and FooterPresenter already refer to
     * the imported search.srp.footer classes; these slider factories build the srp.list.footer
     * versions instead.
     */
    public static final Factory<ItemData, srp.list.footer.FooterWidget> sliderFactory = new Factory<ItemData, srp.list.footer.FooterWidget>() {
        @Override
        public srp.list.footer.FooterWidget create(final ItemData data) {
            return new srp.list.footer.FooterWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends FooterPresenterSpec> sliderPresenterFactory = sliderBuilderFactory;

    public static final Factory<Void, srp.list.footer.FooterPresenter> sliderBuilderFactory = new Factory<Void, srp.list.footer.FooterPresenter>() {
        @Override
        public srp.list.footer.FooterPresenter create(final Void data) {
            return new srp.list.footer.FooterPresenter();
        }
    };





    public Factory<Void, ? extends FooterContainer> sliderContainerFactory = sliderItemFactory;

    /**
     * Returns a new FooterLinearView, the srp.list.footer container used as
     * sliderContainerFactory's default.
     */
    public static final Factory<Void, FooterLinearView> sliderItemFactory = new Factory<Void, FooterLinearView>() {
        @Override
        public FooterLinearView create(final Void data) {
            return new FooterLinearView();
        }
    };





    /**
     * No defaults: these four are null until assigned, and create through any of them throws
     * NullPointerException before then.
     */
    public Factory<Void, ? extends ErrorView> cardHolderFactory;
    public Factory<Void, ? extends FooterView> cardStateFactory;
    public Factory<DataKey, ? extends Widget> cardSourceFactory;
    public Factory<DataKey, ? extends Widget> cardEventFactory;


    /**
     * Keyed by an SrpListAdapterContext instead of ItemData or DataKey; also null until assigned.
     */
    public Factory<SrpListAdapterContext, ? extends EventDispatcher> cardRenderFactory;
}
