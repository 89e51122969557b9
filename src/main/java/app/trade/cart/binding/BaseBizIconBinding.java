/*
 * Base for a binding that holds one BizIcon value and a final TUrlImageView set once in the
 * constructor.
 */
package app.trade.cart.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.global.halo.cart.impl.BizIcon;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class BaseBizIconBinding  extends ViewDataBinding {

    public BizIcon icon;

    public final TUrlImageView iconView;

    public BaseBizIconBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TUrlImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

}
