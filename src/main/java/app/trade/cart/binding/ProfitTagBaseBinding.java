/*
 * Holds the TextView and the ProfitTag variable for bindings that show one profit tag;
 * ProfitTagBinding2 fills in the text and color on rebind.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.global.halo.cart.impl.ProfitTag;

public abstract class ProfitTagBaseBinding extends ViewDataBinding {
    // views
    public final TextView mTextView;
    // variables
    public ProfitTag mTag;

    public ProfitTagBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTextView = textView;
    }
}
