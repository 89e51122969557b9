/*
 * Abstract binding for an image with a text label: it exposes the image view as a public final
 * field and holds two String variables, imageUrl and label, whose setters subclasses implement and
 * whose getters return the protected fields.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    protected String imageUrl;

    public ImageLabelBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setImageUrl(String imageUrl);

    protected String label;

    public abstract void setLabel(String label);

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }
}
