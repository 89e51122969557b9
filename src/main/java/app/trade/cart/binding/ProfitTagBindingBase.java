/*
 * Abstract base that only holds the ProfitTag, which ProfitTagBinding's setProfitTag writes and
 * executeBindings reads.
 */
package app.trade.cart.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.global.halo.cart.impl.ProfitTag;

public abstract class ProfitTagBindingBase extends ViewDataBinding {

    public ProfitTag profitTag;

    public ProfitTagBindingBase(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
