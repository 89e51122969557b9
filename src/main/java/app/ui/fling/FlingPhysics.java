/*
 * Spline fling math scaled by screen density: from a velocity it derives a log deceleration term,
 * a travel distance and a position, using ViewConfiguration's scroll friction.
 */
package app.ui.fling;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingPhysics {
    private static final float SENSOR_PROPORTION = 0.84f;
    private static final float INFLEXION = 0.35f;
    public static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * ln(0.78)/ln(0.9) is about 2.358, so the distance exponent ratio 2.358/1.358 is about 1.736.
     */
    public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    public float gravityPixels;

    public FlingPhysics(Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // With a density of 2, this gives about 103,780.
        gravityPixels = density * 160.0f * 386.0878f * SENSOR_PROPORTION;
    }

    public final double splineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * gravityPixels));
    }

    /**
     * Expects a positive velocity, since it reaches Math.log without Math.abs; the log value it
     * returns is exponentiated by splineFlingPosition.
     */
    public final double splineFlingDuration(double velocity) {
        double l = Math.log(velocity / (scrollFriction * gravityPixels));
        double decelMinusOne = decelerationRate - 1.0;
        return decelMinusOne * l / decelerationRate;
    }

    /**
     * A velocity of 0 makes the log negative infinity, so the distance comes out as 0.
     */
    public double splineFlingDistance(int velocity) {
        double l = splineDeceleration(velocity);
        double decelMinusOne = decelerationRate - 1.0;
        return scrollFriction * gravityPixels * Math.exp(l * (decelerationRate / decelMinusOne));
    }

    public int splineFlingPosition(double velocity) {
        return Math.abs((int) (Math.exp(splineFlingDuration(velocity))
                * scrollFriction * gravityPixels / INFLEXION));
    }
}
