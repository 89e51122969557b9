/*
 * Implements every VideoPlayer method as a no-op and ignores its constructor context. getView
 * returns null, and the queries report not playing, not muted, and zero size and position. Code
 * holding this player must cope with the null view.
 */
package video.player;

import android.content.Context;
import android.view.View;

public class NullVideoPlayer extends VideoPlayer {

    public NullVideoPlayer(Context context) {

    }

    @Override
    public View getView() {
        // Callers that attach this view to a layout must check it for null.
        return null;
    }

    @Override
    public void setReady(boolean value) {

    }

    @Override
    public void setProgressTracking(boolean value) {

    }

    @Override
    public void setCacheEnabled(boolean value) {

    }

    @Override
    public void seekTo(long pos) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void setDataSource(String url) {

    }

    @Override
    public void setListener(PlayerListener l) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setScaleType(String scaleType) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void release() {

    }
}
