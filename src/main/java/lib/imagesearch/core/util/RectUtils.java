package lib.imagesearch.core.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry of image regions shown in views.
 */
public class RectUtils {

    /**
     * Maps region, given in relative (0..1) coordinates of an image, into target, where the image
     * is shown in imageRect.
     */
    public static void mapIntoRectF(RectF imageRect, RectF region, RectF target) {
        target.set(imageRect.left + region.left * imageRect.width(),
                imageRect.top + region.top * imageRect.height(),
                imageRect.left + region.right * imageRect.width(),
                imageRect.top + region.bottom * imageRect.height());
    }

    /** Rounds source into target. */
    public static void mapIntoRect(Rect target, RectF source, RectF unused) {
        source.round(target);
    }

    /** The largest size with the aspect of size that fits in bounds. */
    public static Point fitSize(Point size, Point bounds) {
        if (size.x <= 0 || size.y <= 0) {
            return new Point(0, 0);
        }
        float scale = Math.min(bounds.x / (float) size.x, bounds.y / (float) size.y);
        return new Point(Math.round(size.x * scale), Math.round(size.y * scale));
    }
}
