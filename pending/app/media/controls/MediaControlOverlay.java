/*
 * Builds the overlay that sits on top of a media player. It holds a FrameLayout with a centered
 * play button and, once created, a control panel docked at the bottom. The views are built in the
 * constructor. The panel and its event adapter are built either at once, when init is true, or
 * lazily on the first PLAY lifecycle event unless lazyInitDisabled is set. Most public methods
 * forward to the panel and do nothing while it is null. The panel in turn shows and hides the play
 * button through listener callbacks.
 */
package app.media.controls;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.mediaplay.MediaContext;
import com.taobao.mediaplay.MediaLifecycleType;
import com.taobao.tmoversea.android.R;

import app.media.PlayerLifecycleListener;
import lib.imagesearch.core.util.DensityUtils;

public class MediaControlOverlay implements PlayerLifecycleListener, PlaybackListener {

    public FrameLayout container;
    public ControlPanel controlPanel;
    public MediaEventAdapter eventAdapter;
    public MediaContext mediaContext;
    public PlaybackListener seekListener;
    public ImageView playButton;

    /**
     * When true, onLifecycleChanged never creates the panel, so it exists only if the constructor
     * got init true or initController is called directly.
     */
    public boolean lazyInitDisabled;

    /**
     * Views must exist before initController, because it adds the panel to container; with init
     * false the panel waits for the first PLAY lifecycle event.
     */
    public MediaControlOverlay(MediaContext context, boolean init) {
        this.mediaContext = context;
        initViews();
        if (init) {
            initController();
        }
    }

    /**
     * Like every panel-forwarding method here, this does nothing until initController has run.
     */
    public void attachView(View masterView) {
        if (controlPanel == null) {
            return;
        }
        controlPanel.bindView(masterView);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void startController() {
        if (controlPanel == null) {
            return;
        }
        controlPanel.start();
    }

    public void stopController() {
        if (controlPanel == null) {
            return;
        }
        controlPanel.stop();
    }

    /**
     * Only a VISIBLE button is changed, and one already INVISIBLE is left as is; showPlayButton,
     * by contrast, turns either hidden state into VISIBLE.
     */
    public void hidePlayButton() {
        if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
        }
    }

    public void showPlayButton() {
        if (playButton != null && playButton.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early once a panel exists, so repeated calls, such as the constructor followed by a
     * PLAY event, never add a second panel view or register listeners twice. The panel is added
     * after the play button, so the FrameLayout draws it above the button, spanning full width at
     * the bottom with its own height.
     */
    public final void initController() {
        if (controlPanel != null) {
            return;
        }
        eventAdapter = new MediaEventAdapter(mediaContext, container);
        controlPanel = new ControlPanel(mediaContext);
        // Hands over any listener stored earlier by setSeekListener.
        controlPanel.setSeekListener(this.seekListener);
        container.addView(controlPanel.getView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // From here on both the adapter and the panel receive the video's media callbacks.
        mediaContext.getVideo().addMediaListener(eventAdapter);
        mediaContext.getVideo().addMediaListener(controlPanel);
        // The panel decides when the center button appears; these callbacks only toggle its
        // visibility.
        controlPanel.setListener(new ControlPanel.ControlPanelListener() {
            @Override
            public void onShowPlayButton() {
                showPlayButton();
            }

            @Override
            public void onHidePlayButton() {
                hidePlayButton();
            }
        });
    }

    public final void initViews() {
        container = new FrameLayout(mediaContext.getContext());

        // Icon ids are kept in fields so showPauseIcon and showPlayIcon can swap the image later.
        pauseIconRes = R.drawable.mediaplay_sdk_pause;
        playIconRes = R.drawable.mediaplay_sdk_play;
        playButton = new ImageView(mediaContext.getContext());
        // Starts hidden and appears only through showPlayButton, either called directly or
        // triggered by the panel.
        playButton.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.mediaplay_sdk_play);
        // The value 62.0f goes through DensityUtils.dip2px for both width and height, giving a
        // square button centered in the container.
        container.addView(playButton,
            new FrameLayout.LayoutParams(DensityUtils.dip2px(mediaContext.getContext(), 62.0f), DensityUtils.dip2px(mediaContext.getContext(), 62.0f), Gravity.CENTER));

        // Switches playback depending on the current video state
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 pauses, state 2 calls playVideo, and any other state calls startVideo.
                // Each branch first checks the context and the video for null, so a click does
                // nothing when either is missing.
                if (getMediaContext(MediaControlOverlay.this) != null && getMediaContext(MediaControlOverlay.this).getVideo() != null && getMediaContext(MediaControlOverlay.this).getVideo().getVideoState() == 1) {
                    getMediaContext(MediaControlOverlay.this).getVideo().pauseVideo();
                } else if (getMediaContext(MediaControlOverlay.this) != null && getMediaContext(MediaControlOverlay.this).getVideo() != null && getMediaContext(MediaControlOverlay.this).getVideo().getVideoState() == 2) {
                    getMediaContext(MediaControlOverlay.this).getVideo().playVideo();
                } else if (getMediaContext(MediaControlOverlay.this) != null && getMediaContext(MediaControlOverlay.this).getVideo() != null && getMediaContext(MediaControlOverlay.this).getVideo().getVideoState() != 2) {
                    getMediaContext(MediaControlOverlay.this).getVideo().startVideo();
                }
            }
        });
    }

    public int pauseIconRes;
    public int playIconRes;

    /**
     * Static accessor the click listener uses to read mediaContext.
     */
    public static MediaContext getMediaContext(MediaControlOverlay overlay) {
        return overlay.mediaContext;
    }

    /**
     * The panel reference is kept after destroy, so later forwarding calls still reach it and
     * initController will not build a new one.
     */
    public void destroyController() {
        if (controlPanel == null) {
            return;
        }
        controlPanel.destroy();
    }

    /**
     * Works before or after the panel exists: the listener is stored for initController and, if
     * the panel is already built, passed on at once.
     */
    public void setSeekListener(PlaybackListener listener) {
        this.seekListener = listener;
        if (controlPanel != null) {
            controlPanel.setSeekListener(listener);
        }
    }

    /**
     * Only the image changes; visibility is left untouched.
     */
    public void showPauseIcon() {
        if (playButton != null) {
            playButton.setImageResource(pauseIconRes);
        }
    }

    public void showPlayIcon() {
        if (playButton != null) {
            playButton.setImageResource(playIconRes);
        }
    }

    public void refreshController() {
        if (controlPanel == null) {
            return;
        }
        controlPanel.refresh();
    }

    public void updateController() {
        if (controlPanel == null) {
            return;
        }
        controlPanel.update();
    }

    @Override
    public void onLifecycleChanged(MediaLifecycleType type) {
        // Lazy creation: only a PLAY event builds the panel, once, and only while lazyInitDisabled
        // is false.
        if (MediaLifecycleType.PLAY == type && controlPanel == null && !this.lazyInitDisabled) {
            initController();
        }
    }

    @Override
    public void seekTo(int time) {
    }

    @Override
    public void onStop() {

    }

    /**
     * Reports false while no panel has been created.
     */
    public boolean isControllerVisible() {
        return controlPanel == null ? false : controlPanel.isVisible();
    }
}
