/*
 * Binds an already inflated login subtree whose ConstraintLayout root must contain background,
 * login_btn, user_icon and user_title; AccountFragmentBinding passes it the login_layout view. A
 * missing id throws a NullPointerException naming it. The built instance keeps the background, the
 * login button, the user title and the root.
 */
package app.account.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class LoginBinding {
  public final TUrlImageView background;

  public final AppCompatTextView loginButton;

  public final ConstraintLayout rootView;

  public final AppCompatTextView userTitle;

  public LoginBinding(ConstraintLayout rootView, TUrlImageView background,
      AppCompatTextView loginButton, ConstraintLayout view,
      TUrlImageView userIcon, AppCompatTextView userTitle) {
    this.background = background;
    this.loginButton = loginButton;
    // rootView comes from the fourth argument; bind passes the same cast root as both first and
    // fourth.
    this.rootView = view;
    this.userTitle = userTitle;
  }

  public static LoginBinding bind(View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.background;
      TUrlImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatTextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // The cast happens after background and login_btn are found, so a wrong root type throws
      // ClassCastException only if those two exist.
      ConstraintLayout view = (ConstraintLayout) rootView;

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

      return new LoginBinding((ConstraintLayout) rootView, background, loginButton, view,
          userIcon, userTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
