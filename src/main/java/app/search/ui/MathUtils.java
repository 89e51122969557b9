/*
 * Clamps a float into min..max; for example, clamp(1.4, 0, 1) returns 1.
 */
package app.search.ui;

public class MathUtils {
  public static float clamp(float value, float min, float max) {
    return value < min ? min : value > max ? max : value;
  }
}
