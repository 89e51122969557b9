package search.presenter.factory;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.list.ListViewImpl;
import search.srp.list.ListWidget;
import search.srp.list.ListPresenter;
import search.srp.list.ListCreator;
import search.srp.list.ListView2;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.Widget;
import search.srp.header.HeaderPresenter;
import search.srp.header.HeaderPresenter2;
import search.srp.header.HeaderView;
import search.srp.header.HeaderView2;

/**
 * Each instance default points at the static factory written on its right, not at the one with the
 * matching name. Footer defaults to errorFactory, loading to footerFactory, and error to
 * loadingFactory.
 */
public class PresenterFactories {

    public Factory<Void, ? extends ListCreator> defaultHeaderFactory = headerFactory;

    public static final Factory<Void, ? extends ListCreator> headerFactory = new Factory<Void, ListCreator>() {
        @Override
        public ListCreator create(final Void data) {
            // This is the content-module ListPresenter, not the list-module one that ViewFactories
            // builds.
            return new ListPresenter();
        }
    };





    public Factory<ItemData, ? extends Widget> defaultItemFactory = itemFactory;

    public static final Factory<ItemData, ListWidget> itemFactory = new Factory<ItemData, ListWidget>() {
        @Override
        public ListWidget create(final ItemData data) {
            // Passes ItemData fields in the order context, pageArguments, parent, host, listener.
            // A null data throws NullPointerException.
            return new ListWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    public Factory<Void, ? extends ListView2> defaultFooterFactory = errorFactory;

    public static final Factory<Void, HeaderPresenter> footerFactory = new Factory<Void, HeaderPresenter>() {
        @Override
        public HeaderPresenter create(final Void data) {
            return new HeaderPresenter();
        }
    };





    public Factory<Void, ? extends HeaderPresenter2> defaultLoadingFactory = footerFactory;

    public static final Factory<Void, HeaderView> loadingFactory = new Factory<Void, HeaderView>() {
        @Override
        public HeaderView create(final Void data) {
            return new HeaderView();
        }
    };





    public Factory<Void, ? extends HeaderView2> defaultErrorFactory = loadingFactory;

    public static final Factory<Void, ListViewImpl> errorFactory = new Factory<Void, ListViewImpl>() {
        @Override
        public ListViewImpl create(final Void data) {
            return new ListViewImpl();
        }
    };





    /**
     * These four have no default and stay null until assigned.
     */
    public Factory<DataKey, ? extends Widget> stateFactory;
    public Factory<DataKey, ? extends Widget> viewStateFactory;
    public Factory<DataKey, ? extends Object> eventFactory;
    public Factory<ItemData, ? extends Widget> sourceFactory;
}
