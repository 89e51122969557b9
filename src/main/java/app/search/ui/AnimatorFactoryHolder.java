/*
 * Single shared factory that picks the backend by platform level: ValueAnimatorImpl on API 12
 * (HONEYCOMB_MR1) and up, SoftwareAnimator below that. Each create call returns a fresh,
 * independent animator.
 */
package app.search.ui;

import android.os.Build;

public class AnimatorFactoryHolder {

  public static final AnimatorCompat.AnimatorFactory factory = new AnimatorCompat.AnimatorFactory() {
    @Override
    public AnimatorCompat create() {
      return new AnimatorCompat(
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ?
          new ValueAnimatorImpl() :
          new SoftwareAnimator()
      );
    }
  };

  public static AnimatorCompat createAnimator() {
    return factory.create();
  }
}
