/*
 * Binds the seller base-info business layout. inflate creates the root without attaching,
 * optionally adds it to a parent, and passes it to bind. bind requires the toolbar child and wraps
 * the root LinearLayout, which serves as both rootView and container.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class BaseInfBusinessBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  public BaseInfBusinessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseInfBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseInfBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself for bind; parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.activity_seller_base_inf_business, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseInfBusinessBinding bind(@NonNull View rootView) {
    // The root doubles as the container; a non-LinearLayout root fails this cast with
    // ClassCastException.
    LinearLayout container = (LinearLayout) rootView;
    NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
    // A missing toolbar throws NullPointerException carrying the resource name of R.id.toolbar.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BaseInfBusinessBinding((LinearLayout) rootView, container, toolbar);
  }
}
