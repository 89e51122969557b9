/*
 * Holds direct references to views of the activity_myaccount_about layout. inflate builds the view
 * tree and hands its root to bind. bind looks up five ids under that root and throws a
 * NullPointerException naming the first one that is absent. Otherwise it wraps the root and the
 * found views in a new instance that keeps the root, app_version and polices_recycler.
 */
package app.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class AboutBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView appVersion;

  public final RecyclerView policesRecycler;

  public AboutBinding(ConstraintLayout rootView, AppCompatTextView appVersion,
      RecyclerView policesRecycler, View servicePolicyAction,
      View servicePolicySep, NavToolbar toolbar) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.policesRecycler = policesRecycler;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AboutBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value; adding it by
    // hand afterwards means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_myaccount_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.app_version;
      AppCompatTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.polices_recycler;
      RecyclerView policesRecycler = rootView.findViewById(id);
      if (policesRecycler == null) {
        break missingId;
      }

      id = R.id.service_policy_action;
      View servicePolicyAction = rootView.findViewById(id);
      if (servicePolicyAction == null) {
        break missingId;
      }

      id = R.id.service_policy_sep;
      View servicePolicySep = rootView.findViewById(id);
      if (servicePolicySep == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown after every lookup has succeeded.
      return new AboutBinding((ConstraintLayout) rootView, appVersion, policesRecycler,
          servicePolicyAction, servicePolicySep, toolbar);
    }
    // getResourceName turns the id left in id into its full resource name, so a missing
    // polices_recycler is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
