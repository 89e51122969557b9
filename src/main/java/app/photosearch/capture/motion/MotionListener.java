/*
 * Callbacks from MotionDetector: onMotion on each event judged as motion, onStill once per still
 * period.
 */
package app.photosearch.capture.motion;

public interface MotionListener {

    void onMotion();

    void onStill();

}
