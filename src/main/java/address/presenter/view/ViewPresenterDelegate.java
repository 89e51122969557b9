/*
 * Operations that the view presenter hands off: receiving the data model, registering a floor type
 * by name and version, and attaching a paged view model together with built floor data.
 */
package address.presenter.view;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;

import address.presenter.data.AddressFloorData;
import com.taobao.android.ultron.datamodel.IDMContext;

public interface ViewPresenterDelegate {

    void setDataSource(IDMContext dataModel);

    void loadData(String nameType, String version, FloorAdapter2.ViewTypeCreator viewTypeCreator, ComponentViewModelFactory factory);

    void bindModel(PagedFloorContainerViewModel vm, AddressFloorData builtFloorData);
}
