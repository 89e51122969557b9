/*
 * Shows one full-size image, drawn from the top left, whose alpha follows a scroll offset.
 * setScrollProgress derives alpha from where the offset lies between two drag bounds and always
 * stores it. It applies the value only while the background fade is on. setBgAnimation shows the
 * stored alpha again when the fade is turned on, and full opacity when it is off.
 */
package app.ui.sticky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

@SuppressLint("ViewConstructor")
public class HeaderImageView extends FrameLayout implements HeaderImageTarget {

    public TUrlImageView imageView;

    public float alpha = 1f;
    public boolean bgAnimationEnabled = true;

    public HeaderImageView(final Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setScrollProgress(final int offset, final int startDraggingY, final int endDraggingY) {
        if (startDraggingY > endDraggingY) {
            // Alpha runs from 1 at startDraggingY down to 0 at endDraggingY. Example: start 400,
            // end 100, offset 250 gives (250 - 100) / 300 = 0.5. When start is not greater than
            // end, alpha is 1.
            alpha = (offset - (float) endDraggingY) / (float) (startDraggingY - endDraggingY);
        } else {
            alpha = 1f;
        }
        if (bgAnimationEnabled) {
            imageView.setAlpha(alpha);
        }
    }

    public void initView(final Context context) {
        imageView = new TUrlImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        FrameLayout.LayoutParams tUrlImageViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, tUrlImageViewLayoutParams);
    }

    @Override
    public void setBgAnimation(final boolean enable) {
        this.bgAnimationEnabled = enable;
        // Turning the fade on reapplies the last stored alpha, so progress reported while it was
        // off is not lost.
        if (this.bgAnimationEnabled){
            imageView.setAlpha(alpha);
        } else {
            imageView.setAlpha(1f);
        }
    }

    @Override
    public void setImageUrl(final String url) {
        imageView.setImageUrl(url);
    }

    @Override
    public void setResource(String resId) {
        // The string must hold a decimal resource id; anything else makes parseInt throw
        // NumberFormatException.
        imageView.setImageResource(Integer.parseInt(resId));
    }

}
