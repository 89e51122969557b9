// Stand-in for the media SDK's video player (com.taobao.mediaplay.MediaPlayCenter). No video is
// decoded or drawn: the player keeps its url, mute flag, position and playing state, gives a plain
// empty view to host, and tells its lifecycle listener when it is prepared, started or paused.
package com.taobao.mediaplay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.video.media.listener.MediaPlayerListener;
import app.video.media.view.RootViewClickListener;
import com.taobao.mediaplay.player.MediaAspectRatio;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Every setter except setMediaUrl ignores its argument. Video width and height stay 0 even after
 * setup, whereas a real player reports the video's size. setup calls onMediaPrepared at once, on
 * the caller's thread, whenever a url has been set, and the url is never opened.
 */
public class MediaPlayCenter {
    private final FrameLayout view;
    private MediaPlayerListener listener;
    private String mediaUrl;
    private boolean playing;
    private boolean prepared;
    private boolean mute;
    private int position;

    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public long getCurrentPosition() {
            return position;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }
    };

    public MediaPlayCenter(Context context) {
        view = new FrameLayout(context);
    }

    public void setNeedPlayControlView(boolean need) {
    }

    public void hideController() {
    }

    public void setMediaType(MediaType type) {
    }

    public void setMediaAspectRatio(MediaAspectRatio ratio) {
    }

    public void setScenarioType(int type) {
    }

    public void setPlayerType(int type) {
    }

    public void setBusinessId(String businessId) {
    }

    public void setMediaSource(String source) {
    }

    public void setMediaUrl(String url) {
        mediaUrl = url;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setup() {
        prepared = mediaUrl != null;
        if (prepared && listener != null) {
            listener.onMediaPrepared(player);
        }
    }

    public void start() {
        if (!prepared) {
            setup();
        }
        playing = true;
        if (listener != null) {
            listener.onMediaStart();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onMediaPause(false);
            }
        }
    }

    public void seekTo(int to) {
        position = to;
        if (listener != null) {
            listener.onMediaSeekTo(to);
        }
    }

    public int getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void mute(boolean mute) {
        this.mute = mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMediaLifecycleListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setRootViewClickListener(RootViewClickListener listener) {
        view.setOnClickListener(listener == null ? null : v -> listener.onRootViewClick());
    }

    public View getView() {
        return view;
    }

    public void release() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void destroy() {
        release();
        listener = null;
    }
}
