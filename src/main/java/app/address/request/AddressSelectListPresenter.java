/*
 * Loads the address selection list. loadFloor creates an AddressSelectListDataSource for the given
 * site, language and currency, wraps it in a paged floor view model, and binds that model with the
 * built floor data to the host's view presenter.
 */
package app.address.request;

import com.alibaba.global.address.data.AddressSelectListDataSource;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;

import address.presenter.AddressFloorHost;
import address.presenter.data.AddressDataPresenter;
import app.databinding.source.BaseSource;

public class AddressSelectListPresenter extends AddressDataPresenter {
    public BaseSource dataSource;

    public AddressSelectListPresenter(AddressFloorHost host) {
        super(host);
    }

    public void loadFloor(String siteId, String language, String currency) {
        // Create data source and floor view model
        dataSource = new AddressSelectListDataSource(host, siteId, language, currency);
        viewModel = new PagedFloorContainerViewModel((AddressSelectListDataSource)dataSource);

        host.getViewPresenter().bindModel(viewModel, buildFloorData());
    }
}
