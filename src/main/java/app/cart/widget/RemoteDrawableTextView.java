/*
 * Text view that downloads an image by URL through ImageLoader and shows it as the left or right
 * compound drawable once loading succeeds. Each setter builds its own request and applies the
 * drawable from the success listener, so the icon appears only after the fetch completes.
 */
package app.cart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageResult;
public class RemoteDrawableTextView extends AppCompatTextView {

    public void setDrawableLeft(final String src) {

        // get bitmap
        ImageRequest request = ImageLoader.instance().load(src);
        request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>()
        {
            @Override
            public boolean onHappen(ImageResult imageResult)
            {
                if (imageResult != null && imageResult.getDrawable() != null) {
                    Drawable drawable = imageResult.getDrawable();
                    // setCompoundDrawables draws using the drawable's current bounds, so they are
                    // set to its minimum size first; with the default empty bounds it would draw
                    // at zero size.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    // All four sides are replaced, so this clears any top, right or bottom
                    // drawable, including one set by setDrawableRight.
                    setCompoundDrawables(drawable, null,null, null);
                    return true;
                }
                // A null result or a missing drawable returns false and leaves the view unchanged;
                // true above reports the result as handled.
                return false;
            }
        });
        request.fetch();

    }

    public void setDrawableRight(final String src) {

        // get bitmap
        ImageRequest request = ImageLoader.instance().load(src);
        request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>()
        {
            @Override
            public boolean onHappen(ImageResult imageResult)
            {
                if (imageResult != null && imageResult.getDrawable() != null) {
                    Drawable drawable = imageResult.getDrawable();
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

                    // This likewise clears the left drawable, so when both setters are used, only
                    // the image whose fetch completes last stays on the view.
                    setCompoundDrawables(null, null,drawable, null);

                    return true;
                }
                return false;
            }
        });
        request.fetch();

    }

    protected RemoteDrawableTextView() {
        super(null);
    }

    public RemoteDrawableTextView(Context context) {
        super(context);
    }

    public RemoteDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
