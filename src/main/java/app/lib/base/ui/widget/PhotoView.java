package app.lib.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The full-screen picture of the image viewer: a url image view that keeps a loading foreground
 * over itself until its load has ended.
 */
public class PhotoView extends TUrlImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable over the view until the load ends: then the picture, or the error image, shows. */
    public void setPlaceHoldForeground(Drawable drawable) {
        setForeground(drawable);
        succListener(event -> {
            setForeground(null);
            return false;
        });
        failListener(event -> {
            setForeground(null);
            return false;
        });
    }
}
