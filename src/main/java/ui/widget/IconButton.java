/*
 * An EditText that also acts as a button: a quick tap on its right compound drawable fires a
 * separate click listener, while other touches keep normal text-editing behavior. onTouchEvent
 * records the time of a down over the icon and posts the click when the matching up comes within
 * the tap timeout. setIcon places the drawable in the right slot, which is the slot the hit test
 * checks.
 */
package ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;
public class IconButton extends AppCompatEditText {
    /**
     * Set to 0 by a down on the icon and to 1 by any up that does not produce a click; an up only
     * clicks while it is 0.
     */
    public int pressState;

    /**
     * Uptime in milliseconds of the last down on the icon, compared with the tap timeout on up.
     */
    public long pressTime;

    public OnClickListener clickListener;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posting runs the sound and the listener after the current touch event has been handled; with
     * no listener nothing is posted.
     */
    public final void postClick() {
        if (clickListener != null) {
            post(() -> {
                playSoundEffect(SoundEffectConstants.CLICK);
                clickListener.onClick(IconButton.this);
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int right = getWidth();
        // Index 2 is the right drawable. A touch counts when its view-relative X lies within the right
        // compound padding.
        boolean touchOnDrawable = getCompoundDrawables()[2] != null && event.getX() >= right - getCompoundPaddingRight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchOnDrawable) {
                    pressTime = SystemClock.uptimeMillis();
                    pressState = 0;
                    // Returning true claims the gesture, so the matching up is delivered here, and
                    // skips the EditText's own handling of the down.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Example: a down at 1000 ms and an up at 1080 ms with a 100 ms tap timeout
                // clicks, while an up at 1150 ms does not.
                if (touchOnDrawable && pressState == 0 && (SystemClock.uptimeMillis() - pressTime < ViewConfiguration.getTapTimeout())) {
                    postClick();
                    return true;
                } else {
                    pressState = 1;
                }
                break;

            default:
        }
        // Touches off the icon, slow taps and every other action fall through to the EditText.
        return super.onTouchEvent(event);
    }

    public void setIcon(int resId) {
        // Uses the right slot, index 2, which is the slot onTouchEvent tests.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setIcon(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
