/*
 * Base binding that stores one service item view model. Subclasses implement setItemModel to
 * assign the protected field and schedule a rebind, while getItemModel returns whatever was last
 * stored.
 */
package detail.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.detail.service.ServiceItemBaseViewModel;

public abstract class ItemBaseBinding2 extends ViewDataBinding {
    protected ServiceItemBaseViewModel itemModel;

    public ItemBaseBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItemModel(ServiceItemBaseViewModel itemModel);

    public ServiceItemBaseViewModel getItemModel() {
        return itemModel;
    }
}
