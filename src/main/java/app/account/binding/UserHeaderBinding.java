/*
 * Holds typed references to the views of a user header layout and builds them from an inflated
 * root view. bind looks up each required child by id in a fixed order and uses the root itself as
 * the root ConstraintLayout. It either returns a binding with every field filled or throws, naming
 * the first id it could not find. The fields are final and set once in the constructor, so a
 * binding reflects the view tree only as it was when bind ran.
 */
package app.account.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class UserHeaderBinding {
  @NonNull
  public final TUrlImageView background;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Refers to the root view passed to bind, not to a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TUrlImageView sellerCenterIcon;

  @NonNull
  public final TUrlImageView settingIcon;

  /**
   * Typed as a plain View, so any view class carrying this id passes the lookup in bind.
   */
  @NonNull
  public final View userAction;

  @NonNull
  public final TUrlImageView userIcon;

  @NonNull
  public final AppCompatTextView userTitle;

  @NonNull
  public final ConstraintLayout userinfoContainer;

  public UserHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TUrlImageView background,
      @NonNull RecyclerView itemList, @NonNull ConstraintLayout rootLayout,
      @NonNull TUrlImageView sellerCenterIcon, @NonNull TUrlImageView settingIcon,
      @NonNull View userAction, @NonNull TUrlImageView userIcon,
      @NonNull AppCompatTextView userTitle, @NonNull ConstraintLayout userinfoContainer) {
    this.background = background;
    this.itemList = itemList;
    this.rootLayout = rootLayout;
    this.sellerCenterIcon = sellerCenterIcon;
    this.settingIcon = settingIcon;
    this.userAction = userAction;
    this.userIcon = userIcon;
    this.userTitle = userTitle;
    this.userinfoContainer = userinfoContainer;
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static UserHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, so every failure
    // reaches the single throw below.
    missingId: {
      id = R.id.background;
      TUrlImageView background = rootView.findViewById(R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = rootView.findViewById(R.id.item_list);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seller_center_icon;
      TUrlImageView sellerCenterIcon = rootView.findViewById(R.id.seller_center_icon);
      if (sellerCenterIcon == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      TUrlImageView settingIcon = rootView.findViewById(R.id.setting_icon);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.user_action;
      View userAction = rootView.findViewById(R.id.user_action);
      if (userAction == null) {
        break missingId;
      }

      id = R.id.user_icon;
      TUrlImageView userIcon = rootView.findViewById(R.id.user_icon);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_title;
      AppCompatTextView userTitle = rootView.findViewById(R.id.user_title);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.userinfo_container;
      ConstraintLayout userinfoContainer = rootView.findViewById(R.id.userinfo_container);
      if (userinfoContainer == null) {
        break missingId;
      }

      return new UserHeaderBinding((ConstraintLayout) rootView, background, itemList, rootLayout,
          sellerCenterIcon, settingIcon, userAction, userIcon, userTitle, userinfoContainer);
    }
    // Example: if background, item_list and seller_center_icon are found but setting_icon is not,
    // id still holds R.id.setting_icon, and the message ends with its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
