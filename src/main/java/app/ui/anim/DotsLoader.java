/*
 * Shows a two-dot loading animation in a small FrameLayout that the constructor adds to the given
 * parent, hidden at first. The constructor sizes and places the dots, then createAnimations builds
 * one AnimatorSet that slides the right dot out and back, then the left dot out and back. A
 * LoopListener restarts the set each time it ends, so the loop runs until hide removes that
 * listener; show re-attaches it before starting.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import lib.imagesearch.core.util.DensityUtils;

public class DotsLoader {

    public View leftDot, rightDot;
    /**
     * Both sizes start in dp and the constructor replaces them with pixel values, so read them
     * only after construction.
     */
    public int dotSize = 14;
    public int margin = 18;
    public FrameLayout container;
    public AnimatorSet animatorSet;
    public LoopListener loopListener;

    public DotsLoader(Context context, ViewGroup parent) {
        dotSize = DensityUtils.dp2px(dotSize);
        margin = DensityUtils.dp2px(margin);
        container = new FrameLayout(context);
        container.setVisibility(View.GONE);
        // Width fits two dots plus a margin on each side; for example, if dp2px doubles, dotSize
        // 28 and margin 36 give 36+28+28+36 = 128 px.
        container.setLayoutParams(new ViewGroup.LayoutParams(dotSize * 2 + margin * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftDot = new View(context);
        rightDot = new View(context);

        container.addView(leftDot);
        container.addView(rightDot);

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)leftDot.getLayoutParams();
        fl.width = dotSize;
        fl.height = dotSize;
        leftDot.setX(margin);

        fl = (FrameLayout.LayoutParams)rightDot.getLayoutParams();
        fl.width = dotSize;
        fl.height = dotSize;
        // The dots sit side by side: the left dot starts at margin and the right dot starts where
        // it ends (36 and 64 px in the example).
        rightDot.setX(margin + dotSize);

        GradientDrawable shape = new GradientDrawable();

        shape.setCornerRadius(dotSize / 2);
        shape.setColor(Color.parseColor("#FF8A1D"));
        leftDot.setBackgroundDrawable(shape);
        shape = new GradientDrawable();
        shape.setCornerRadius(dotSize / 2);
        shape.setColor(Color.parseColor("#FA3245"));
        rightDot.setBackgroundDrawable(shape);
        parent.addView(container);

        createAnimations();
    }

    public final void createAnimations() {
        animatorSet = new AnimatorSet();
        // The right dot travels to margin*2+dotSize so its far edge meets the container's right
        // edge (100+28 = 128 in the example); repeat count 1 with REVERSE sends each dot out and
        // back, 600 ms per dot.
        ObjectAnimator oam1 = ObjectAnimator.ofFloat(rightDot, "translationX", rightDot.getX(), margin * 2 + dotSize)
                .setDuration(300);
        oam1.setInterpolator(new DecelerateInterpolator());
        oam1.setRepeatCount(1);
        oam1.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator oam2 = ObjectAnimator.ofFloat(leftDot, "translationX", leftDot.getX(), 0)
                .setDuration(300);
        oam2.setInterpolator(new DecelerateInterpolator());
        oam2.setRepeatCount(1);
        oam2.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.playSequentially(oam1, oam2);
        loopListener = new LoopListener();
        animatorSet.addListener(loopListener);
    }

    public void hide() {
        hideAndStop();

    }

    public void hideAndStop() {
        container.setVisibility(View.GONE);
        // Listeners go before end() because end() fires onAnimationEnd, and LoopListener would
        // start the set again.
        animatorSet.removeAllListeners();
        animatorSet.end();
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        if (animatorSet.isRunning()) {
            animatorSet.removeAllListeners();
            animatorSet.end();
        }
        // Removing first keeps the listener attached once, so one end does not trigger two
        // restarts.
        animatorSet.removeListener(loopListener);
        animatorSet.addListener(loopListener);
        animatorSet.start();
    }

    public class LoopListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animatorSet.start();
        }
    }

}
