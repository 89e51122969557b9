/*
 * Binds the seller auto-reply settings layout. inflate inflates without attaching, optionally adds
 * the root to a parent, then calls bind. bind looks up seven required children by id in a fixed
 * order and throws for the first one missing. Otherwise it builds the binding, keeping the warning
 * row, its value text and the welcome and working-hours items as fields.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class AutoReplySettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout warning;

  @NonNull
  public final TextView warningValue;

  @NonNull
  public final SingleLineItem welcomeItem;

  @NonNull
  public final SingleLineItem workingHoursItem;

  public AutoReplySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout warning,
      @NonNull TextView warningValue, @NonNull SingleLineItem welcomeItem,
      @NonNull ViewStub welcomeSubItem, @NonNull ViewStub workHoursSubItem,
      @NonNull SingleLineItem workingHoursItem, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.warning = warning;
    this.warningValue = warningValue;
    this.welcomeItem = welcomeItem;
    this.workingHoursItem = workingHoursItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReplySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReplySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the inflated root itself, which bind expects; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_seller_auto_reply_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReplySettingBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first required view that is missing.
    int id;
    // Each failed lookup sets id and breaks out of this labeled block to the shared throw below.
    // The constructor is therefore reached only when all seven views were found.
    missingId: {
      // Order matters for the message: if both the warning row and the toolbar are missing, the
      // exception names autoreply_interaction_warning because it is checked first.
      LinearLayout warning = rootView.findViewById(R.id.autoreply_interaction_warning);
      if (warning == null) {
        id = R.id.autoreply_interaction_warning;
        break missingId;
      }
      TextView warningValue = rootView.findViewById(R.id.autoreply_interaction_warning_value);
      if (warningValue == null) {
        id = R.id.autoreply_interaction_warning_value;
        break missingId;
      }
      SingleLineItem welcomeItem = rootView.findViewById(R.id.item_welcome);
      if (welcomeItem == null) {
        id = R.id.item_welcome;
        break missingId;
      }
      // The two sub-items are ViewStub placeholders; they must exist but are not inflated by this
      // code.
      ViewStub welcomeSubItem = rootView.findViewById(R.id.item_welcome_subitem);
      if (welcomeSubItem == null) {
        id = R.id.item_welcome_subitem;
        break missingId;
      }
      ViewStub workHoursSubItem = rootView.findViewById(R.id.item_work_hours_subitem);
      if (workHoursSubItem == null) {
        id = R.id.item_work_hours_subitem;
        break missingId;
      }
      SingleLineItem workingHoursItem = rootView.findViewById(R.id.item_working_hours);
      if (workingHoursItem == null) {
        id = R.id.item_working_hours;
        break missingId;
      }
      NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type fails with
      // ClassCastException.
      return new AutoReplySettingBinding((LinearLayout) rootView, warning, warningValue, welcomeItem,
          welcomeSubItem, workHoursSubItem, workingHoursItem, toolbar);
    }
    // Every break assigns id first, so it is always set here. getResourceName turns it into the
    // package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
