/*
 * Declares the playback contract that LiveVideoPlayer and NullVideoPlayer implement. It also
 * declares PlayerListener, through which an implementation reports buffering, first frame,
 * completion, errors, pause, progress, prepared and start. In LiveVideoPlayer, onProgress and
 * getPosition carry the view's position divided by 1000.
 */
package video.player;

import android.view.View;

public abstract class VideoPlayer {
    public interface PlayerListener {
        void onBufferingStart();
        void onBufferingEnd();
        void onFirstFrame();
        void onCompletion();
        /**
         * LiveVideoPlayer passes the second int extra from its error callback here.
         */
        void onError(long code);
        void onPause();
        void onProgress(long seconds);
        void onPrepared();
        void onStart();
    }
    public abstract View getView();

    /**
     * LiveVideoPlayer reads this flag in its surface callback to decide whether to call the view
     * once.
     */
    public abstract void setReady(boolean value);
    public abstract void setProgressTracking(boolean value);

    public abstract void setCacheEnabled(boolean value);

    public abstract void seekTo(long pos);

    public abstract void setLooping(boolean looping);
    public abstract void setDataSource(String url);
    public abstract void setListener(PlayerListener l);

    public abstract void setMuted(boolean muted);
    public abstract boolean isMuted();

    public abstract void setScaleType(String scaleType);

    public abstract void setVolume(float volume);
    public abstract void start();
    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract long getPosition();
}
