/*
 * Rotates a TextSwitcher through a list of strings, sliding each new line up from below while
 * fading it in and pushing the old one up and out. start shows the first text, builds both
 * animations from the switcher's height and schedules rotateTask. rotateTask advances to the next
 * text and reposts itself every interval milliseconds on the handler until stopRotation removes
 * it. Rotation is only scheduled when there are at least two texts.
 */
package app.detail.model;

import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

public class TextCarousel {
    public long interval = 2000; // default interval 2s
    public TextSwitcher textSwitcher;
    public List<String> texts;

    public AnimationSet inAnimation;
    public AnimationSet outAnimation;

    public String currentText;

    /**
     * Bound to the looper of the thread that constructs the carousel, so rotation runs on that
     * thread.
     */
    public Handler handler = new Handler();

    public TextCarousel(TextSwitcher textSwitcher, List<String> texts) {
        this.textSwitcher = textSwitcher;
        this.texts = texts;
    }

    public int index;

    public void start() {
        index = 0;
        if (texts == null || texts.size() == 0) {
            return;
        }
        if (textSwitcher == null) {
            return;
        }
        String str = texts.get(0);
        // Returns before rescheduling when the first text is already showing, so a repeat call
        // with the same list does not restart the rotation.
        if (TextUtils.equals(str, currentText)) {
            return;
        }
        textSwitcher.setText(str);
        currentText = str;
        buildAnimations();
        textSwitcher.setInAnimation(inAnimation);
        textSwitcher.setOutAnimation(outAnimation);
        startRotation();
    }

    public final void buildAnimations() {
        int height = textSwitcher.getHeight();
        // A switcher not yet laid out reports 0, so it is measured unconstrained to get a usable
        // slide distance.
        if (height <= 0) {
            textSwitcher.measure(0, 0);
            height = textSwitcher.getMeasuredHeight();
        }

        inAnimation = new AnimationSet(true);
        outAnimation =  new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        TranslateAnimation translation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, height, TranslateAnimation.ABSOLUTE, 0f);
        inAnimation.addAnimation(alpha);
        inAnimation.addAnimation(translation);
        inAnimation.setDuration(300);

        alpha = new AlphaAnimation(1f, 0f);
        translation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, -height);
        outAnimation.addAnimation(alpha);
        outAnimation.addAnimation(translation);
        outAnimation.setDuration(300);
    }

    public final void showNext() {
        // Wraps around: with three texts, index 2 becomes 3 % 3 = 0.
        index = (++index) % texts.size();
        textSwitcher.setText(texts.get(index));
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public TextCarousel setTexts(List<String> texts) {
        this.texts = texts;
        return this;
    }

    public void startRotation() {
        // Clearing first keeps at most one pending rotateTask, so repeated calls do not speed up
        // the rotation.
        stopRotation();
        if (texts != null && texts.size() >= 2) {
            handler.postDelayed(rotateTask, interval);
        }
    }

    public void stopRotation() {
        handler.removeCallbacks(rotateTask);
    }

    public Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(rotateTask, interval);
        }
    };
}
