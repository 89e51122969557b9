/*
 * Binds an already inflated header subtree whose root is a ConstraintLayout and must contain
 * background, seller_center_icon, user_action, user_icon and user_title. There is no inflate
 * method; AccountFragmentBinding supplies the subtree from its header_layout view.
 */
package app.account.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class HeaderBinding {
  public final TUrlImageView background;

  public final ConstraintLayout rootView;

  public final TUrlImageView sellerCenterIcon;

  public final View userAction;

  public final TUrlImageView userIcon;

  public final AppCompatTextView userTitle;

  /**
   * The rootView field is taken from the third argument; bind passes the same cast root as both
   * first and third, so they agree.
   */
  public HeaderBinding(ConstraintLayout rootView, TUrlImageView background,
      ConstraintLayout view, TUrlImageView sellerCenterIcon,
      View userAction, TUrlImageView userIcon,
      AppCompatTextView userTitle) {
    this.background = background;
    this.rootView = view;
    this.sellerCenterIcon = sellerCenterIcon;
    this.userAction = userAction;
    this.userIcon = userIcon;
    this.userTitle = userTitle;
  }

  /**
   * Searches only rootView and its descendants.
   */
  public static HeaderBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.background;
      TUrlImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after background is
      // found but before the remaining ids are checked.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.seller_center_icon;
      TUrlImageView sellerCenterIcon = rootView.findViewById(id);
      if (sellerCenterIcon == null) {
        break missingId;
      }

      id = R.id.user_action;
      View userAction = rootView.findViewById(id);
      if (userAction == null) {
        break missingId;
      }

      id = R.id.user_icon;
      TUrlImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_title;
      AppCompatTextView userTitle = rootView.findViewById(id);
      if (userTitle == null) {
        break missingId;
      }

      return new HeaderBinding(view, background, view, sellerCenterIcon, userAction,
          userIcon, userTitle);
    }
    // Converts the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
