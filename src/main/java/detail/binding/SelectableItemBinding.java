/*
 * Abstract binding for a selectable row with an icon, a title and a subtitle, exposed as public
 * final fields, and one ServiceItemViewModel variable. Subclasses implement setItemModel, and
 * getItemModel returns the protected itemModel field.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.detail.service.ServiceItemViewModel;

public abstract class SelectableItemBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView titleView;
    /**
     * This field is protected so that the implementing binding can store the model that clicks and
     * executeBindings read.
     */
    protected ServiceItemViewModel itemModel;
    public final AppCompatTextView subtitleView;

    public SelectableItemBinding(Object bindingComponent, View root, int localFieldCount, View divider,
        Guideline guidelineLeft, Guideline guidelineRight, AppCompatImageView icon,
        AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItemModel(ServiceItemViewModel itemModel);

    public ServiceItemViewModel getItemModel() {
        return itemModel;
    }
}
