/*
 * Contract for a pluggable result page: an implementation describes itself through small getters
 * for type, layout, enabled flag and title, and createResultPage assembles a HeaderControl from
 * the capture-side objects and result root view it is given.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;

import app.camera.capture.CameraController;
import app.capture.detect.CaptureHolder;
import app.capture.header.CaptureHeaderComponent;
import app.capture.header.GuideTipView;
import app.capture.header.HeaderControl;
import app.imagesearch.detect.DetectResultManager;
import lib.imagesearch.core.params.SearchArgs;

public interface ResultPageFactory {
    int getPageType();

    int getLayoutRes();

    boolean isEnabled();

    String getTitle();

    HeaderControl createResultPage(
            final Activity activity,
            SearchArgs args,
            CameraController cameraController,
            CaptureHeaderComponent capturePage,
            DetectResultManager detectResultManager,
            GuideTipView captureBar,
            View resultRoot,
            CaptureHolder captureHolder
    );
}
