/*
 * Binds the activity_myaccount_account_security layout. bind requires fifteen ids under the root:
 * a background, a toolbar, and action, arrow and title views for the email, mobile and password
 * rows, plus sep and tip views for email and mobile only. The first absent id stops binding with a
 * NullPointerException carrying its resource name. Otherwise a new instance keeps the root, the
 * three action views and the email and mobile tips.
 */
package app.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class AccountSecurityBinding {
  public final ConstraintLayout rootView;

  public final View emailAction;

  public final AppCompatTextView emailTip;

  public final View mobileAction;

  public final AppCompatTextView mobileTip;

  public final View passwordAction;

  public AccountSecurityBinding(ConstraintLayout rootView, View background,
      View emailAction, AppCompatTextView emailArrow, View emailSep,
      AppCompatTextView emailTip, AppCompatTextView emailTitle,
      View mobileAction, AppCompatTextView mobileArrow, View mobileSep,
      AppCompatTextView mobileTip, AppCompatTextView mobileTitle,
      View passwordAction, AppCompatTextView passwordArrow,
      AppCompatTextView passwordTitle, NavToolbar toolbar) {
    this.rootView = rootView;
    this.emailAction = emailAction;
    this.emailTip = emailTip;
    this.mobileAction = mobileAction;
    this.mobileTip = mobileTip;
    this.passwordAction = passwordAction;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AccountSecurityBinding inflate(LayoutInflater inflater) {
    // Builds the layout with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static AccountSecurityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView later means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_myaccount_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountSecurityBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Ids are tried in alphabetical order; if email_tip and toolbar are both absent, id holds
    // email_tip at the break and only that name is reported.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.email_action;
      View emailAction = rootView.findViewById(id);
      if (emailAction == null) {
        break missingId;
      }

      id = R.id.email_arrow;
      AppCompatTextView emailArrow = rootView.findViewById(id);
      if (emailArrow == null) {
        break missingId;
      }

      id = R.id.email_sep;
      View emailSep = rootView.findViewById(id);
      if (emailSep == null) {
        break missingId;
      }

      id = R.id.email_tip;
      AppCompatTextView emailTip = rootView.findViewById(id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.email_title;
      AppCompatTextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      // Mobile row: the same five views as the email row, checked in the same order.
      id = R.id.mobile_action;
      View mobileAction = rootView.findViewById(id);
      if (mobileAction == null) {
        break missingId;
      }

      id = R.id.mobile_arrow;
      AppCompatTextView mobileArrow = rootView.findViewById(id);
      if (mobileArrow == null) {
        break missingId;
      }

      id = R.id.mobile_sep;
      View mobileSep = rootView.findViewById(id);
      if (mobileSep == null) {
        break missingId;
      }

      id = R.id.mobile_tip;
      AppCompatTextView mobileTip = rootView.findViewById(id);
      if (mobileTip == null) {
        break missingId;
      }

      id = R.id.mobile_title;
      AppCompatTextView mobileTitle = rootView.findViewById(id);
      if (mobileTitle == null) {
        break missingId;
      }

      // The password row has no sep or tip view, so only action, arrow and title are required.
      id = R.id.password_action;
      View passwordAction = rootView.findViewById(id);
      if (passwordAction == null) {
        break missingId;
      }

      id = R.id.password_arrow;
      AppCompatTextView passwordArrow = rootView.findViewById(id);
      if (passwordArrow == null) {
        break missingId;
      }

      id = R.id.password_title;
      AppCompatTextView passwordTitle = rootView.findViewById(id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting requires the root itself to be a ConstraintLayout; the cast runs only after all
      // fifteen lookups succeed.
      return new AccountSecurityBinding((ConstraintLayout) rootView, background, emailAction, emailArrow,
          emailSep, emailTip, emailTitle, mobileAction, mobileArrow, mobileSep, mobileTip,
          mobileTitle, passwordAction, passwordArrow, passwordTitle, toolbar);
    }
    // Reached only through a break, so id always names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
