/*
 * Declares the binding for a voucher layout bound to a VoucherViewModel; it exposes the divider,
 * title and action views, and subclasses implement setViewModel.
 */
package detail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.voucher.VoucherViewModel;

public abstract class VoucherBinding extends ViewDataBinding {
  // variables
  protected VoucherViewModel viewModel;

  // views
  @NonNull
  public final View dividerView;
  @NonNull
  public final AppCompatTextView titleView;
  @NonNull
  public final AppCompatTextView actionView;

  /**
   * Six views are passed in, but only the divider, title and action views are kept; the container
   * and both images are not stored.
   */
  public VoucherBinding(Object component, View root, int localFieldCount
      , View dividerView, ConstraintLayout container, AppCompatTextView titleView
      , AppCompatImageView coinImg, AppCompatTextView actionView
      , AppCompatImageView noticeImg) {
    super(component, root, localFieldCount);
    this.dividerView = dividerView;
    this.titleView = titleView;
    this.actionView = actionView;
  }

  public abstract void setViewModel(@Nullable VoucherViewModel viewModel);

    /**
     * Returns the stored model, which stays null until a subclass assigns it.
     */
    public VoucherViewModel getViewModel() {
        return viewModel;
    }
}
