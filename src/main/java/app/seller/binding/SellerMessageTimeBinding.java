/*
 * Wraps the message-time settings layout. The inflate methods build the view tree from its layout
 * resource and then call bind. bind finds each required child by ID, and the constructor keeps the
 * found views in final fields. The result is one object through which callers reach the work-time
 * and weekend switches, start and end rows, and time-wheel pickers. Callers may call bind directly
 * on an already inflated view. Either way bind is the only step that checks the views exist, and
 * it throws on the first one missing.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.global.seller.settings.message.time.widget.timewheel.TimeWheelView;
import com.taobao.global.seller.widget.SellerSwitchMenuLayout;
import com.taobao.qui.component.menuitem.CoMenuNavView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

/**
 * All fields are final and set once in the constructor, so an instance keeps pointing at the views
 * of the single tree it was built from.
 */
public final class SellerMessageTimeBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CoMenuNavView weekendEndTime;

  @NonNull
  public final TimeWheelView weekendEndTimePicker;

  @NonNull
  public final CoMenuNavView weekendStartTime;

  @NonNull
  public final TimeWheelView weekendStartTimePicker;

  @NonNull
  public final SellerSwitchMenuLayout weekendSwitch;

  @NonNull
  public final CoMenuNavView workTimeEndTime;

  @NonNull
  public final TimeWheelView workTimeEndTimePicker;

  @NonNull
  public final CoMenuNavView workTimeStartTime;

  @NonNull
  public final TimeWheelView workTimeStartTimePicker;

  @NonNull
  public final SellerSwitchMenuLayout workTimeSwitch;

  /**
   * Stores the views exactly as passed, with no null checks of its own; bind is the path that
   * confirms each view exists before calling here.
   */
  public SellerMessageTimeBinding(@NonNull ScrollView rootView,
      @NonNull CoMenuNavView weekendEndTime, @NonNull TimeWheelView weekendEndTimePicker,
      @NonNull CoMenuNavView weekendStartTime, @NonNull TimeWheelView weekendStartTimePicker,
      @NonNull SellerSwitchMenuLayout weekendSwitch, @NonNull CoMenuNavView workTimeEndTime,
      @NonNull TimeWheelView workTimeEndTimePicker, @NonNull CoMenuNavView workTimeStartTime,
      @NonNull TimeWheelView workTimeStartTimePicker,
      @NonNull SellerSwitchMenuLayout workTimeSwitch, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.weekendEndTime = weekendEndTime;
    this.weekendEndTimePicker = weekendEndTimePicker;
    this.weekendStartTime = weekendStartTime;
    this.weekendStartTimePicker = weekendStartTimePicker;
    this.weekendSwitch = weekendSwitch;
    this.workTimeEndTime = workTimeEndTime;
    this.workTimeEndTimePicker = workTimeEndTimePicker;
    this.workTimeStartTime = workTimeStartTime;
    this.workTimeStartTimePicker = workTimeStartTimePicker;
    this.workTimeSwitch = workTimeSwitch;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerMessageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_seller_message_time, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static SellerMessageTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // id is reassigned before every lookup so that, after a break, it holds exactly the ID whose
    // lookup returned null.
    missingId: {
      id = R.id.setting_weekend_endtime;
      CoMenuNavView weekendEndTime = rootView.findViewById(id);
      if (weekendEndTime == null) {
        break missingId;
      }

      id = R.id.setting_weekend_endtime_timepicker_layout;
      TimeWheelView weekendEndTimePicker = rootView.findViewById(id);
      if (weekendEndTimePicker == null) {
        break missingId;
      }

      id = R.id.setting_weekend_starttime;
      CoMenuNavView weekendStartTime = rootView.findViewById(id);
      if (weekendStartTime == null) {
        break missingId;
      }

      id = R.id.setting_weekend_starttime_timepicker_layout;
      TimeWheelView weekendStartTimePicker = rootView.findViewById(id);
      if (weekendStartTimePicker == null) {
        break missingId;
      }

      id = R.id.setting_weekend_switch;
      SellerSwitchMenuLayout weekendSwitch = rootView.findViewById(id);
      if (weekendSwitch == null) {
        break missingId;
      }

      id = R.id.setting_worktime_endtime;
      CoMenuNavView workTimeEndTime = rootView.findViewById(id);
      if (workTimeEndTime == null) {
        break missingId;
      }

      id = R.id.setting_worktime_endtime_timepicker_layout;
      TimeWheelView workTimeEndTimePicker = rootView.findViewById(id);
      if (workTimeEndTimePicker == null) {
        break missingId;
      }

      id = R.id.setting_worktime_starttime;
      CoMenuNavView workTimeStartTime = rootView.findViewById(id);
      if (workTimeStartTime == null) {
        break missingId;
      }

      id = R.id.setting_worktime_starttime_timepicker_layout;
      TimeWheelView workTimeStartTimePicker = rootView.findViewById(id);
      if (workTimeStartTimePicker == null) {
        break missingId;
      }

      id = R.id.setting_worktime_switch;
      SellerSwitchMenuLayout workTimeSwitch = rootView.findViewById(id);
      if (workTimeSwitch == null) {
        break missingId;
      }

      // The toolbar is a required view as well; binding fails if it is absent.
      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other root type throws
      // ClassCastException here.
      return new SellerMessageTimeBinding((ScrollView) rootView, weekendEndTime,
          weekendEndTimePicker, weekendStartTime, weekendStartTimePicker, weekendSwitch,
          workTimeEndTime, workTimeEndTimePicker, workTimeStartTime, workTimeStartTimePicker,
          workTimeSwitch, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
