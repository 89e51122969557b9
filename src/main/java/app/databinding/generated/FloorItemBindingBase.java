/*
 * Declares the binding for the network-state floor item. It holds the state TextView and the bound
 * LoadingFloor, and leaves setViewModel to a subclass such as FloorItemBindingImpl.
 */
package app.databinding.generated;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.item.LoadingFloor;

public abstract class FloorItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView stateText;

  @Bindable
  public LoadingFloor mViewModel;

  public FloorItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView stateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateText = stateText;
  }

  public abstract void setViewModel(@Nullable LoadingFloor viewModel);

}
