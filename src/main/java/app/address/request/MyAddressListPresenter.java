/*
 * Loads the user's address list for a site. loadFloor builds a MyAddressListDataSource from the
 * site id and address id, wraps it in a paged floor view model and binds it to the host's view
 * presenter.
 */
package app.address.request;

import com.alibaba.global.address.data.MyAddressListDataSource;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;

import address.presenter.AddressFloorHost;
import address.presenter.data.AddressDataPresenter;
import app.databinding.source.BaseSource;

public class MyAddressListPresenter extends AddressDataPresenter {
    public BaseSource dataSource;

    public MyAddressListPresenter(AddressFloorHost host) {
        super(host);
    }

    public void loadFloor(String siteId, String addressId) {
        // Create data source and floor view model
        dataSource = new MyAddressListDataSource(host, siteId, addressId);
        viewModel = new PagedFloorContainerViewModel((MyAddressListDataSource)dataSource);

        host.getViewPresenter().bindModel(viewModel, buildFloorData());
    }
}
