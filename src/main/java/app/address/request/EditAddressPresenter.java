/*
 * Reuses the add-address presenter, including submitAddress and its addMode flag. Its loader
 * builds the form from an EditAddressDataSource for one address id.
 */
package app.address.request;

import com.alibaba.global.address.data.EditAddressDataSource;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import address.presenter.AddressFloorHost;

public class EditAddressPresenter extends AddAddressPresenter {
    public EditAddressPresenter(AddressFloorHost host, IRemoteBaseListener listener, boolean addMode) {
        super(host, listener, addMode);
    }

    public void loadEditFloor(String addressId) {
        // Create data source and floor view model
        dataSource = new EditAddressDataSource(host, addressId);
        viewModel = new PagedFloorContainerViewModel((EditAddressDataSource)dataSource);

        host.getViewPresenter().bindModel(viewModel, buildFloorData());
    }
}
