/*
 * Declares the binding for a layout bound to a GroupBuyRuleViewModel; it exposes the label view
 * and leaves storing the model and rebinding to subclasses through setModel.
 */
package detail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import detail.components.groupbuy.rule.GroupBuyRuleViewModel;

public abstract class ModelBinding extends ViewDataBinding {
  // variables
  protected GroupBuyRuleViewModel model;

  // views
  @NonNull
  public final AppCompatTextView labelView;

  /**
   * The icon view is accepted, but only the label view is kept as a field.
   */
  public ModelBinding(Object component, View root, int localFieldCount
      , AppCompatImageView iconView, AppCompatTextView labelView) {
    super(component, root, localFieldCount);
    this.labelView = labelView;
  }

  public abstract void setModel(@Nullable GroupBuyRuleViewModel model);

    public GroupBuyRuleViewModel getModel() {
        return model;
    }
}
