/*
 * Binds the seller base-info page layout. inflate inflates detached, optionally attaches to a
 * parent, and calls bind. bind requires an address row, a business row and a toolbar, each found
 * by id. On success it keeps the two RelativeLayout rows and the root LinearLayout as fields; the
 * first missing id is reported in a NullPointerException.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class BaseInfBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final RelativeLayout businessLayout;

  public BaseInfBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressLayout, @NonNull RelativeLayout businessLayout,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.businessLayout = businessLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseInfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_seller_base_inf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseInfBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first required view that is missing.
    int id;
    // A failed lookup stores its id and breaks out of the labeled block, so the constructor below
    // runs only when all three views exist.
    missingId: {
      // Checked first, so if the address and business rows are both missing, the message names
      // seller_base_inf_address.
      RelativeLayout addressLayout = rootView.findViewById(R.id.seller_base_inf_address);
      if (addressLayout == null) {
        id = R.id.seller_base_inf_address;
        break missingId;
      }
      RelativeLayout businessLayout = rootView.findViewById(R.id.seller_base_inf_business);
      if (businessLayout == null) {
        id = R.id.seller_base_inf_business;
        break missingId;
      }
      NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; anything else throws
      // ClassCastException.
      return new BaseInfBinding((LinearLayout) rootView, addressLayout, businessLayout, toolbar);
    }
    // id is assigned on every path that reaches this line, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
