/*
 * Connects a FloorContainerView to floor registration by routing addFloor, getCache and getStore
 * through a FloorAdapterDelegate instead of the inherited maps. The constructor ties the container
 * to the host activity's lifecycle, installs the delegate on the container, and relays
 * RecyclerView attach and detach events to payment SDK view holders. Setting a view model simply
 * hands the FloorSourceWrapper to the container.
 */
package app.floor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;

import app.common.item.FloorSourceWrapper;
import app.floor.model2.ComponentFactory;
import app.floor.model2.ViewHolderFactory2;
import app.registry.ComponentRegistry;
import app.registry.ServiceRegistry;
import payment.core.PaymentEnvironment;
import payment.core.adapter.FloorAdapterDelegate;

public class FloorContainerPresenter extends DefaultFloorPresenter implements FloorContainerHost {

    public FloorContainerView container;
    public FloorAdapterDelegate adapter;

    /**
     * host.getContext() must be an AppCompatActivity; any other context fails the cast with a
     * ClassCastException before any field is assigned.
     */
    public FloorContainerPresenter(PaymentEnvironment host, FloorContainerView container) {
        // Bind the container to the host activity's lifecycle
        ((androidx.appcompat.app.AppCompatActivity) host.getContext()).getLifecycle().addObserver(container);

        this.container = container;
        adapter = new FloorAdapterDelegate();
        this.container.addDelegate(adapter);

        // Only holders of the SDK ViewHolder type get attach and detach callbacks, and each is
        // passed itself as the argument; other RecyclerView holders are ignored.
        this.container.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView.ViewHolder holder = FloorContainerPresenter.this.container.getRecyclerView().getChildViewHolder(view);
                if (holder instanceof ViewHolder) {
                    ((ViewHolder) holder).detachHolder((ViewHolder) holder);
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder holder = FloorContainerPresenter.this.container.getRecyclerView().getChildViewHolder(view);
                if (holder instanceof ViewHolder) {
                    ((ViewHolder) holder).attachHolder((ViewHolder) holder);
                }
            }
        });

    }

    @Override
    public ComponentRegistry getCache() {
        // Returns the delegate's registry, so types registered through addFloor appear here rather
        // than in the inherited cache.
        return adapter.getNativeNames();
    }

    @Override
    public void addFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory) {
        // Registration goes straight to the delegate, so the inherited duplicate check and id
        // counter are not applied here.
        adapter.registerFloor(type, factory, dataFactory);
    }

    @Override
    public FloorContainerView getContainer() {
        return container;
    }

    @Override
    public void setViewModel(FloorSourceWrapper viewModel) {
        container.setViewModel(viewModel);
    }

    @Override
    public ServiceRegistry getStore() {
        return adapter.getDataNames();
    }

}
