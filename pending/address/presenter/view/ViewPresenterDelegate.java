package address.presenter.view;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;

import g.c.c.h.d.a.a_2;
import g.r.f.w.b.b_2;

/**
 * View operations of AddressViewPresenter. ViewPresenterImpl implements them over a FloorAdapter2.
 */
public interface ViewPresenterDelegate {

    void setDataSource(b_2 dataModel);

    void loadData(String nameType, String version, FloorAdapter2.ViewTypeCreator viewTypeCreator, ComponentViewModelFactory factory);

    void bindModel(PagedFloorContainerViewModel vm, a_2 builtFloorData);
}
