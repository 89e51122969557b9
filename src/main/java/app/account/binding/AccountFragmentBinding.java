/*
 * Binds the fragment_myaccount layout, whose root is a SwipeRefreshLayout, into typed fields. bind
 * checks the app bar, collapsing layout, list and three container views. Each container goes to
 * HeaderBinding, LoginBinding or UserHeaderBinding, and the header and login binders search only
 * their own container's subtree, so ids such as background can repeat across them. A missing id
 * stops binding with a NullPointerException, and so does a missing view inside the header or login
 * container.
 */
package app.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taobao.tmoversea.android.R;

public final class AccountFragmentBinding {
  public final SwipeRefreshLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingLayout;

  public final HeaderBinding headerBinding;

  public final RecyclerView list;

  public final LoginBinding loginBinding;

  public final SwipeRefreshLayout refreshLayout;

  public final UserHeaderBinding userBinding;

  public AccountFragmentBinding(SwipeRefreshLayout rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingLayout, HeaderBinding headerBinding,
      RecyclerView list, LoginBinding loginBinding,
      SwipeRefreshLayout refreshLayout, UserHeaderBinding userBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingLayout = collapsingLayout;
    this.headerBinding = headerBinding;
    this.list = list;
    this.loginBinding = loginBinding;
    this.refreshLayout = refreshLayout;
    this.userBinding = userBinding;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static AccountFragmentBinding inflate(LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  public static AccountFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand when asked; attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_myaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountFragmentBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Lookups run in alphabetical id order, so when several views are missing the message names
    // the first in that order; a failure inside HeaderBinding.bind is thrown before list is
    // checked.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      // Throws its own missing-view exception if headerLayout lacks one of its required children.
      HeaderBinding headerBinding = HeaderBinding.bind(headerLayout);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.login_layout;
      View loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }
      LoginBinding loginBinding = LoginBinding.bind(loginLayout);

      // refreshLayout is the root itself, so both fields point to the same view; a root of another
      // type throws ClassCastException here.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.user_layout;
      View userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }
      UserHeaderBinding userBinding = UserHeaderBinding.bind(userLayout);

      return new AccountFragmentBinding((SwipeRefreshLayout) rootView, appBar, collapsingLayout,
          headerBinding, list, loginBinding, refreshLayout, userBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
