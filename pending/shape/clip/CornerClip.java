/*
 * Holds one inner and one outer clip path for each of four corner slots of a w by h view, and
 * clips a Canvas with them. buildClipPaths fills the outer slots from CornerPaths. buildCorners
 * fills the inner slots with six-point BorderClip polygons. Both read per-slot sizes, families and
 * edge colors from the shared ShapeAppearance. A slot stays null when its neighbours match, and
 * saveAndClip then skips it; slot 4 stands for no corner and yields null in the getters and in
 * setCornerPath.
 */
package shape.clip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import app.ui.view.drawing.base.SelfBase;

public class CornerClip extends SelfBase<CornerClip> {
    /**
     * Read by every build method; a change to it shows only after the next build call.
     */
    public final ShapeAppearance shapeAppearance;
    /**
     * Indexed by corner slot 0..3; within this class it is written only by buildClipPaths and
     * copyFrom.
     */
    public final Path[] outerPaths = new Path[4];
    /**
     * Indexed by corner slot 0..3; written by the build*Corner methods through setCornerPath, and
     * by copyFrom.
     */
    public final Path[] innerPaths = new Path[4];

    public CornerClip(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Slot 4 returns null without touching the array; any other value outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Path getOuterPath(int cornerPosition) {
        return cornerPosition == 4
                ? null
                : outerPaths[cornerPosition];
    }

    public Path getInnerPath(int cornerPosition) {
        return cornerPosition == 4
                ? null
                : innerPaths[cornerPosition];
    }


    /** Clips the canvas with the outer and inner paths of the given corner,
     *  saving the canvas only if one of them exists.
     * @return save count if the canvas was saved, else -1*/
    public int saveAndClip(Canvas canvas, int cornerPosition) {
        Path innerPath = getInnerPath(cornerPosition);
        Path outerPath = getOuterPath(cornerPosition);
        // -1 stays when both paths are null, so the canvas is neither saved nor clipped and the
        // caller has nothing to restore.
        int save = -1;
        if(outerPath != null) {
            save = canvas.save();
            canvas.clipPath(outerPath);
        }
        if(innerPath != null) {
            // Saving at most once puts both clips under one save level, so a single restoreToCount
            // with the returned value undoes both; the visible area is the intersection of the two
            // paths.
            if(save == -1) save = canvas.save();
            canvas.clipPath(innerPath);
        }
        return save;
    }


    /**
     * Copies Path references, not path contents, so both instances share the same Path objects
     * until either one rebuilds a slot.
     */
    public void copyFrom(CornerClip source) {
        for (int i = 0; i < 4; i++) {
            this.outerPaths[i] = source.outerPaths[i];
            this.innerPaths[i] = source.innerPaths[i];
        }
    }

    /**
     * Fills inner slot 3 from its neighbours 2 and 0. Worked numbers: w=200 and h=100 give
     * curve=50; with size 4 at slot 2 and 8 at slot 3, upperPoint is (200-0.5*50, 100-50) = (175,
     * 50).
     */
    public final void buildBottomRightCorner(int w, int h) {
        if(!cornersDiffer(2,
                          3,
                          0)) {
            setCornerPath(3, null);   //don't need
            return;
        }

        float lowerRight = shapeAppearance.getCornerSize(3);
        float upperRight = shapeAppearance.getCornerSize(2);
        float lowerLeft = shapeAppearance.getCornerSize(0);
        // Half the shorter side; with w=200 and h=100 it is 50, which puts upperCorner at (150,
        // 50).
        float curve = Math.min(w, h)/2f;

        BorderClip clip = new BorderClip();

        clip.setStartPoint(w, h);

        // The both-zero case is handled first so that neither ratio below divides 0 by 0;
        // otherwise the larger size is the divisor, which keeps the ratio within 0..1 for
        // non-negative sizes.
        if(upperRight == 0f && lowerRight == 0f) {
            clip.setUpperPoint(w-curve, h);
        } else {
            if(upperRight <= lowerRight) {
                clip.setUpperPoint(
                    w-(upperRight/lowerRight)*curve,
                    h-curve);
            } else {
                clip.setUpperPoint(
                    w-curve,
                    h-(lowerRight/upperRight)*curve);
            }
        }

        clip.setUpperCorner(
                w-curve,
                h-curve);

        // The closing segment from lowerPoint (0, h) back to startPoint (w, h) runs along the
        // whole bottom edge.
        clip.setLowerPoint(0f, h);

        if(lowerLeft == 0f && lowerRight == 0f) {
            clip.setLowerCorner(curve, h);
        } else {
            if(lowerLeft <= lowerRight) {
                clip.setLowerCorner(
                        (lowerLeft/lowerRight)*curve,
                        h-curve);
            } else {
                clip.setLowerCorner(
                        curve,
                        h-(lowerRight/lowerLeft)*curve);
            }
        }

        clip.setEndPoint(
                curve,
                h-curve);

        setCornerPath(3, clip);
    }

    /**
     * Fills inner slot 0 from neighbours 3 and 1; startPoint at the origin and lowerPoint at (0,
     * h) put the closing segment along the left side x = 0.
     */
    public final void buildTopLeftCorner(int w, int h) {
        if(!cornersDiffer(3,
                          0,
                          1)) {
            setCornerPath(0, null);       //don't need
            return;
        }

        float lowerRight = shapeAppearance.getCornerSize(1);
        float upperLeft = shapeAppearance.getCornerSize(0);
        float lowerLeft = shapeAppearance.getCornerSize(3);
        float curve = Math.min(w, h)/2f;

        BorderClip clip = new BorderClip();

        clip.setStartPoint(0f, 0f);


        if(upperLeft == 0f && lowerRight == 0f) {
            clip.setUpperPoint(0f, curve);
        } else {
            if(upperLeft <= lowerRight) {
                clip.setUpperPoint(
                        (upperLeft/lowerRight)*curve,
                        curve);
            } else {
                clip.setUpperPoint(
                        curve,
                        (lowerRight/upperLeft)*curve);
            }
        }

        clip.setUpperCorner(
                curve,
                curve);

        clip.setLowerPoint(0f, h);

        if(upperLeft == 0f && lowerLeft == 0f) {
            clip.setLowerCorner(0f, h-curve);
        } else {
            if(upperLeft <= lowerLeft) {
                clip.setLowerCorner(
                        (upperLeft/lowerLeft)*curve,
                        h-curve);
            } else {
                clip.setLowerCorner(
                        curve,
                        h-(lowerLeft/upperLeft)*curve);
            }
        }

        clip.setEndPoint(
                curve,
                h-curve);

        setCornerPath(0, clip);
    }

    /**
     * Fills inner slot 2 from neighbours 1 and 3; start (w, 0) and lowerPoint (w, h) put the
     * closing segment along the right side x = w.
     */
    public final void buildTopRightCorner(int w, int h) {
        if(!cornersDiffer(1,
                          2,
                          3)) {
            setCornerPath(2, null);      //don't need
            return;
        }

        float lowerRight = shapeAppearance.getCornerSize(1);
        float lowerLeft = shapeAppearance.getCornerSize(2);
        float upperRight = shapeAppearance.getCornerSize(3);
        float curve = Math.min(w, h)/2f;

        BorderClip clip = new BorderClip();

        clip.setStartPoint(w, 0f);

        if(lowerLeft == 0f && lowerRight == 0f) {
            clip.setUpperPoint(w, curve);
        } else {
            if(lowerRight <= lowerLeft) {
                clip.setUpperPoint(
                        w-curve,
                        (lowerRight/lowerLeft)*curve);
            } else {
                // The same ratio as in the other branches, written with the multiplication first.
                clip.setUpperPoint(
                        w-curve*lowerLeft/lowerRight,
                        curve);
            }
        }

        clip.setUpperCorner(
                w-curve,
                curve);

        clip.setLowerPoint(w, h);

        if(lowerLeft == 0f && upperRight == 0f) {
            clip.setLowerCorner(w, h-curve);
        } else {
            if(lowerLeft <= upperRight) {
                clip.setLowerCorner(
                        w-(lowerLeft/upperRight)*curve,
                        h-curve);
            } else {
                clip.setLowerCorner(
                        w-curve,
                        h-(upperRight/lowerLeft)*curve);
            }
        }

        clip.setEndPoint(
                w-curve,
                h-curve);

        setCornerPath(2, clip);
    }

    /**
     * Fills inner slot 1 from neighbours 0 and 2; start (0, 0) and lowerPoint (w, 0) put the
     * closing segment along the top y = 0.
     */
    public final void buildBottomLeftCorner(int w, int h) {
        if(!cornersDiffer(0,
                          1,
                          2)) {
            setCornerPath(1, null);    //don't need
            return;
        }

        float lowerRight = shapeAppearance.getCornerSize(0);
        float upperRight = shapeAppearance.getCornerSize(1);
        float upperLeft = shapeAppearance.getCornerSize(2);
        float curve = Math.min(w, h)/2f;

        BorderClip clip = new BorderClip();

        clip.setStartPoint(0f, 0f);


        if(upperRight == 0f && lowerRight == 0f) {
            clip.setUpperPoint(curve, 0f);
        } else {
            if(lowerRight <= upperRight) {
                clip.setUpperPoint(
                        (lowerRight/upperRight)*curve,
                        curve);
            } else {
                clip.setUpperPoint(
                        curve,
                        (upperRight/lowerRight)*curve);
            }
        }

        clip.setUpperCorner(
                curve,
                curve);

        clip.setLowerPoint(w, 0f);

        if(upperRight == 0f && upperLeft == 0f) {
            clip.setLowerCorner(w-curve, 0f);
        } else {
            if(upperRight <= upperLeft) {
                clip.setLowerCorner(
                        w-curve,
                        (upperRight/upperLeft)*curve);
            } else {
                clip.setLowerCorner(
                        w-(upperLeft*curve)/upperRight,
                        curve);
            }
        }

        clip.setEndPoint(
                w-curve,
                curve);

        setCornerPath(1, clip);
    }

    /**
     * Returns false only when slots to1, to2 and to3 share corner family, edge color and corner
     * size and to2's color is fully opaque; a translucent middle color always asks for a path.
     */
    public final boolean cornersDiffer(int to1, int to2, int to3) {
        if(shapeAppearance.getCornerFamily(to2) != shapeAppearance.getCornerFamily(to1)
        || shapeAppearance.getCornerFamily(to3) != shapeAppearance.getCornerFamily(to2)
        || shapeAppearance.getEdgeColor(to2) != shapeAppearance.getEdgeColor(to1)
        || shapeAppearance.getEdgeColor(to3) != shapeAppearance.getEdgeColor(to2)) {
            return true;
        }

        // Reached only when all three colors are equal, so checking to2 covers all three.
        if(Color.alpha(shapeAppearance.getEdgeColor(to2)) < 255) {
            return true;
        }

        return shapeAppearance.getCornerSize(to2) != shapeAppearance.getCornerSize(to1)
                || shapeAppearance.getCornerSize(to3) != shapeAppearance.getCornerSize(to2);
    }

    /**
     * A non-null clip must have all six points set, because appendTo throws otherwise; each call
     * allocates a new Path rather than reusing the old one.
     */
    public final void setCornerPath(int cornerPosition, BorderClip borderClip) {
        if(cornerPosition == 4) return;
        if(borderClip == null) innerPaths[cornerPosition] = null;
        else {
            innerPaths[cornerPosition] = new Path();
            borderClip.appendTo(innerPaths[cornerPosition]);
        }
    }

    /**
     * Each build writes only its own slot and reads only shapeAppearance, so the call order does
     * not change the result.
     */
    public void buildCorners(int w, int h) {
        buildTopLeftCorner(w, h);
        buildBottomLeftCorner(w, h);
        buildTopRightCorner(w, h);
        buildBottomRightCorner(w, h);
    }

    /**
     * Any of these can be null when CornerPaths finds all three sizes equal, and that slot then
     * gets no outer clip.
     */
    public void buildClipPaths(int w, int h) {
        outerPaths[1] = CornerPaths.createBottomLeftCorner(shapeAppearance, w, h);
        outerPaths[2] = CornerPaths.createTopRightCorner(shapeAppearance, w, h);
        outerPaths[3] = CornerPaths.createBottomRightCorner(shapeAppearance, w, h);
        outerPaths[0] = CornerPaths.createTopLeftCorner(shapeAppearance, w, h);
    }
}
