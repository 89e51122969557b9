/*
 * Assembles the address page around a floor container. It owns a data presenter holding the Ultron
 * data model and a view presenter that registers floor types with the container, and it acts as
 * the AddressFloorHost that both of them use.
 */
package address.presenter;

import android.content.Context;

import app.floor.adapter.FloorAdapter2;
import address.presenter.binding.HostBinding;
import address.presenter.data.AddressDataPresenter;
import address.presenter.factory.ComponentViewModelFactory;
import address.presenter.view.AddressViewPresenter;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;

import androidx.appcompat.app.AppCompatActivity;
public class AddressFloorPresenter implements AddressFloorHost {
    public AddressViewPresenter viewPresenter;
    public AddressDataPresenter dataPresenter;

    public FloorContainerView container;
    public Context context;

    /**
     * Order matters: the view presenter's constructor reads the container and the data presenter's
     * model through this host, so both must be set first. The context must be an
     * AppCompatActivity, because the container is added as an observer of its lifecycle.
     */
    public AddressFloorPresenter(Context context, FloorContainerView container) {
        this.context = context;
        this.container = container;
        ((AppCompatActivity) context).getLifecycle().addObserver(container);
        dataPresenter = new AddressDataPresenter(this);
        viewPresenter = new AddressViewPresenter(this);
        new HostBinding(this);
        dataPresenter.attachContext(context);
    }

    @Override
    public AddressViewPresenter getViewPresenter() {
        return viewPresenter;
    }

    @Override
    public AddressDataPresenter getDataPresenter() {
        return dataPresenter;
    }

    @Override
    public FloorContainerView getContainer() {
        return container;
    }

    /**
     * Registers a floor type for the given name and version with the container's adapter.
     */
    public void loadData(String nameType, String version, FloorAdapter2.ViewTypeCreator viewTypeCreator, ComponentViewModelFactory factory) {
        viewPresenter.loadData(nameType, version, viewTypeCreator, factory);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
