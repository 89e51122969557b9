/*
 * Holds the camera focus setting chosen by a string input mode, mapping each known mode to a focus
 * mode, an optional fallback mode and a delay. The constructor picks a continuous-picture or auto
 * default from CameraFeatures, and setInputMode then overwrites it. setFocusMode clears the
 * fallback and delay whenever the mode actually changes.
 */
package app.camera.focus;

import android.text.TextUtils;

public class FocusConfig {
    /**
     * Static and mutable, so it is read each time "wx" is applied; changing it does not update
     * configs that already copied it.
     */
    public static long wxDelayMillis = 5000;
    public String inputMode;
    public String fallbackMode;
    public long focusDelay;
    public String focusMode;

    /**
     * Passing the current value keeps the existing fallback and delay; a different value clears
     * both.
     */
    public void setFocusMode(String str) {
        if (!TextUtils.equals(str, focusMode)) {
            focusMode = str;
            fallbackMode = null;
            focusDelay = 0;
        }
    }

    /**
     * Needs both fields to be exactly "auto"; an input of "AUTO" sets focusMode to "auto" but
     * still returns false, since this comparison is case-sensitive.
     */
    public boolean isAutoFocus() {
        if (TextUtils.equals(inputMode, "auto")) {
            return TextUtils.equals(this.focusMode, "auto");
        }
        return false;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public long getFocusDelay() {
        return focusDelay;
    }

    public String getFallbackMode() {
        return fallbackMode;
    }

    public FocusConfig() {
        if (CameraFeatures.isContinuousPictureSupported())
            this.focusMode = "continuous-picture";
        else
            this.focusMode = "auto";

    }

    public void applyInputMode(String mode) {
        // Null or empty input is ignored, so the current input mode and focus settings stay.
        if (TextUtils.isEmpty(mode)) return;
        setInputMode(mode);
    }

    public void setFocusDelay(long delay) {
        focusDelay = delay;
    }

    /**
     * Matching ignores case; an unmatched mode is still stored in inputMode but leaves focus mode,
     * fallback and delay as they were.
     */
    public void setInputMode(String mode) {
        inputMode = mode;
        if ("debug".equalsIgnoreCase(mode)) {
            focusMode = "auto";
            fallbackMode = null;
            focusDelay = 0;
        } else if ("auto".equalsIgnoreCase(mode)) {
            focusMode = "auto";
            fallbackMode = null;
            focusDelay = 0;
        } else if ("c_picture".equalsIgnoreCase(mode)) {
            focusMode = "continuous-picture";
            fallbackMode = null;
            focusDelay = 0;
        } else if ("c_video".equalsIgnoreCase(mode)) {
            focusMode = "continuous-video";
            fallbackMode = null;
            focusDelay = 0;
        } else if ("wx".equalsIgnoreCase(mode)) {
            // continuous focus, falling back to auto after a delay
            focusMode = "continuous-picture";
            fallbackMode = "auto";
            focusDelay = wxDelayMillis;
        } else if ("macro".equalsIgnoreCase(mode)) {
            focusMode = "macro";
            fallbackMode = null;
            focusDelay = 0;
        } else if ("edof".equalsIgnoreCase(mode)) {
            focusMode = "edof";
            fallbackMode = null;
            focusDelay = 0;
        }
    }
}
