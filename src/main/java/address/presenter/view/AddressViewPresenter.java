/*
 * Thin front for the view side of the address page: each call is forwarded to a ViewPresenterImpl,
 * which owns the floor adapter added to the host's container.
 */
package address.presenter.view;

import address.presenter.AddressFloorHost;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;

import address.presenter.data.AddressFloorData;

public class AddressViewPresenter {
    public AddressFloorHost host;
    public ViewPresenterDelegate delegate;

    /**
     * The host must already return its container and data presenter here, or construction fails
     * with a NullPointerException.
     */
    public AddressViewPresenter(AddressFloorHost host) {
        this.host = host;
        this.delegate = new ViewPresenterImpl(host, host.getContainer());
        delegate.setDataSource(this.host.getDataPresenter().getDataModel());
    }

    public void loadData(String nameType, String version, FloorAdapter2.ViewTypeCreator viewTypeCreator, ComponentViewModelFactory factory) {
        delegate.loadData(nameType, version, viewTypeCreator, factory);
    }

    public void bindModel(PagedFloorContainerViewModel vm, AddressFloorData builtFloorData) {
        delegate.bindModel(vm, builtFloorData);
    }

}
