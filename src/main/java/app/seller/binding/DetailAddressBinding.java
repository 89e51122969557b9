/*
 * Binds the seller detail-address layout. inflate builds the detached view tree, optionally
 * attaches it to a parent, and calls bind. bind checks for the toolbar and returns a binding that
 * exposes the root LinearLayout, the same view as container, and the toolbar as fields.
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

public final class DetailAddressBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NavToolbar toolbar;

  public DetailAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate hands back the layout root rather than parent, which is what bind casts;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_seller_base_inf_detail_address, parent, false);
    if (attachToParent) {
      // Manual attachment after inflation, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailAddressBinding bind(@NonNull View rootView) {
    // The root doubles as the container; a layout whose root is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout container = (LinearLayout) rootView;
    NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
    // The toolbar is stored on the binding, so it must be present; otherwise a
    // NullPointerException names R.id.toolbar by resource name.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DetailAddressBinding((LinearLayout) rootView, container, toolbar);
  }
}
