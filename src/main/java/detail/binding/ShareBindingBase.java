/*
 * Abstract binding base for the share layout, holding a TitleAtmosphereViewModel, a spacing model
 * and the divider, container and label views. Subclasses implement both setters; in the share
 * component binding, each setter stores its model, sets its own dirty bit and requests a rebind.
 * The getters only return the last stored value.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.titleatmosphere.TitleAtmosphereViewModel;
import app.detail.track.DetailSpacing;

public abstract class ShareBindingBase extends ViewDataBinding {
    protected TitleAtmosphereViewModel shareModel;
    public final View divider;
    public final LinearLayout container;
    public final AppCompatTextView label;
    protected DetailSpacing itemModel;

    public ShareBindingBase(Object bindingComponent, View root, int localFieldCount,
        View divider, LinearLayout container, AppCompatTextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.container = container;
        this.label = label;
    }
    public TitleAtmosphereViewModel getShareModel() {
        return shareModel;
    }

    public abstract void setShareModel(TitleAtmosphereViewModel shareModel);
    public abstract void setItemModel(DetailSpacing itemModel);

    public DetailSpacing getItemModel() {
        return itemModel;
    }
}
