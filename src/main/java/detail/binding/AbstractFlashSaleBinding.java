/*
 * Abstract data-binding holder for a flash-sale layout. Its constructor keeps seven views as final
 * fields: three image views, two ConstraintLayouts and two text views. Subclasses supply
 * setViewModel, and getViewModel returns the shared mViewModel field.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taobao.global.detail.components.flashsale.TmgFlashSaleViewModel;

public abstract class AbstractFlashSaleBinding extends ViewDataBinding {

  
  
  /**
   * getViewModel returns this field as it is, so it stays null unless a subclass's setViewModel
   * stores a model here.
   */
  protected TmgFlashSaleViewModel mViewModel;
  
  public abstract void setViewModel(TmgFlashSaleViewModel ViewModel);

  public final AppCompatImageView image;
  public final ConstraintLayout container;
  public final ConstraintLayout innerContainer;
  public final AppCompatTextView titleText;
  public final AppCompatTextView priceText;
  public final AppCompatImageView icon;
  public final AppCompatImageView badge;

  /**
   * The first three arguments go straight to ViewDataBinding, where the count sets how many
   * observable slots the binding tracks. Each view argument is kept in the matching final field.
   */
  public AbstractFlashSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, ConstraintLayout container, ConstraintLayout innerContainer,
      AppCompatTextView titleText, AppCompatTextView priceText, AppCompatImageView icon,
      AppCompatImageView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.innerContainer = innerContainer;
    this.titleText = titleText;
    this.priceText = priceText;
    this.icon = icon;
    this.badge = badge;
  }

  public TmgFlashSaleViewModel getViewModel() {
    return mViewModel;
  }
}
