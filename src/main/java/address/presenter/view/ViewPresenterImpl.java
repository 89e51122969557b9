/*
 * Backs the view presenter with a FloorAdapter2 that is added as a delegate of the floor
 * container, and floor types are registered on that adapter.
 */
package address.presenter.view;

import address.presenter.AddressFloorHost;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;

import address.presenter.data.AddressFloorData;
import com.taobao.android.ultron.datamodel.IDMContext;

public class ViewPresenterImpl implements ViewPresenterDelegate {
    public FloorContainerView container;
    public FloorAdapter2 router;

    /**
     * The host is stored in the adapter as an extra keyed by AddressFloorHost.class before the
     * adapter is added to the container.
     */
    public ViewPresenterImpl(AddressFloorHost presenter, FloorContainerView container) {
        this.container = container;
        router = new FloorAdapter2();
        router.putExtra(
                AddressFloorHost.class,
                presenter);

        this.container.addDelegate(router);
    }

    @Override
    public void setDataSource(IDMContext dataModel) {

    }

    @Override
    public void loadData(String nameType, String version, FloorAdapter2.ViewTypeCreator viewTypeCreator, ComponentViewModelFactory factory) {
        // Each call registers one more floor type, pairing its name and version with a view type
        // creator and a view model factory.
        router.registerFloor(nameType, version, viewTypeCreator, factory);
    }

    @Override
    public void bindModel(PagedFloorContainerViewModel vm, AddressFloorData builtFloorData) {
        // Hands the paged view model to the container.
        container.setViewModel(vm);
    }

}
