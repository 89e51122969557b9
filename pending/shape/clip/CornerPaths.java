/*
 * Builds path geometry for four corner slots of a ShapeAppearance: closed outer clip shapes, open
 * edge strokes with their lengths, and dash or dot effects spaced to fit those lengths.
 * createCornerPath or createEdgePath lays each shape out in a local frame along its top edge, and
 * a Matrix then turns or shifts it onto the view. The create* methods return clip paths. The
 * apply* methods store the edge path and its effect back through setEdgePath and setEdgeEffect.
 */
package shape.clip;

import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

public class CornerPaths {
    /**
     * Family 2 gives dashes and family 1 gives dots, both sized by the slot's corner size; any
     * other family yields null, which applyEffect passes on unchanged.
     */
    public static PathEffect createEffect(int corner, ShapeAppearance shapeAppearance, float edgeSize) {
        int cornerFamily = shapeAppearance.getCornerFamily(corner);
        float edgeThickness = shapeAppearance.getCornerSize(corner);
        
        switch (cornerFamily) {
            case 2:
                return createDashEffect(edgeSize, edgeThickness, corner);
            case 1:
                return createDotEffect(edgeSize, edgeThickness, corner);
            default:
                return null;
        }
    }

    public static PathEffect createDashEffect(float edgeSize, float edgeThickness, int cornerPosition) {
        // Worked numbers: edgeSize=100 and thickness 5 give dash 10, count round(210/30) = 7 and
        // gap (100-70)/6 = 5, so seven dashes and six gaps fill exactly 100.
        float dashLength = edgeThickness*2f;

        int count = Math.round((edgeSize*2f+dashLength)/(6f*edgeThickness));
        Path startPoint = new Path();
        startPoint.addRect(0f, 0f, dashLength, edgeThickness, Path.Direction.CW);

        return new DashPathEffect(
                new float[] { dashLength, (edgeSize-count*dashLength)/(count-1) },
                0
        );
    }

    public static PathEffect createDotEffect(float edgeSize, float edgeThickness, int cornerPosition) {
        float circleSize = edgeThickness;

        int count = Math.round((edgeSize+circleSize)/(2f*circleSize));
        Path startPoint = new Path();
        startPoint.addOval(new RectF(0f, 0f, circleSize, circleSize), Path.Direction.CW);

        // With edgeSize=100 and size 10, count is round(110/20) = 6 (Math.round rounds half up)
        // and the advance is 10 + 40/5 = 18, so the last dot spans 90..100; ROTATE turns each
        // stamped oval to follow the path direction.
        return new PathDashPathEffect(
                startPoint,
                circleSize + (edgeSize-count*circleSize)/(count-1),
                0,
                PathDashPathEffect.Style.ROTATE
        );
    }

    /**
     * A 180 degree turn about the centre maps (x, y) to (w-x, h-y), so the local top edge lands on
     * y = h.
     */
    public static Path createBottomRightCorner(ShapeAppearance shapeAppearance, int w, int h) {
        int rightA = shapeAppearance.getCornerSize(3);
        int bottomB = shapeAppearance.getCornerSize(2);
        int bottomC = shapeAppearance.getCornerSize(0);
        float edgeA = shapeAppearance.getEdgeSize(2);
        float edgeB = shapeAppearance.getEdgeSize(3);

        Path path = createCornerPath(rightA, bottomB, bottomC, edgeA, edgeB, w, h);
        if(path == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(180, w / 2F, h / 2F);
        path.transform(matrix);
        return path;
    }

    /**
     * No transform is applied, so the shape stays along y = 0 in the w by h frame.
     */
    public static Path createBottomLeftCorner(ShapeAppearance shapeAppearance, int w, int h) {
        int leftA = shapeAppearance.getCornerSize(1);
        int topB = shapeAppearance.getCornerSize(0);
        int rightC = shapeAppearance.getCornerSize(2);
        float bottomA = shapeAppearance.getEdgeSize(0);
        float bottomB = shapeAppearance.getEdgeSize(1);

        return createCornerPath(leftA, topB, rightC, bottomA, bottomB, w, h);
    }

    /**
     * Width and height are swapped for the local frame; turning 90 degrees about the origin and
     * then 180 about (0, h/2) maps (x, y) to (y, h-x), which puts the local top edge on x = 0.
     */
    public static Path createTopLeftCorner(ShapeAppearance shapeAppearance, int w, int h) {
        int topA = shapeAppearance.getCornerSize(0);
        int leftB = shapeAppearance.getCornerSize(3);
        int rightC = shapeAppearance.getCornerSize(1);
        float edgeA = shapeAppearance.getEdgeSize(3);
        float edgeB = shapeAppearance.getEdgeSize(0);

        Path path = createCornerPath(topA, leftB, rightC, edgeA, edgeB, h, w);

        if(path == null)
            return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(90, 0f, 0f);
        matrix.postRotate(180, 0f, h/2f);
        path.transform(matrix);

        return path;
    }

    /**
     * Frame swapped as in the top-left case; turning 90 degrees about the origin and then shifting
     * by w maps (x, y) to (w-y, x), which puts the local top edge on x = w.
     */
    public static Path createTopRightCorner(ShapeAppearance shapeAppearance, int w, int h) {
        int topA = shapeAppearance.getCornerSize(2);
        int topB = shapeAppearance.getCornerSize(1);
        int bottomC = shapeAppearance.getCornerSize(3);
        float edgeA = shapeAppearance.getEdgeSize(1);
        float edgeB = shapeAppearance.getEdgeSize(2);

        Path path = createCornerPath(topA, topB, bottomC, edgeA, edgeB, h, w);

        if(path == null)
            return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(90, 0f, 0f);
        matrix.postTranslate(w, 0f);
        path.transform(matrix);

        return path;
    }

    /** Builds an outer clip path along the top edge; null when all three corner sizes are equal. */
    public static Path createCornerPath(int cornerA,
                                        int cornerB,
                                        int cornerC,
                                        float edgeA,
                                        float edgeB,
                                        int ww,
                                        int hh) {
        if(cornerA == cornerB && cornerA == cornerC) {
            return null;
        }

        float curve = Math.min(ww, hh)/2f;

        // Capping each radius at half the shorter side keeps edgeA + edgeB within ww, so the two
        // rounded ends cannot overlap along the top.
        edgeA = Math.min(curve, edgeA);
        edgeB = Math.min(curve, edgeB);

        Path path = new Path();

        float middleY = cornerA;
        float startY;

        // When cornerA lies deeper than the radius, the contour starts at that depth and a
        // straight segment climbs to the curve; startY records where the return leg must end.
        if(edgeA < cornerA) {
            path.moveTo(0f, cornerA);
            path.lineTo(0f, edgeA);
            startY = cornerA;
        } else {
            path.moveTo(0f, edgeA);
            startY = edgeA;
        }

        path.cubicTo(0f, edgeA * 0.45f,
                edgeA * 0.45f, 0f, edgeA, 0f);

        path.lineTo(ww - edgeB, 0f);
        path.cubicTo(ww - edgeB * 0.45f, 0f, ww,
                edgeB * 0.45f, ww, edgeB);


        // How far each end radius exceeds the smaller neighbouring size, floored at zero below;
        // these values round the inner corners of the band.
        float retroCurveX = edgeA - Math.min(cornerA, cornerB);
        float retroCurveY = edgeB - Math.min(cornerC, cornerA);

        if(retroCurveX<0) retroCurveX = 0f;
        if(retroCurveY<0) retroCurveY = 0f;

        if(edgeB < cornerA) {
            path.lineTo(ww, middleY);
        }

        // The drop is capped at hh/2, which keeps the inner leg above the middle of the frame.
        path.lineTo(ww - cornerC, Math.min(hh / 2f, middleY+retroCurveY));

        path.cubicTo(
                ww - cornerC, middleY+retroCurveY * 0.45f,
                ww-cornerC - retroCurveY * 0.45f, middleY,
                ww-cornerC - retroCurveY, middleY);

        // Worked numbers: with ww=200, hh=100, cornerA=10, cornerB=cornerC=4 and both edges 20,
        // the contour starts at (0, 20), both retro values are 16, and the inner leg runs from
        // (196, 26) round to (180, 10), across to (20, 10) and round to (4, 26).
        path.lineTo(cornerB+retroCurveX, middleY);

        path.cubicTo(
                cornerB+retroCurveX * 0.45f, middleY,
                cornerB, middleY + retroCurveX * 0.45f,
                cornerB, Math.min(hh / 2f, middleY+retroCurveX));

        // The contour is left open; filling or clipping with a Path treats it as closed and joins
        // it back to its start.
        path.lineTo(0f, startY);

        return path;
    }

    public static void applyBottomRightCorner(ShapeAppearance shapeAppearance,
                                              int w,
                                              int h) {

        // Uses the same slot indices, frame and 180 degree turn as createBottomRightCorner; the
        // effect gets the measured length so that its spacing matches the stroke, and rotation
        // does not change that length.
        androidx.core.util.Pair<Path, Float> pair = createEdgePath(3, 2, 0,
                shapeAppearance, w, h, shapeAppearance.getEdgeSize(2), shapeAppearance.getEdgeSize(3));

        Matrix matrix = new Matrix();
        matrix.postRotate(180, (float) w / 2f, (float) h / 2f);

        pair.first.transform(matrix);

        shapeAppearance.setEdgePath(3, pair.first);

        applyEffect(3, shapeAppearance, pair.second);
    }

    public static void applyEffect(int corner, ShapeAppearance shapeAppearance, float edgeSize) {
        PathEffect effect = createEffect(corner, shapeAppearance, edgeSize);
        shapeAppearance.setEdgeEffect(corner, effect);
    }

    /**
     * Mirrors the swapped frame and transform of createTopLeftCorner.
     */
    public static void applyTopLeftCorner(ShapeAppearance shapeAppearance,
                                          int w,
                                          int h) {
        androidx.core.util.Pair<Path, Float> pair = createEdgePath(0, 3, 1,
                shapeAppearance, h, w, shapeAppearance.getEdgeSize(3), shapeAppearance.getEdgeSize(0));

        Matrix matrix = new Matrix();
        matrix.postRotate(90, 0f, 0f);
        matrix.postRotate(180, 0f, h/2f);

        pair.first.transform(matrix);

        shapeAppearance.setEdgePath(0, pair.first);

        applyEffect(0, shapeAppearance, pair.second);
    }

    /**
     * Mirrors the swapped frame and transform of createTopRightCorner.
     */
    public static void applyTopRightCorner(ShapeAppearance shapeAppearance,
                        int w,
                        int h) {

        androidx.core.util.Pair<Path, Float> pair = createEdgePath(2, 1, 3,
                shapeAppearance, h, w, shapeAppearance.getEdgeSize(1), shapeAppearance.getEdgeSize(2));

        Matrix matrix = new Matrix();
        matrix.postRotate(90, 0f, 0f);
        matrix.postTranslate(w, 0f);

        pair.first.transform(matrix);

        shapeAppearance.setEdgePath(2, pair.first);

        applyEffect(2, shapeAppearance, pair.second);
    }

    public static void applyBottomLeftCorner(ShapeAppearance shapeAppearance,
                                           int w,
                                           int h) {
        androidx.core.util.Pair<Path, Float> pair = createEdgePath(1, 0, 2,
                shapeAppearance, w, h, shapeAppearance.getEdgeSize(0), shapeAppearance.getEdgeSize(1));

        shapeAppearance.setEdgePath(1, pair.first);

        applyEffect(1, shapeAppearance, pair.second);
    }


    /** Builds the edge path as a top edge; callers rotate it into place.
     * @return the edge path and its length */
    public static androidx.core.util.Pair<Path, Float> createEdgePath(int fromTopEdge,
                                                    int fromLeftEdge,
                                                    int topCorner,
                                                    ShapeAppearance shapeAppearance,
                                                    int topSide,
                                                    int leftSide,
                                                    float startEdge,
                                                    float leftEdge) {
        float topRight = shapeAppearance.getCornerSize(fromTopEdge);
        float topLeft = shapeAppearance.getCornerSize(fromLeftEdge);
        float bottomLeft = shapeAppearance.getCornerSize(topCorner);

        float curve = Math.min(topSide, leftSide)/2f;

        startEdge = Math.min(curve, startEdge);
        leftEdge = Math.min(curve, leftEdge);

        // The length starts as the straight top run; each rounded end below adds a quarter arc of
        // π·r/2 plus any vertical segments it draws.
        float outlineSize = topSide-startEdge-leftEdge;

        Path mutableLinePath = new Path();     //drawn as the top edge


        // A zero or negative radius gives a sharp start at the origin and adds nothing to the
        // length.
        if(startEdge<=0f) {
            mutableLinePath.moveTo(0f, 0f);
        } else {
            // The segment from mid-height of the side is drawn, and counted, only when topLeft is
            // 0; otherwise moveTo starts the stroke lower down without it.
            if(topLeft == 0f) {
                mutableLinePath.moveTo(0f, leftSide/2f);
            }
            if(startEdge < topRight) {
                if(topLeft == 0f) {
                    mutableLinePath.lineTo(0f, topRight);
                } else {
                    mutableLinePath.moveTo(0f, topRight);
                }
                mutableLinePath.lineTo(0f, startEdge);
            } else {
                if(topLeft == 0f) {
                    mutableLinePath.lineTo(0f, startEdge);
                } else {
                    mutableLinePath.moveTo(0f, startEdge);
                }
            }
            mutableLinePath.cubicTo(0f, startEdge * 0.45f,
                    startEdge * 0.45f, 0f, startEdge, 0f);
            // Worked numbers: with topSide=200, leftSide=100, both radii 10, topRight 20 and
            // topLeft 0, this end adds 15.71 + 30 + 10 = 55.71 to the initial 180; with bottomLeft
            // 0 the far end adds the same, about 291.4 in total.
            outlineSize += Math.PI*startEdge/2.0;     //add corner length
            if(startEdge < topRight) {
                if(topLeft==0f) outlineSize += (leftSide/2f-topRight);
                outlineSize += (topRight-startEdge);
            } else {
                if(topLeft==0f) outlineSize += (leftSide/2f-startEdge);
            }
        }

        mutableLinePath.lineTo(topSide-leftEdge, 0f);


        // Mirrors the start on the far end, with bottomLeft deciding whether the stroke continues
        // down to mid-height.
        if(leftEdge <= 0f) {
            mutableLinePath.lineTo(topSide, 0f);
        } else {
            mutableLinePath.cubicTo(topSide-leftEdge + 0.55f*leftEdge, 0f,
                    topSide, 0.45f*leftEdge,
                    topSide, leftEdge);
            if(leftEdge < topRight) {
                mutableLinePath.lineTo(topSide, topRight);
            }
            if(bottomLeft==0f) {
                mutableLinePath.lineTo(topSide, leftSide/2f);
            }
            outlineSize += Math.PI*leftEdge/2.0;
            if(leftEdge < topRight) {
                if(bottomLeft==0f) outlineSize += (leftSide/2f-topRight);
                outlineSize += (topRight - leftEdge);
            } else {
                if(bottomLeft==0f) outlineSize += (leftSide/2f-leftEdge);
            }
        }

        return new androidx.core.util.Pair<>(mutableLinePath, outlineSize);
    }
}
