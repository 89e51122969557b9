/*
 * Holds the image view and the URL variable for bindings that show one TUrlImageView; a subclass
 * such as ImageUrlBinding pushes mUrl into mImageView on rebind.
 */
package app.trade.cart.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class ImageUrlBaseBinding extends ViewDataBinding {
    // views
    public final TUrlImageView mImageView;
    // variables
    public String mUrl;

    public ImageUrlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TUrlImageView imageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImageView = imageView;
    }
}
