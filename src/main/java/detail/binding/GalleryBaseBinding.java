/*
 * Declares the binding for a layout with a title and a container, holding two variables that
 * subclasses set and bind: a DetailSpacing data item and a ServicePopupViewModel.
 */
package detail.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.track.DetailSpacing;
import detail.service.ServicePopupViewModel;

public abstract class GalleryBaseBinding extends ViewDataBinding {
  // variables
  protected DetailSpacing data;
  protected ServicePopupViewModel viewModel;

  // views
  @NonNull
  public final AppCompatTextView titleView;
  @NonNull
  public final LinearLayout container;

  /**
   * Three views are passed in, but only the title and the container are kept as fields.
   */
  public GalleryBaseBinding(Object component, View root, int localFieldCount
      , AppCompatTextView titleView, ImageView img_close, LinearLayout container) {
    super(component, root, localFieldCount);
    this.titleView = titleView;
    this.container = container;
  }

  public abstract void setData(@Nullable DetailSpacing data);

  public abstract void setViewModel(@Nullable ServicePopupViewModel viewModel);

  /**
   * Returns the stored model, which stays null until a subclass assigns it.
   */
  public ServicePopupViewModel getViewModel() {
    return viewModel;
  }

    public DetailSpacing getData() {
        return data;
    }
}
