/*
 * Adapts a TaoLiveVideoView to the VideoPlayer contract. The constructor finishes the VideoConfig,
 * hands it to the view, then registers view listeners that forward events to whatever
 * PlayerListener is set. Each listener reads the field when it fires and skips null, so
 * setListener can be called at any time. The live flag turns seeking, looping, progress tracking
 * and position into no-ops or zero. A VideoController is created lazily, only when progress
 * tracking is first turned on.
 */
package video.player;

import android.content.Context;
import android.view.View;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import app.media.avsdk.widget.view.RenderView;
import app.media.avsdk.widget.view.VideoConfig;

import app.media.config.VideoConfigAdapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.controller.VideoController;

public class LiveVideoPlayer extends VideoPlayer {
    public TaoLiveVideoView videoView;
    public VideoController cacheController;
    public boolean live;
    public Context context;
    public PlayerListener listener;
    /**
     * Together with ready, this lets the surface callback call S at most once, until something
     * sets this back to true.
     */
    public boolean resumeAllowed = true;
    public VideoConfig options;
    public boolean ready;
    public boolean muted = false;

    /**
     * A caller-supplied options object is mutated in place and referer is then ignored; referer is
     * applied only to freshly created options.
     */
    public LiveVideoPlayer(Context context, boolean live, String referer, VideoConfig options) {
        this.context = context;
        this.live = live;
        if (options != null) {
            // reuse video options
            this.options = options;
            this.options.configMode = 3;
        } else {
            // new options
            this.options = new VideoConfig("AliWeexVideo");
            this.options.referer = referer;
        }
        this.options.viewMode = 2;
        // Stream type is 0 for live and 2 for non-live; viewMode is forced to 2 in both branches.
        this.options.streamType = (live ? 0 : 2);
        videoView = new TaoLiveVideoView(context);
        // The config adapter is installed only when the caller supplied options.
        if (options != null) {
            videoView.setConfigAdapter(VideoConfigAdapter.configAdapter);
        }
        // Options reach the view only after every field above is set.
        videoView.x(this.options);
        videoView.setSurfaceListener(new TaoLiveVideoView.m_2() {
            @Override
            public void a() {
                // The same view method that start() calls runs only when setReady(true) was called
                // first and no earlier callback consumed resumeAllowed.
                if (ready && resumeAllowed) {
                    videoView.S();
                    resumeAllowed = false;
                }
            }

            @Override
            public void b() {

            }
        });

        videoView.G(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });

        videoView.H(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (listener != null) {
                    // Only the third callback argument is forwarded as the error code; the first
                    // int is dropped.
                    listener.onError(i1);
                }
                return false;
            }
        });

        videoView.L(new TaoLiveVideoView.l_2() {
            @Override
            public void c(IMediaPlayer iMediaPlayer) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });

        videoView.J(new TaoLiveVideoView.k_2() {
            @Override
            public void b(IMediaPlayer iMediaPlayer) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        });

        videoView.I(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, long l, long i, long l1, Object o) {
                // The long code is narrowed to int before matching; only 3, 701 and 702 reach the
                // listener, and every code returns true.
                switch ((int) l) {
                    case 3: // video rendering started
                        if (listener != null) {
                            listener.onFirstFrame();
                        }
                        break;
                    case 701: // buffering started
                        if (listener != null) {
                            listener.onBufferingStart();
                        }
                        break;
                    case 702: // buffering ended
                        if (listener != null) {
                            listener.onBufferingEnd();
                        }
                        break;
                }
                return true;
            }
        });
        videoView.K(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    @Override
    public void setCacheEnabled(boolean value) {

    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void release() {
        videoView.M();
    }

    @Override
    public void setReady(boolean value) {
        ready = value;
    }

    @Override
    public void setProgressTracking(boolean value) {
        // Live players never create or show a controller.
        if (live) {
            return;
        }
        if (value) {
            // Created once and reused; passing false later only hides the controls and keeps the
            // controller.
            if (cacheController == null) {
                cacheController = new VideoController(context, videoView);
                cacheController.inflateController();
                cacheController.setPositionListener(new VideoController.PositionListener() {
                    @Override
                    public void onPositionChanged(int pos) {
                        if (null != listener) {
                            // Integer division truncates, so pos 2999 gives onProgress(1) and pos
                            // 999 gives onProgress(0).
                            listener.onProgress(pos / 1000);
                        }
                    }
                });
                cacheController.setFullscreenInterceptor(new VideoController.FullscreenInterceptor() {
                    @Override
                    public boolean canEnterFullscreen() {
                        // Both hooks forward to the view's u, true for enter and false for exit,
                        // and return false to the controller.
                        videoView.u(true);
                        return false;
                    }

                    @Override
                    public boolean canExitFullscreen() {
                        videoView.u(false);
                        return false;
                    }
                });
            }
            // Runs on every true call, including when the controller already existed.
            cacheController.showControls();
            cacheController.updatePlayState();
        } else {
            if (cacheController != null) {
                cacheController.hideControls();
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        if (live) {
            // no seeking for realtime stream
            return;
        }
        // The long is narrowed to int, so positions beyond the int range wrap.
        videoView.O((int) pos);
    }

    @Override
    public void setLooping(boolean looping) {
        if (live) {
            // no looping for realtime stream
            return;
        }
        videoView.setLooping(looping);
    }

    @Override
    public void setDataSource(String url) {
        videoView.setVideoPath(url);
    }

    @Override
    public void setListener(PlayerListener l) {
        this.listener = l;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        // Kept locally so isMuted answers without querying the view.
        this.muted = muted;
        videoView.setMuted(muted);
    }

    @Override
    public void setScaleType(String scaleType) {
        RenderView renderView = videoView.getRenderView();
        // Only "contain" (0) and "cover" (1) change the ratio; null, any other value, or a missing
        // render view leave it unchanged.
        if (renderView != null) {
            if ("contain".equals(scaleType)) {
                // fit
                renderView.setAspectRatio(0);
            } else if ("cover".equals(scaleType)) {
                // fill
                renderView.setAspectRatio(1);
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        // The same volume goes to both arguments.
        videoView.R(volume, volume);
    }

    @Override
    public void start() {
        videoView.S();
    }

    @Override
    public void pause() {
        videoView.E();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getVideoWidth() {
        return videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public long getPosition() {
        // Non-live positions are truncated by integer division, e.g. 4500 becomes 4; live always
        // reports 0.
        return live ? 0 : videoView.getCurrentPosition() / 1000;
    }
}
