/*
 * Piecewise-quadratic interpolator: a steep ease-in reaches 1.0 at input 0.46667, then two
 * shallower parabolas dip below 1 (about 0.956 at 0.6 and 0.991 near 0.864) and come back, ending
 * near 1.003 at input 1.
 */
package bubble.anim;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.46667f) {
            // Easing In
            return easeInPhase(input);
        } else if (input < 0.73333f) {
            // Mid->
            return midPhase(input);
        } else {
            // End->
            return settlePhase(input);
        }
    }

    public final float midPhase(float input) {
        return 2.5f * input * input - 3.0f * input + 1.85556f;
    }

    public final float easeInPhase(float input) {
        return 4.592f * input * input;
    }

    public final float settlePhase(float input) {
        return 0.625f * input * input - 1.08f * input + 1.458f;
    }

}
