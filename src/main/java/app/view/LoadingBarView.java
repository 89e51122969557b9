/*
 * Full-frame loading indicator that inflates a layout holding a spinner image and a background
 * view, then on startSpin dims the background and rotates the spinner without end.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

public class LoadingBarView extends FrameLayout {
    public View background;
    public Context context;
    public ImageView spinner;

    public LoadingBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor; startSpin relies on spinner and background being found here, and
     * a layout without these ids would make startSpin throw.
     */
    public final void initViews() {
        View.inflate(this.context, R.layout.global_ui_loading_bar_circle, this);
        this.spinner = (ImageView) findViewById(R.id.loading_bar_circle);
        this.background = findViewById(R.id.loading_bar_bg);
    }

    public void startSpin() {
        // 0.5f and 0.5f relative to the view itself pivot the spinner about its own center.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 125 out of 255 leaves the background drawable about half opaque.
        this.background.getBackground().setAlpha(125);
        // The linear 700 ms turn repeats until the animation is cleared.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(700);
        // Calling startSpin again replaces the running animation with a new one that starts at 0
        // degrees.
        this.spinner.startAnimation(rotateAnimation);
    }
}
