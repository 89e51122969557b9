/*
 * Owns a CaptureDetector and releases its resources through destroy().
 */
package app.capture.detect;

public interface CaptureHolder {
    CaptureDetector getCapture();

    void destroy();
}
