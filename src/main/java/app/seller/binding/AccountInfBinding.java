/*
 * Binds the seller account-info layout. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, and passes it to bind. bind requires a toolbar child and wraps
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

public final class AccountInfBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  public AccountInfBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_seller_account_inf, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a layout with a different root type fails here with
    // ClassCastException.
    LinearLayout container = (LinearLayout) rootView;
    NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
    // A missing toolbar throws NullPointerException whose message carries the resource name of
    // R.id.toolbar.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AccountInfBinding((LinearLayout) rootView, container, toolbar);
  }
}
