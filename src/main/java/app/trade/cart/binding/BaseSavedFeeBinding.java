/*
 * Base for a binding that holds one SavedFee value and no view fields.
 */
package app.trade.cart.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.impl.SavedFee;

public abstract class BaseSavedFeeBinding  extends ViewDataBinding {

    public SavedFee fee;


    public BaseSavedFeeBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
