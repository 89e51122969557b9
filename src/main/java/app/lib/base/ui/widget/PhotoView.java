package app.lib.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The full-screen picture of the image viewer: a url image view that keeps a loading foreground
 * over itself until its picture has arrived.
 */
public class PhotoView extends TUrlImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable over the view until the picture is loaded; a failed load keeps it. */
    public void setPlaceHoldForeground(Drawable drawable) {
        setForeground(drawable);
        succListener(event -> {
            setForeground(null);
            return false;
        });
    }
}
