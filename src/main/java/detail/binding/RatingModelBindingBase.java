/*
 * Abstract binding base that keeps a delivery floor model and a spacing model alongside the
 * container and label views. Subclasses supply both setters, and so decide how assigning a model
 * triggers a rebind; the getters only return the stored fields.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import detail.floor.delivery.DeliveryFloorViewModel;
import app.detail.track.DetailSpacing;

public abstract class RatingModelBindingBase extends ViewDataBinding {
    protected DeliveryFloorViewModel model;
    public final LinearLayout container;
    public final AppCompatTextView label;
    protected DetailSpacing itemModel;

    public RatingModelBindingBase(Object bindingComponent, View root, int localFieldCount,
        LinearLayout container, AppCompatImageView image, AppCompatTextView label
    ) {
        // The localFieldCount passed up sets how many observable fields a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.label = label;
    }
    public DeliveryFloorViewModel getModel() {
        return model;
    }

    public abstract void setModel(DeliveryFloorViewModel model);
    public abstract void setItemModel(DetailSpacing itemModel);

    public DetailSpacing getItemModel() {
        return itemModel;
    }
}
