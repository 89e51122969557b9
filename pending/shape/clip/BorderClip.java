/*
 * Collects six points of a clip polygon through separate setters and writes them into an Android
 * Path as one closed contour, refusing to draw until every point has been set.
 */
package shape.clip;

import android.graphics.Path;

import app.ui.view.drawing.geometry.Point2;

public class BorderClip {

    public Point2 startPoint;
    public Point2 upperPoint;
    public Point2 upperCorner;
    public Point2 lowerPoint;
    public Point2 lowerCorner;
    public Point2 endPoint;

    public void setUpperCorner(float x, float y) {
        upperCorner = new Point2(x, y);
    }

    public void setUpperPoint(float x, float y) {
        upperPoint = new Point2(x, y);
    }

    public void setStartPoint(float x, float y) {
        startPoint = new Point2(x, y);
    }

    public void setEndPoint(float x, float y) {
        endPoint = new Point2(x, y);
    }

    public void setLowerCorner(float x, float y) {
        lowerCorner = new Point2(x, y);
    }

    public void setLowerPoint(float x, float y) {
        lowerPoint = new Point2(x, y);
    }

    /**
     * Each setter stores a fresh Point2, so a point is null only until its setter has run; any
     * point still unset makes this throw.
     */
    public final void requireComplete() {
        if(startPoint==null
        || upperPoint==null
        || upperCorner==null
        || lowerPoint==null
        || lowerCorner==null
        || endPoint==null) {
            throw new IllegalArgumentException("BorderClip coordinates are not enough");
        }
    }

    /** Replaces the path's contents with the closed polygon through the six points. */
    public void appendTo(Path path) {
        // The check runs before reset, so an incomplete clip leaves the caller's path untouched.
        requireComplete();
        path.reset();
        path.moveTo(startPoint.getX(), startPoint.getY());
        path.lineTo(upperPoint.getX(), upperPoint.getY());
        path.lineTo(upperCorner.getX(), upperCorner.getY());

        // The order jumps from upperCorner to endPoint and then runs back through lowerCorner to
        // lowerPoint, so close() joins lowerPoint to startPoint.
        path.lineTo(endPoint.getX(), endPoint.getY());
        path.lineTo(lowerCorner.getX(), lowerCorner.getY());
        path.lineTo(lowerPoint.getX(), lowerPoint.getY());
        path.close();
    }
    
}
