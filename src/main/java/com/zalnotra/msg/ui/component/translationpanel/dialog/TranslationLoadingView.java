/*
 * Compound view that inflates a red and a blue dot and moves each one around its own square, whose
 * side is 0.3 of the parent's size. Each dot has four 400 ms TranslateAnimation steps, and each
 * step starts at the offset where the previous one ended. The view listens to all eight animations
 * and, in onAnimationEnd, starts the step after the one that ended, so the chain repeats until the
 * looping flag is cleared. startLoading sends the red dot down and the blue dot up, so the two
 * always move in opposite directions; stopLoading clears the flag and both animations.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

public class TranslationLoadingView extends LinearLayout implements Animation.AnimationListener {
    public Context context;

    public ImageView blueDot;
    public ImageView redDot;

    /**
     * Guards the chain: once it is false, onAnimationEnd restarts nothing. It starts true, and
     * startLoading sets it true again after a stop.
     */
    public boolean looping = true;

    /**
     * Red path in parent fractions: step one goes from (0,0) to (0,0.3), step two to (-0.3,0.3),
     * step three to (-0.3,0), and step four back to (0,0).
     */
    public TranslateAnimation redStepOne;
    public TranslateAnimation redStepTwo;
    public TranslateAnimation redStepThree;
    public TranslateAnimation redStepFour;

    /**
     * Blue path: step three goes from (0,0) to (0,-0.3), step four to (0.3,-0.3), step one to
     * (0.3,0), and step two back to (0,0), the point mirror of red.
     */
    public TranslateAnimation blueStepOne;
    public TranslateAnimation blueStepTwo;
    public TranslateAnimation blueStepThree;
    public TranslateAnimation blueStepFour;

    /**
     * The single constructor takes an AttributeSet, the form used when inflating from XML.
     * setupView inflates the children before building the animations that target them.
     */
    public TranslationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public final void setupView(Context context) {
        this.context = context;
        inflateViews();
        initRedAnimations();
        initBlueAnimations();
    }

    public final void inflateViews() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the returned root is this view and its lookups find the dots.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_im_chatting_translation_loading_view, this);
        blueDot = root.findViewById(R.id.translation_loading_blue);
        redDot = root.findViewById(R.id.translation_loading_red);
    }

    public final void initRedAnimations() {
        // The arguments are x from, x to, y from and y to, each a fraction of the parent's size,
        // so 0.3 means 30 percent. This step moves down by 0.3 while x stays at 0.
        redStepOne = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f
        );
        redStepOne.setDuration(400L);
        // fillAfter holds the dot at the step's end offset until the next step starts from that
        // same offset, so no jump shows between steps.
        redStepOne.setFillAfter(true);
        redStepOne.setAnimationListener(this);

        redStepTwo = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f
        );
        redStepTwo.setDuration(400L);
        redStepTwo.setFillAfter(true);
        redStepTwo.setAnimationListener(this);

        redStepThree = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        redStepThree.setDuration(400L);
        redStepThree.setFillAfter(true);
        redStepThree.setAnimationListener(this);

        redStepFour = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        redStepFour.setDuration(400L);
        redStepFour.setFillAfter(true);
        redStepFour.setAnimationListener(this);
    }

    public final void initBlueAnimations() {
        blueStepOne = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        blueStepOne.setDuration(400L);
        blueStepOne.setFillAfter(true);
        blueStepOne.setAnimationListener(this);

        blueStepTwo = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        blueStepTwo.setDuration(400L);
        blueStepTwo.setFillAfter(true);
        blueStepTwo.setAnimationListener(this);

        blueStepThree = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f
        );
        blueStepThree.setDuration(400L);
        blueStepThree.setFillAfter(true);
        blueStepThree.setAnimationListener(this);

        blueStepFour = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.3f
        );
        blueStepFour.setDuration(400L);
        blueStepFour.setFillAfter(true);
        blueStepFour.setAnimationListener(this);
    }

    public void startLoading() {
        looping = true;
        // Red starts at step one (down) and blue at step three (up). With equal 400 ms steps, each
        // lap takes 1600 ms.
        redDot.startAnimation(redStepOne);
        blueDot.startAnimation(blueStepThree);
    }

    public void stopLoading() {
        // The flag is cleared before the animations, so any end callback that arrives afterwards
        // starts nothing.
        looping = false;
        redDot.clearAnimation();
        blueDot.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    // Each dot moves around a square; every finished step starts the next one
    @Override
    public void onAnimationEnd(Animation animation) {
        // One listener serves all eight animations, so the ended step is found by identity. A red
        // step matches only the first chain and a blue step only the second.
        if (!looping) {
            return;
        }
        if (animation == redStepFour) {
            // Clearing first replaces the held fill-after transform with the next step, whose
            // start offset matches it.
            redDot.clearAnimation();
            redDot.startAnimation(redStepOne);
        } else if (animation == redStepOne) {
            redDot.clearAnimation();
            redDot.startAnimation(redStepTwo);
        } else if (animation == redStepTwo) {
            redDot.clearAnimation();
            redDot.startAnimation(redStepThree);
        } else if (animation == redStepThree) {
            redDot.clearAnimation();
            redDot.startAnimation(redStepFour);
        }

        if (animation == blueStepFour) {
            blueDot.clearAnimation();
            blueDot.startAnimation(blueStepOne);
        } else if (animation == blueStepOne) {
            blueDot.clearAnimation();
            blueDot.startAnimation(blueStepTwo);
        } else if (animation == blueStepTwo) {
            blueDot.clearAnimation();
            blueDot.startAnimation(blueStepThree);
        } else if (animation == blueStepThree) {
            blueDot.clearAnimation();
            blueDot.startAnimation(blueStepFour);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
