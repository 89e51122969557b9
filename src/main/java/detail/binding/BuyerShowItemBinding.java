/*
 * Abstract data binding that holds a buyer-show item and a click listener for a layout. Subclasses
 * implement both setters. getItem and getClickHandler return the protected fields, and both are
 * null until something assigns them.
 */
package detail.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.buyershow.BuyerShowDataModel;

public abstract class BuyerShowItemBinding extends ViewDataBinding  {




    // variables
    protected BuyerShowDataModel.BuyerShowItem item;
    protected View.OnClickListener clickHandler;


    public BuyerShowItemBinding(Object componentObject, View root, int localFieldCount
            ) {
        super(componentObject, root, localFieldCount);
    }

    public abstract void setItem(@Nullable BuyerShowDataModel.BuyerShowItem item);
    @Nullable
    public BuyerShowDataModel.BuyerShowItem getItem() {
        return item;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public View.OnClickListener getClickHandler() {
        return clickHandler;
    }
}
