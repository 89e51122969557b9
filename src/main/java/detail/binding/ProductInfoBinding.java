/*
 * Abstract base for the product title block: it holds the mapped background and title views plus a
 * TitleDefaultViewModel and a DetailSpacing. ProductInfoBindingImpl implements the abstract
 * setters by storing the value, setting a dirty bit and requesting a rebind, and each getter
 * returns null until its setter runs.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.title.TitleDefaultViewModel;
import app.detail.track.DetailSpacing;

public abstract class ProductInfoBinding extends ViewDataBinding {
  protected TitleDefaultViewModel viewModel;

  protected DetailSpacing layoutConfig;

  public final View backgroundView;

  public final AppCompatTextView titleView;

  public ProductInfoBinding(Object bindingComponent, View root, int variableCount, View backgroundView,
      AppCompatTextView titleView) {
    super(bindingComponent, root, variableCount);
    this.backgroundView = backgroundView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(TitleDefaultViewModel viewModel);

  public TitleDefaultViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setLayoutConfig(DetailSpacing layoutConfig);

    public DetailSpacing getLayoutConfig() {
        return layoutConfig;
    }
}
