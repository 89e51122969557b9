/*
 * Abstract data binding that carries one text-floor view model. Subclasses implement setItemModel,
 * and getItemModel returns the protected field, which is null until it is assigned.
 */
package detail.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import floor.text.TextFloorViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding  {




    // variables
    protected TextFloorViewModel itemModel;


    public ItemBaseBinding(Object componentObject, View root, int localFieldCount
            ) {
        super(componentObject, root, localFieldCount);
    }

    public abstract void setItemModel(@Nullable TextFloorViewModel itemModel);

    public TextFloorViewModel getItemModel() {
        return itemModel;
    }
}
