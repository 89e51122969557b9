/*
 * Contract for image views loading from URLs, drawables or resources, with placeholder and error
 * images and auto-release and auto-size switches.
 */
package app.ui.widget.api;

import android.graphics.drawable.Drawable;

public interface UrlImageControl {

    void asyncSetImageUrl(String url);

    void setImageDrawable(Drawable drawable);

    void setErrorImageResId(int resId);

    void setImageUrl(String url);

    void setImageResource(int resId);

    void setPlaceHoldImageResId(int resId);

    void setAutoRelease(boolean shouldAutoRelease);

    void setSkipAutoSize(boolean isSkipAutoSize);
}
