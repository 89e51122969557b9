/*
 * Binds the first_entered_activity layout to typed fields: the FrameLayout root, a dots indicator,
 * a skip button and a ViewPager2. inflate creates the view tree without attaching it and adds it
 * to the parent only when asked. It then hands the tree to bind, which looks up each child by id
 * and fails with the name of the first one missing.
 */
package app.splash.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.indicator.DotsIndicator;

public final class FirstEnteredActivityBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final AppCompatButton introSkipBtn;

  @NonNull
  public final ViewPager2 introViewPager2;

  public FirstEnteredActivityBinding(@NonNull FrameLayout rootView,
      @NonNull DotsIndicator indicator, @NonNull AppCompatButton introSkipBtn,
      @NonNull ViewPager2 introViewPager2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.introSkipBtn = introSkipBtn;
    this.introViewPager2 = introViewPager2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstEnteredActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the layout's root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstEnteredActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.first_entered_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstEnteredActivityBinding bind(@NonNull View rootView) {
    // id of the first view that was not found
    int id;
    // Each lookup sets id first, so a break carries the id of the missing view to the throw below.
    // For example, a layout without intro_skip_btn fails naming that id even though indicator was
    // found.
    missingId: {
      id = R.id.indicator;
      DotsIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.intro_skip_btn;
      AppCompatButton introSkipBtn = rootView.findViewById(id);
      if (introSkipBtn == null) {
        break missingId;
      }

      id = R.id.intro_viewPager2;
      ViewPager2 introViewPager2 = rootView.findViewById(id);
      if (introViewPager2 == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or the cast throws ClassCastException.
      return new FirstEnteredActivityBinding((FrameLayout) rootView, indicator, introSkipBtn,
          introViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
