/*
 * Builds a GradientDrawable with a solid fill, a stroke of the given width and colour, and one
 * corner radius for all corners, for use as a rounded-rectangle background.
 */
package app.color;

import android.graphics.drawable.GradientDrawable;

public class ShapeFactory {
    public static GradientDrawable createRoundRect(int fillColor, int strokeColor, int strokeWidth, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }
}
