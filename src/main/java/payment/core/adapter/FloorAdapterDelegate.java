package payment.core.adapter;

import android.view.ViewGroup;

import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;

import app.common.item.Floor;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import app.registry.ComponentRegistry;
import app.registry.ServiceRegistry;
import g.c.h.d.adapter.BaseFloorBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The floor container's delegate for payment floors: each floor type registered with the engine
 * pairs a view-holder factory (found by the floor's name) with the factory of its model. Floors of
 * types it does not know are left to the container's other delegates.
 */
public class FloorAdapterDelegate extends BaseFloorBinder<ViewHolder> {

    /** View types of this delegate start here, apart from those of other delegates. */
    public static final int VIEW_TYPE_BASE = 0x5A000;

    public final ComponentRegistry nativeNames = new ComponentRegistry();

    public final ServiceRegistry dataNames = new ServiceRegistry();

    public final List<ViewHolderFactory2> viewTypes = new ArrayList<>();

    public void registerFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory) {
        nativeNames.register(type, factory);
        dataNames.register(type, dataFactory);
    }

    public ComponentRegistry getNativeNames() {
        return nativeNames;
    }

    public ServiceRegistry getDataNames() {
        return dataNames;
    }

    @Override
    public Integer getItemViewType(Floor data) {
        if (!(data instanceof PaymentFloor)) {
            return null;
        }
        ViewHolderFactory2 factory = nativeNames.find(data.getFloorName());
        if (factory == null) {
            return null;
        }
        int index = viewTypes.indexOf(factory);
        if (index < 0) {
            viewTypes.add(factory);
            index = viewTypes.size() - 1;
        }
        return VIEW_TYPE_BASE + index;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return viewTypes.get(viewType - VIEW_TYPE_BASE).createViewHolder(parent);
    }
}
