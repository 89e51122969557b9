/*
 * Binds the activity_myaccount_setting layout to typed fields. inflate builds the tree and calls
 * bind, which requires twenty-nine ids under the ConstraintLayout root. These are five rows
 * (account, address, invoice, message, security), each with action, arrow, sep, tip and title
 * views, plus app_version, background, logout_btn and toolbar. The first absent id stops binding
 * with a NullPointerException naming it. On success the instance keeps the root, the five action
 * views, app_version and logout_btn.
 */
package app.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class SettingBinding {
  public final ConstraintLayout rootView;

  public final View accountAction;

  public final View addressAction;

  public final AppCompatTextView appVersion;

  public final View invoiceAction;

  public final AppCompatTextView logoutButton;

  public final View messageAction;

  public final View securityAction;

  /**
   * Argument order matches bind's lookup order, which is alphabetical by id; adding a view means
   * inserting it at the same position in both places.
   */
  public SettingBinding(ConstraintLayout rootView, View accountAction,
      AppCompatTextView accountArrow, View accountSep,
      AppCompatTextView accountTip, AppCompatTextView accountTitle,
      View addressAction, AppCompatTextView addressArrow, View addressSep,
      AppCompatTextView addressTip, AppCompatTextView addressTitle,
      AppCompatTextView appVersion, View background, View invoiceAction,
      AppCompatTextView invoiceArrow, View invoiceSep,
      AppCompatTextView invoiceTip, AppCompatTextView invoiceTitle,
      AppCompatTextView logoutButton, View messageAction,
      AppCompatTextView messageArrow, View messageSep,
      AppCompatTextView messageTip, AppCompatTextView messageTitle,
      View securityAction, AppCompatTextView securityArrow,
      View securitySep, AppCompatTextView securityTip,
      AppCompatTextView securityTitle, NavToolbar toolbar) {
    this.rootView = rootView;
    this.accountAction = accountAction;
    this.addressAction = addressAction;
    this.appVersion = appVersion;
    this.invoiceAction = invoiceAction;
    this.logoutButton = logoutButton;
    this.messageAction = messageAction;
    this.securityAction = securityAction;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingBinding inflate(LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_myaccount_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id in place. For example,
    // with account_action and account_arrow present but account_sep absent, id equals
    // R.id.account_sep when control leaves the block.
    missingId: {
      id = R.id.account_action;
      View accountAction = rootView.findViewById(id);
      if (accountAction == null) {
        break missingId;
      }

      id = R.id.account_arrow;
      AppCompatTextView accountArrow = rootView.findViewById(id);
      if (accountArrow == null) {
        break missingId;
      }

      id = R.id.account_sep;
      View accountSep = rootView.findViewById(id);
      if (accountSep == null) {
        break missingId;
      }

      id = R.id.account_tip;
      AppCompatTextView accountTip = rootView.findViewById(id);
      if (accountTip == null) {
        break missingId;
      }

      id = R.id.account_title;
      AppCompatTextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      // Address row: the same five views as the account row, in the same order.
      id = R.id.address_action;
      View addressAction = rootView.findViewById(id);
      if (addressAction == null) {
        break missingId;
      }

      id = R.id.address_arrow;
      AppCompatTextView addressArrow = rootView.findViewById(id);
      if (addressArrow == null) {
        break missingId;
      }

      id = R.id.address_sep;
      View addressSep = rootView.findViewById(id);
      if (addressSep == null) {
        break missingId;
      }

      id = R.id.address_tip;
      AppCompatTextView addressTip = rootView.findViewById(id);
      if (addressTip == null) {
        break missingId;
      }

      id = R.id.address_title;
      AppCompatTextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      // app_version and background are checked between the address and invoice rows, following
      // alphabetical id order; any missing row view earlier in that order is reported first.
      id = R.id.app_version;
      AppCompatTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Invoice row: action, arrow, sep, tip, title.
      id = R.id.invoice_action;
      View invoiceAction = rootView.findViewById(id);
      if (invoiceAction == null) {
        break missingId;
      }

      id = R.id.invoice_arrow;
      AppCompatTextView invoiceArrow = rootView.findViewById(id);
      if (invoiceArrow == null) {
        break missingId;
      }

      id = R.id.invoice_sep;
      View invoiceSep = rootView.findViewById(id);
      if (invoiceSep == null) {
        break missingId;
      }

      id = R.id.invoice_tip;
      AppCompatTextView invoiceTip = rootView.findViewById(id);
      if (invoiceTip == null) {
        break missingId;
      }

      id = R.id.invoice_title;
      AppCompatTextView invoiceTitle = rootView.findViewById(id);
      if (invoiceTitle == null) {
        break missingId;
      }

      // logout_btn is required like every other id, and it is one of the views the instance keeps.
      id = R.id.logout_btn;
      AppCompatTextView logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      // The message row, and the security row after it, follow the same five-view pattern.
      id = R.id.message_action;
      View messageAction = rootView.findViewById(id);
      if (messageAction == null) {
        break missingId;
      }

      id = R.id.message_arrow;
      AppCompatTextView messageArrow = rootView.findViewById(id);
      if (messageArrow == null) {
        break missingId;
      }

      id = R.id.message_sep;
      View messageSep = rootView.findViewById(id);
      if (messageSep == null) {
        break missingId;
      }

      id = R.id.message_tip;
      AppCompatTextView messageTip = rootView.findViewById(id);
      if (messageTip == null) {
        break missingId;
      }

      id = R.id.message_title;
      AppCompatTextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      // Security row: the last of the five rows; its title is checked just before toolbar.
      id = R.id.security_action;
      View securityAction = rootView.findViewById(id);
      if (securityAction == null) {
        break missingId;
      }

      id = R.id.security_arrow;
      AppCompatTextView securityArrow = rootView.findViewById(id);
      if (securityArrow == null) {
        break missingId;
      }

      id = R.id.security_sep;
      View securitySep = rootView.findViewById(id);
      if (securitySep == null) {
        break missingId;
      }

      id = R.id.security_tip;
      AppCompatTextView securityTip = rootView.findViewById(id);
      if (securityTip == null) {
        break missingId;
      }

      id = R.id.security_title;
      AppCompatTextView securityTitle = rootView.findViewById(id);
      if (securityTitle == null) {
        break missingId;
      }

      // toolbar is checked last, so it is reported only when all twenty-eight earlier lookups
      // succeed.
      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      return new SettingBinding((ConstraintLayout) rootView, accountAction, accountArrow,
          accountSep, accountTip, accountTitle, addressAction, addressArrow, addressSep,
          addressTip, addressTitle, appVersion, background, invoiceAction, invoiceArrow,
          invoiceSep, invoiceTip, invoiceTitle, logoutButton, messageAction, messageArrow,
          messageSep, messageTip, messageTitle, securityAction, securityArrow, securitySep,
          securityTip, securityTitle, toolbar);
    }
    // getResourceName yields the full name of the missing id, so the message identifies the view
    // in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
