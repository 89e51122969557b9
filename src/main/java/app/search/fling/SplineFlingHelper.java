/*
 * Converts a fling's start velocity to its travel distance and back under a spline deceleration
 * model, through a shared log term. All methods read the static physicalCoeff that only the
 * constructor sets, so construct an instance before calling any of them.
 */
package app.search.fling;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Fling算法计算工具。
 */
public class SplineFlingHelper {
    private static final float INFLEXION = 0.35f;
    public static float scrollFriction = ViewConfiguration.getScrollFriction();
    public static float physicalCoeff;
    public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

    public SplineFlingHelper(Context context) {
        // 386.0878 为以英寸/秒²计的重力加速度
        physicalCoeff = context.getResources().getDisplayMetrics().density
                        * 160.0f
                        * 386.0878f
                        * 0.84f;
    }

    /**
     * 根据初速度计算减速度的对数项。
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public final double getSplineDeceleration(int velocity) {
        // The sign of velocity is dropped; a velocity of 0 gives negative infinity, which yields a
        // distance of 0.
        double l = Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * physicalCoeff));
        return l;
    }

    /**
     * 根据滑动距离反算减速度的对数项。
     */
    public final double getSplineFlingDuration(double distance) {
        // Inverts the exponent step in getSplineFlingDistance: for a distance that velocity v
        // produces, it returns getSplineDeceleration(v).
        double decelMinusOne = decelerationRate - 1.0;
        return decelMinusOne * Math.log(distance / (scrollFriction * physicalCoeff))
               / decelerationRate;
    }

    /**
     * 根据初速度计算Fling的滑动距离。
     */
    public double getSplineFlingDistance(int velocity) {
        double splineDeceleration = getSplineDeceleration(velocity);
        // decelerationRate is about 2.358, so the exponent factor is about 1.736; with friction
        // 0.015 at density 1 the divisor is about 778, and a velocity of 1000 gives about 194.
        double v = Math.exp(splineDeceleration * (
                decelerationRate / (decelerationRate - 1.0))) * (scrollFriction * physicalCoeff);
        return v;
    }

    /**
     * 根据滑动距离计算Fling的初始速度。
     */
    public int getSplineFlingVelocity(double distance) {
        double r = Math.exp(getSplineFlingDuration(distance)) * scrollFriction * physicalCoeff
                   / INFLEXION;
        return Math.abs((int) r);
    }
}
