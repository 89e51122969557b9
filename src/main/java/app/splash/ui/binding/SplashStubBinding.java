/*
 * Gives typed access to the splash text and the splash image in the splash_stub layout. inflate
 * adds that layout directly into the given parent and then finds both views inside the parent,
 * while bind finds them under an existing view. Either way, the first missing id is reported by
 * resource name in a NullPointerException.
 */
package app.splash.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.tmoversea.android.R;

public final class SplashStubBinding {
  @NonNull
  public final TextView splashText;

  @NonNull
  public final ImageView splashView;

  public SplashStubBinding(@NonNull View rootView, @NonNull TextView splashText,
      @NonNull ImageView splashView) {
    this.splashText = splashText;
    this.splashView = splashView;
  }

  @NonNull
  public static SplashStubBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int id;
    missingId: {
      // Inflating with a parent attaches the layout to it, so the lookups below search the
      // parent's whole tree.
      inflater.inflate(R.layout.splash_stub, parent);
      id = R.id.splash_text;
      TextView splashText = parent.findViewById(id);
      if (splashText == null) {
        break missingId;
      }

      id = R.id.splash_view;
      ImageView splashView = parent.findViewById(id);
      if (splashView == null) {
        break missingId;
      }

      return new SplashStubBinding(parent, splashText, splashView);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SplashStubBinding bind(@NonNull View rootView) {
    // Unlike inflate, this adds nothing and only searches under rootView.
    int id;
    missingId: {
      id = R.id.splash_text;
      TextView splashText = rootView.findViewById(id);
      if (splashText == null) {
        break missingId;
      }

      id = R.id.splash_view;
      ImageView splashView = rootView.findViewById(id);
      if (splashView == null) {
        break missingId;
      }

      return new SplashStubBinding(rootView, splashText, splashView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
