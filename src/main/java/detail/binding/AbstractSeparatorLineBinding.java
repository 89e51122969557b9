/*
 * Abstract binding for a separator line that holds a FrameLayout and a divider view.
 * SeparatorLineBindingImpl implements setViewModel by storing the model in mViewModel, which
 * getViewModel returns and executeBindings reads.
 */
package detail.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.separatorline.SeparatorLineViewModel;

public abstract class AbstractSeparatorLineBinding extends ViewDataBinding {

  
  
  protected SeparatorLineViewModel mViewModel;
  
  public abstract void setViewModel(SeparatorLineViewModel ViewModel);

  public final FrameLayout frameLayout;
  public final View divider;

  public AbstractSeparatorLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.divider = divider;
  }

    public SeparatorLineViewModel getViewModel() {
        return mViewModel;
    }
}
