/*
 * Creates image views and loads a URL into one, reporting the result through an ImageNode
 * callback.
 */
package app.layout.tree;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    public ImageView  createImageView(Context context);

    public void loadImage(ImageView imageView, String url, ImageNode.ImageLoadCallback callback);
}
