/*
 * Seek and stop callbacks; MediaControlOverlay implements them and hands one to ControlPanel
 * through setSeekListener.
 */
package app.media.controls;

public interface PlaybackListener {
    void seekTo(int time);
    void onStop();
}
