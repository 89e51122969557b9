/*
 * Binds the notification settings layout, which holds a label and two switch rows. inflate creates
 * the tree from the layout resource and passes its root to bind. bind confirms each required child
 * is present, in order, and builds the instance that holds them. Callers can also call bind on a
 * view inflated elsewhere, as long as that view is a LinearLayout with the same child IDs.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.global.seller.widget.SellerSwitchMenuLayout;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class SellerNotificationSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final SellerSwitchMenuLayout soundSwitch;

  @NonNull
  public final SellerSwitchMenuLayout visibleSwitch;

  /**
   * Assigns the fields straight from the arguments; bind is the step that guarantees none of them
   * is null.
   */
  public SellerNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationLabel, @NonNull SellerSwitchMenuLayout soundSwitch,
      @NonNull SellerSwitchMenuLayout visibleSwitch, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.notificationLabel = notificationLabel;
    this.soundSwitch = soundSwitch;
    this.visibleSwitch = visibleSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent; parent only lends its layout params
    // to the new root.
    View root = inflater.inflate(R.layout.activity_seller_notification_setting, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerNotificationSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.label_notification;
      TextView notificationLabel = rootView.findViewById(id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.seller_notification_setting_sound;
      SellerSwitchMenuLayout soundSwitch = rootView.findViewById(id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.seller_notification_visible;
      SellerSwitchMenuLayout visibleSwitch = rootView.findViewById(id);
      if (visibleSwitch == null) {
        break missingId;
      }

      // The toolbar is required even though it is the last lookup; without it the whole bind
      // fails.
      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SellerNotificationSettingBinding((LinearLayout) rootView, notificationLabel,
          soundSwitch, visibleSwitch, toolbar);
    }
    // Runs only after a break, turning the failed numeric ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
