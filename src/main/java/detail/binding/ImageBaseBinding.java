/*
 * Abstract binding base that holds the image view and the current ImageViewModel. Subclasses store
 * the model in mModel from setModel, and getModel returns that field, which stays null until a
 * model is set.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.image.ImageViewModel;

public abstract class ImageBaseBinding extends ViewDataBinding {

    public final AppCompatImageView mImage;

    protected ImageViewModel mModel;

    public ImageBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               AppCompatImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.mImage = image;
    }

    public abstract void setModel(ImageViewModel mModel);


    public ImageViewModel getModel() {
        return mModel;
    }
}
