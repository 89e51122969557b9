/*
 * Builds a CaptureHolder bound to the given activity.
 */
package app.capture.detect;

import android.app.Activity;

public interface CaptureFactory {
    public CaptureHolder create(Activity activity);
}
