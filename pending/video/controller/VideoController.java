/*
 * Overlays a bottom control bar on a TaoLiveVideoView and keeps it in step with playback.
 * inflateController builds the bar and calls setupListeners, which starts a Handler loop:
 * updateProgress reschedules itself every 700 ms to refresh the times, the 0–1000 seek bar and the
 * buffer bar. onPrepared, onCompletion and onError reset the controls, while b and c swap the play
 * icon and stop or restart that loop. Seek-bar drags collect a target in pendingPosition and act
 * on it when the finger lifts. Fullscreen moves the video view into the window's decor view and
 * animates a 90° rotation with translation and resizing, then moves it back on exit. The animating
 * flag blocks a second transition until the running one ends.
 */
package video.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.tmoversea.android.R;

import java.util.Locale;

import util.DensityUtils;
import video.config.VideoConfig;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 该类结合 ScreenOrientationHelper, inflateController()/hideControls()/showControls(),
 * setPositionListener(PositionListener), resetProgress() 配合该类所需的xml,达到播放的toggle控制、toggle全屏/非全屏功能
 * <p>
 * - 非全屏/全屏在竖屏下实现.
 * - 暂停/播放实现
 * - 进度调节实现
 * - 隐藏/显示实现
 * - 播放、暂停状态updatePlayState()
 *
 */
public class VideoController implements SeekBar.OnSeekBarChangeListener, Handler.Callback,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
        TaoLiveVideoView.l_2, TaoLiveVideoView.k_2, ScreenOrientationHelper.OrientationListener {
    public TaoLiveVideoView videoView;
    /**
     * Non-null exactly while the progress loop runs: startProgressUpdates creates it,
     * stopProgressUpdates clears it, and updateProgress stops rescheduling once it is null.
     */
    public Handler handler;
    /**
     * True from the first user-driven progress change until the finger is lifted; while set,
     * updateProgress leaves the time text and seek bar alone so the drag is not overwritten.
     */
    public boolean userSeeking = false;
    public PositionListener positionListener;
    public SeekListener seekListener;
    public ControllerViews controllerViews;
    public View controllerView;
	/**
	 * Makes inflateController run once; controllerViews stays null until then, which is why most
	 * methods return early on null.
	 */
	public boolean controllerInflated = false;
	
	public Context context;
	public ViewGroup parentView;
	public FullscreenInterceptor fullscreenInterceptor;
	/**
	 * Flipped at the start of toggleFullscreen before any animation runs, and set again by the
	 * enter and exit animation end listeners.
	 */
	public boolean isFullscreen=false;

	/**
	 * Parent slot and layout params to restore on exit; originalLayoutParams is captured on the
	 * first enterFullscreen only and reused afterwards, like parentView and decorView.
	 */
	public int originalIndex;
	public ViewGroup.LayoutParams originalLayoutParams;
	public FrameLayout decorView;
	/**
	 * Limits the API 18 FLAG_FULLSCREEN write to once per enter animation; reset at the top of
	 * enterFullscreen.
	 */
	public boolean fullscreenFlagSet;
	public int originalWidth, originalHeight;
	/**
	 * screenWidth is measured once and then cached while non-zero; screenHeight is recomputed by
	 * getAvailableHeight on every transition.
	 */
	public int screenWidth, screenHeight;

    /**
     * Serves two roles: the last position shown by updateProgress, so unchanged ticks are skipped,
     * and the seek target in ms built by onProgressChanged during a drag.
     */
    public int pendingPosition = 0;
    /**
     * Window coordinates of the video view taken just before entering fullscreen; used as margins
     * in the decor view and as the base of both animations' translations.
     */
    public int []originalLocation = new int[2];
    public float originalTranslationX, originalTranslationY;

    public boolean animating;//进入/退出动画开始到动画结束这个过程为true
    public AnimatorSet enterAnimator, exitAnimator;

    public ScreenOrientationHelper orientationHelper;


    /**
     * The video view receives this controller through five one-letter calls; orientationHelper is
     * created only for an Activity context, so the fullscreen end listeners check it for null.
     */
    public VideoController(Context context, TaoLiveVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
        videoView.G(this);
        videoView.H(this);
        videoView.K(this);
        videoView.L(this);
        videoView.J(this);
		if(context instanceof Activity){
			orientationHelper = new ScreenOrientationHelper((Activity)context);
		}
    }

    public static interface FullscreenInterceptor {
        boolean canEnterFullscreen();

        boolean canExitFullscreen();
    }
    
    /**
     * Both hideControls and showControls do nothing before inflateController, because
     * controllerViews is null until then.
     */
    public void hideControls() {
    	if(controllerViews==null){
    		return;
    	}
        if (controllerViews.layout != null) {
            controllerViews.layout.setVisibility(View.GONE);
        }
    }
    
    public void showControls() {
    	if(controllerViews==null){
    		return;
    	}
        if (controllerViews.layout != null) {
            controllerViews.layout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Must run after controllerViews is assigned, since it dereferences it without a check;
     * inflateController calls it last.
     */
    public final void setupListeners() {
        if (controllerViews.playButton != null) {
            controllerViews.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(videoView.isPlaying()){
        				videoView.E();
        				controllerViews.playButton.setImageResource(controllerViews.startIcon);
        			}else{
        				videoView.S();
        				controllerViews.playButton.setImageResource(controllerViews.pauseIcon);
        			}
                }
            });
            // The initial icon reflects whether the view is already playing when the bar is
            // attached.
            if(videoView.isPlaying()){
				controllerViews.playButton.setImageResource(controllerViews.pauseIcon);
			}else{
				controllerViews.playButton.setImageResource(controllerViews.startIcon);
			}
        }
        
        if(controllerViews.fullscreenButton!=null){
        	controllerViews.fullscreenButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// Passes false so the button path animates, unlike the auto-rotate path, which
                	// only flips state.
                	toggleFullscreen(false);
                }
            });
        }

        if (controllerViews.seekBar != null) {
            controllerViews.seekBar.setOnSeekBarChangeListener(this);
            // Progress is kept in thousandths of the duration, e.g. 250 means a quarter through;
            // updateProgress and onProgressChanged both use this scale.
            controllerViews.seekBar.setMax(1000);
        }

        if (controllerViews.currentTime != null) {
            controllerViews.currentTime.setText(context.getString(R.string.avsdk_defaulttime));
        }
        if (controllerViews.totalTime != null) {
            controllerViews.totalTime.setText(context.getString(R.string.avsdk_defaulttime));
        }

        // Calling this again while the loop runs is harmless, since startProgressUpdates only acts
        // when handler is null.
        startProgressUpdates();
        showControls();
    }

    /**
     * Shows the start icon and stops the progress loop. The icon change is posted with
     * runOnUiThread so it runs on the UI thread whichever thread calls b, and it is skipped when
     * the context is not an Activity.
     */
    @Override
    public void b(IMediaPlayer mp) {
    	if(controllerViews==null){
    		return;
    	}
    	if (controllerViews.playButton != null) {
    		if(context instanceof Activity){
    			((Activity)context).runOnUiThread(new Runnable(){

					@Override
					public void run() {
						controllerViews.playButton.setImageResource(controllerViews.startIcon);
					}
    				
    			});
    		}
        }
    	stopProgressUpdates();
    }

    /**
     * Counterpart of b: shows the pause icon and restarts the progress loop, with the same
     * Activity condition on the icon.
     */
    @Override
    public void c(IMediaPlayer mp) {
    	if(controllerViews==null){
    		return;
    	}
    	if (controllerViews.playButton != null) {
    		if(context instanceof Activity){
    			((Activity)context).runOnUiThread(new Runnable(){

					@Override
					public void run() {
						controllerViews.playButton.setImageResource(controllerViews.pauseIcon);
					}
    				
    			});
    		}
        }
        startProgressUpdates();
    }

    /**
     * Consumes the key event only in fullscreen, leaving fullscreen through the animated path;
     * otherwise it returns false so the event is passed on.
     */
    @Override
    public boolean a(KeyEvent e) {
    	
        if(this.isFullscreen){
        	toggleFullscreen(false);
        	return true;
        }else{
        	return false;
        }
    }

    public static interface PositionListener {
        public void onPositionChanged(int position);
    }

    public static interface SeekListener {
        public void onSeekingChanged(boolean seeking);
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }
    
    public void setFullscreenInterceptor(FullscreenInterceptor fullscreenInterceptor) {
        this.fullscreenInterceptor = fullscreenInterceptor;
    }
    
    /**
     * Stops the loop before zeroing pendingPosition so no tick runs in between; ticks resume only
     * when startProgressUpdates is called again, as c does. Total time is left as it was.
     */
    public void resetProgress() {
    	if(controllerViews==null){
    		return;
    	}

        stopProgressUpdates();
            
        pendingPosition = 0;
        if (controllerViews.playButton != null) {
            controllerViews.playButton.setImageResource(controllerViews.startIcon);
        }
        if (controllerViews.currentTime != null) {
            controllerViews.currentTime.setText(formatTime(0));
        }
        if (controllerViews.seekBar != null) {
            controllerViews.seekBar.setProgress(0);
            controllerViews.seekBar.setSecondaryProgress(0 * 10);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        resetProgress();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
    	resetProgress();
    	return false;
    }

    /**
     * Resets first, which also stops the progress loop, then fills in the total time; a negative
     * duration leaves the total-time text unchanged.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
    	if(controllerViews==null){
    		return;
    	}
        resetProgress();

        int duration = videoView.getDuration();
        if (duration >= 0 && controllerViews.totalTime != null) {
            controllerViews.totalTime.setText(formatTime(duration));
        }
    }

    public void updatePlayState(){
    	if(controllerViews==null){
    		return;
    	}
    	if(videoView.isPlaying()){
    		if(controllerViews.playButton != null){
        		controllerViews.playButton.setImageResource(controllerViews.pauseIcon);
    		}
    	}else{
    		if(controllerViews.playButton != null){
        		controllerViews.playButton.setImageResource(controllerViews.startIcon);
    		}
    	}
    	if(isFullscreen){
    		if (controllerViews.fullscreenButton != null) {
    			controllerViews.fullscreenButton.setImageResource(controllerViews.unfullscreenIcon);
    		}
    	}else{
    		if (controllerViews.fullscreenButton != null) {
    			controllerViews.fullscreenButton.setImageResource(controllerViews.fullscreenIcon);
    		}
    	}
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 1 is used, sent by startProgressUpdates and updateProgress; returning
        // false lets the Handler's own handleMessage run as well.
        if (msg.what == 1) {
            updateProgress();
        } 
        return false;
    }

    /**
     * One tick of the progress loop. It refreshes the UI only when the position moved and no drag
     * is in progress, then reschedules itself 700 ms later while handler is set.
     */
    public final void updateProgress() {
    	if(controllerViews==null||videoView==null){
    		return;
    	}
    	
        // A null handler means stopProgressUpdates ran; returning here ends the loop.
        if(handler==null)
            return;
        
        int position = videoView.getCurrentPosition();
        if (!userSeeking && position!=pendingPosition) {
        	pendingPosition = position;
        	int duration = videoView.getDuration();
            int pos = 0;
            int percent = 0;
            if (duration > 0) {
                // Example: position 30000 and duration 120000 give ceil(0.25 × 1000) = 250; with a
                // duration of 0 or less both bars fall back to 0.
                pos = (int) Math.ceil(position * 1.0f / duration * 1000.0f);
                percent = videoView.getBufferPercentage();
            }
            if (controllerViews.totalTime != null) {
                controllerViews.totalTime.setText(formatTime(duration));
            }
            if (controllerViews.currentTime != null) {
                controllerViews.currentTime.setText(formatTime(position));
            }
            if (controllerViews.seekBar != null) {
                controllerViews.seekBar.setProgress(pos);
                // The buffer percentage, 0–100, is scaled by 10 onto the 0–1000 bar, e.g. 40
                // becomes 400.
                controllerViews.seekBar.setSecondaryProgress(percent * 10);
            }
            if (positionListener != null) {
                positionListener.onPositionChanged(position);
            }
        }
        
        handler.sendEmptyMessageDelayed(1, 700);
    }
    
    public final void startProgressUpdates() {
        if (handler == null) {
        	handler = new Handler(this);
            // Only a new handler schedules the first tick, so repeated calls never start a second
            // loop.
            handler.sendEmptyMessageDelayed(1, 700);
        }
    }

    public final void stopProgressUpdates() {
        if (handler != null) {
            // Removes any queued tick as well, and clearing the field makes a tick already running
            // stop rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Full display height from Display.getRealMetrics, called through reflection; any failure is
     * printed and yields 0. The context must be an Activity or the cast throws.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = ((Activity) context).getWindowManager();

        int screenHeight = 0;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
			Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, outMetrics);
			screenHeight = outMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenHeight;
    }
    
    /**
     * Width counterpart of getScreenHeight, with the same Activity requirement and 0 on failure.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = ((Activity) context).getWindowManager();

        int screenWidth = 0;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
			Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, outMetrics);
			screenWidth = outMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenWidth;
    }

    public static int getDisplayHeight(Activity activty) {
        return ((WindowManager) activty.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the resource id is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Height the fullscreen layout uses, chosen by API level: on API 18 the display height; below
     * it the display height minus the status bar; above it the real screen height, further reduced
     * by DensityUtils.getNavigationBarHeight on API 26 and later.
     */
    public static int getAvailableHeight(Activity activty) {
        int avaliableHeight = 0;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            avaliableHeight = getDisplayHeight(activty);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            avaliableHeight = getDisplayHeight(activty) - getStatusBarHeight(activty);
        } else {
            avaliableHeight = getScreenHeight(activty);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                avaliableHeight -= DensityUtils.getNavigationBarHeight(activty);
            }
        }
        return avaliableHeight;
    }
    
    /**
     * Acts only above API 18 and on a non-null view, and writes the flags only when they differ
     * from the current value. Hiding sets fullscreen, hide-navigation and immersive-sticky
     * together; showing replaces them all with the visible flag.
     */
    public final void setSystemUiVisible(View target, boolean visible) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && target != null) {
        	int uiOptions = target.getSystemUiVisibility();
            int newUiOptions;
            if (visible) {
                newUiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            } else {
                newUiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            if (newUiOptions != uiOptions) {
            	target.setSystemUiVisibility(newUiOptions);
            }
        }
    }

    /**
     * Truncates to whole seconds and shows hours only when non-zero, e.g. 3725000 ms gives
     * 01:02:05 and 65000 ms gives 01:05.
     */
    public final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0){
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }else{
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
		// setProgress calls from updateProgress arrive with fromUser false and are ignored here.
		if (fromUser){
			userSeeking = true;
			// Maps the 0–1000 bar back to ms, e.g. 250 of a 120000 ms video gives 30000. Only the
			// time text updates here; pendingPosition is acted on in onStopTrackingTouch.
			pendingPosition = (int) (videoView.getDuration() * (pos / 1000f));
			if (controllerViews.currentTime != null) {
				controllerViews.currentTime.setText(formatTime(pendingPosition));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A target at or past a positive duration is handled as the end of the video. Otherwise
		// pendingPosition is passed to O; if the touch caused no user change, it still holds the
		// last position shown.
		int duration = videoView.getDuration();
        if(duration > 0 && pendingPosition >= duration){
            videoView.C();
            videoView.M();//当seek到duration时，认为整个视频播放完毕
        }else {
            videoView.O(pendingPosition);
        }
        // The listener receives whether the touch actually moved the bar, read before userSeeking
        // is cleared.
        if(seekListener!=null){
            seekListener.onSeekingChanged(userSeeking);
        }
        userSeeking = false;
	}

	/**
	 * Flips isFullscreen and the button icon at once. With isAutoRotate true only that state
	 * changes; otherwise the enter or exit animation runs when no interceptor is set or the
	 * interceptor answers false.
	 */
	public void toggleFullscreen(boolean isAutoRotate){
		if(controllerViews==null){
			return;
		}
		if(isFullscreen){
        	isFullscreen = false;
            if (controllerViews.fullscreenButton != null) {
    			controllerViews.fullscreenButton.setImageResource(controllerViews.fullscreenIcon);
    		}
            if(!isAutoRotate){
            	if(fullscreenInterceptor==null||!fullscreenInterceptor.canExitFullscreen()){
            		exitFullscreen();
            	}
            }
        }else{
        	isFullscreen = true;
            if (controllerViews.fullscreenButton != null) {
    			controllerViews.fullscreenButton.setImageResource(controllerViews.unfullscreenIcon);
    		}
            if(!isAutoRotate){
            	if(fullscreenInterceptor==null||!fullscreenInterceptor.canEnterFullscreen()){
            		enterFullscreen();
            	}
            }
        }
	}
	
	/**
	 * Builds the bar once from avsdk_video_bottom_controller with the application context and no
	 * parent, adds it over the video view filling it (-1 is MATCH_PARENT), then wires the
	 * listeners.
	 */
	public void inflateController() {
		if(controllerInflated){
			return;
		}
    	controllerView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.avsdk_video_bottom_controller,null, false);
    	controllerViews = new ControllerViews();
    	controllerViews.layout = controllerView.findViewById(R.id.video_controller_layout);
    	controllerViews.playLayout = controllerView.findViewById(R.id.video_controller_play_layout);
    	controllerViews.playButton = (ImageView)controllerView.findViewById(R.id.video_controller_play_btn);
    	controllerViews.currentTime = (TextView)controllerView.findViewById(R.id.video_controller_current_time);
    	controllerViews.totalTime = (TextView)controllerView.findViewById(R.id.video_controller_total_time);
    	controllerViews.seekBar = (SeekBar)controllerView.findViewById(R.id.video_controller_seekBar);
    	controllerViews.fullscreenButton = (ImageView)controllerView.findViewById(R.id.video_controller_fullscreen);
    	controllerViews.playRateIcon = (TextView)controllerView.findViewById(R.id.video_controller_playrate_icon);
    	// The play-rate label exists in the layout but is hidden by this controller.
    	if (controllerViews.playRateIcon != null) {
            controllerViews.playRateIcon.setVisibility(View.GONE);
        }
    	controllerViews.pauseIcon=R.drawable.avsdk_video_btn_pause;
    	controllerViews.startIcon=R.drawable.avsdk_video_btn_start;
    	controllerViews.fullscreenIcon=R.drawable.avsdk_video_fullscreen;
    	controllerViews.unfullscreenIcon=R.drawable.avsdk_video_unfullscreen;
        videoView.addView(controllerView, new android.widget.FrameLayout.LayoutParams(-1, -1));
        controllerInflated = true;
        
        setupListeners();
    }

	/**
	 * Returns early without a parent, with a non-Activity context, while another transition runs,
	 * or when the config is null or playMode is 1. Otherwise animating stays true until the
	 * animation ends or is cancelled.
	 */
	@SuppressWarnings("deprecation")
	public final void enterFullscreen() {
		this.fullscreenFlagSet = false;
		if(videoView.getParent()==null||!(context instanceof Activity)||this.animating){
			return;
		}
		
		VideoConfig config = videoView.getConfig();
		if(config==null||config.playMode==1){
			return;
		}else{
			this.animating = true;
		}
		
		//记录当前状态
		if(parentView==null){
			parentView = (ViewGroup)videoView.getParent();
		}
        // Index and location are re-read on every entry, while parent, layout params and decor
        // view keep their first values.
        originalIndex = parentView.indexOfChild(videoView);
        if(originalLayoutParams==null){
        	originalLayoutParams = videoView.getLayoutParams();
        }
        originalLocation = new int[2];
        videoView.getLocationInWindow(originalLocation);
        originalTranslationX = videoView.getTranslationX();
        originalTranslationY = videoView.getTranslationY();
        if(decorView==null){
        	decorView = (FrameLayout)((Activity)context).getWindow().getDecorView();
    	}

        //隐藏系统栏
        setSystemUiVisible(decorView, false);
        screenWidth = this.screenWidth == 0 ? getScreenWidth(context) : this.screenWidth;
        screenHeight = getAvailableHeight((Activity) this.context);
        originalWidth = videoView.getWidth();
        originalHeight = videoView.getHeight();
        
        //replace videoview
        if(videoView.getParent()!=decorView){
        	parentView.removeView(videoView);
            FrameLayout.LayoutParams decorLayoutParams = new FrameLayout.LayoutParams(originalWidth, originalHeight);
            decorLayoutParams.gravity = Gravity.NO_GRAVITY;
            decorLayoutParams.topMargin = this.originalLocation[1];
            decorLayoutParams.leftMargin = this.originalLocation[0];
            decorView.addView(videoView, decorLayoutParams);
        }
        
        //动画
        int translationX = (this.screenWidth - this.screenHeight) / 2 - this.originalLocation[0];
        int adjustHeight = (this.screenHeight - this.screenWidth) / 2;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            adjustHeight += getStatusBarHeight(context);
        }
        int translationY = adjustHeight - this.originalLocation[1];
        
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(videoView, "translationX", translationX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(videoView, "translationY", translationY);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(videoView, "rotation", 0, 90);
        
        enterAnimator = new AnimatorSet();
        enterAnimator.setDuration(300);
        // The rotation and both translations play together over 300 ms.
        enterAnimator.play(rotationAnimator);
        enterAnimator.play(translationXAnimator);
        enterAnimator.play(translationYAnimator);
        enterAnimator.start();

        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)animation.getAnimatedValue();
                
                // 旋转中宽高互换：宽度趋向屏幕高度，高度趋向屏幕宽度
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Size interpolates linearly with the angle; at 45° a 1080×608 view is halfway to
                // 2160×1080, i.e. 1620×844.
                videoParams.width = (int) (originalWidth + (screenHeight - originalWidth) * animatedValue / 90);
                videoParams.height = (int) (originalHeight + (screenWidth - originalHeight) * animatedValue / 90);
                videoParams.topMargin = originalLocation[1];
                videoParams.leftMargin = originalLocation[0];
                videoView.setLayoutParams(videoParams);
                // On API 18 only, window FLAG_FULLSCREEN is set once the angle passes 20°, and
                // fullscreenFlagSet keeps it to one call per entry.
                if(animatedValue>20&&Build.VERSION.SDK_INT==Build.VERSION_CODES.JELLY_BEAN_MR2){
                	if(!fullscreenFlagSet){
	                	((Activity)VideoController.this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	                	fullscreenFlagSet=true;
                	}
                }
            }
        });

        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            	// Only a completed animation sets isFullscreen and notifies the orientation
            	// helper; a cancel clears animating but skips both.
            	animating = false;
            	videoView.requestLayout();
            	isFullscreen = true;
            	if(orientationHelper!=null){
            		orientationHelper.onFullscreenEntered(VideoController.this);
            	}
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            	animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
	}
	
	/**
	 * Uses the same guards as enterFullscreen and relies on parentView, originalIndex,
	 * originalLocation and the original size recorded by the last entry.
	 */
	@SuppressWarnings("deprecation")
	public final void exitFullscreen() {
		if(videoView.getParent()==null||!(context instanceof Activity)||this.animating){
			return;
		}
		
		VideoConfig config = videoView.getConfig();
		if(config==null||config.playMode==1){
			return;
		}else{
			this.animating = true;
		}
		
		//记录当前状态
		if(parentView==null){
			parentView = (ViewGroup)videoView.getParent();
		}
        screenWidth = this.screenWidth == 0 ? getScreenWidth(context) : this.screenWidth;
        screenHeight = getAvailableHeight((Activity) this.context);
        
        if(decorView==null){
        	decorView = (FrameLayout)((Activity)context).getWindow().getDecorView();
    	}
        setSystemUiVisible(decorView, true);
        // Undoes the API 18 FLAG_FULLSCREEN set during entry, and clears FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
    		WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
    		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    		((Activity)context).getWindow().setAttributes(attrs);
    		((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        
        //动画
        int adjustScreenWidth = -(screenWidth - originalWidth) / 2;

        int adjustScreenHeight = -(screenHeight - originalHeight) / 2;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        	adjustScreenHeight += -getStatusBarHeight(context) / 2;
        }
        int translationX = adjustScreenWidth + this.originalLocation[0];
        int translationY =  adjustScreenHeight + this.originalLocation[1];
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(videoView, "translationX", translationX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(videoView, "translationY", translationY);
        exitAnimator = new AnimatorSet();
        // Only an end value is given, so rotation runs from the current 90° back to 0, and the
        // size formula below shrinks the view from full screen to its original size.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(videoView, "rotation", 0f);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)animation.getAnimatedValue();
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                videoParams.width = (int) (originalWidth + (screenHeight - originalWidth) * animatedValue / 90);
                videoParams.height = (int) (originalHeight + (screenWidth - originalHeight) * animatedValue / 90);
                videoParams.gravity = Gravity.CENTER;
                videoView.setLayoutParams(videoParams);
            }
        });

        exitAnimator.setDuration(300);
        exitAnimator.play(rotationAnimator);
        exitAnimator.play(translationXAnimator);
        exitAnimator.play(translationYAnimator);
        exitAnimator.start();

        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            	animating = false;
            	// A null originalLayoutParams is replaced by centred frame params of the original
            	// size.
            	if(originalLayoutParams==null){
            		originalLayoutParams = new FrameLayout.LayoutParams(originalWidth, originalHeight);
            		((FrameLayout.LayoutParams)originalLayoutParams).gravity = Gravity.CENTER;
            	}
                // Puts the view back in its original slot with its original params and restores
                // the translations saved on entry, discarding the animation's translation.
                decorView.removeView(videoView);
                parentView.addView(videoView, originalIndex, originalLayoutParams);

                videoView.setTranslationX(originalTranslationX);
                videoView.setTranslationY(originalTranslationY);
                videoView.requestLayout();
                isFullscreen = false;
                if(orientationHelper!=null){
                	orientationHelper.onFullscreenExited(VideoController.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            	animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        
	}
}
