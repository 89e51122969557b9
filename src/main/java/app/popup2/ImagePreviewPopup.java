/*
 * Shows a bitmap in the preview_image view of a fixed-size popup, 105 by 143 dp. A tap runs the
 * caller's callback, then dismisses the popup and recycles the bitmap. The bitmap is kept in image
 * so dismissAndRecycle can free it whether the popup closes by a tap or by an outside call.
 */
package app.popup2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import app.util2.DisplayUtil2;
import com.cyrarex.feimagesearch.imagesearchsdk.ui.RoundImageView;
import com.taobao.tmoversea.android.R;

public class ImagePreviewPopup extends BasePopup
{
    public Bitmap image;

    public ImagePreviewPopup(Activity activity, int backgroundRes, int pageLayout, Bitmap bitmap, BasePopup.ClickCallback clickCallback)
    {
        // The base inflates the content from pageLayout; backgroundRes is only the background.
        super(activity, pageLayout, clickCallback);

        this.image = bitmap;
        RoundImageView previewImage = (RoundImageView)this.contentView.findViewById(R.id.preview_image);
        // The click listener is attached only when the view exists and the bitmap is usable;
        // otherwise the popup can still appear but a tap does nothing.
        if ((previewImage != null) && (bitmap != null) && (!bitmap.isRecycled()))
        {
            previewImage.setImageBitmap(bitmap);
            if (clickCallback != null)
                previewImage.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View view)
                    {
                        clickCallback.onClick();
                        // The callback runs first, so a listener that reads the image still gets
                        // it before its bitmap is recycled.
                        ImagePreviewPopup.this.dismissAndRecycle();
                    }
                });
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        if (activity != null)
        {
                // Sizes are converted with the screen density, for example 105 by 143 dp at
                // density 2.0 gives 210 by 286 px.
                this.popupWindow.setWidth(DisplayUtil2.dpToPx(activity.getApplication(), 105.0F));
                this.popupWindow.setHeight(DisplayUtil2.dpToPx(activity.getApplication(), 143.0F));
            this.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(backgroundRes));
        }
        this.popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        this.popupWindow.setContentView(this.contentView);

    }

    public void dismissAndRecycle()
    {
        this.popupWindow.dismiss();
        // A second call finds image null and only dismisses again, so the bitmap is recycled at
        // most once.
        if ((this.image != null) && (!this.image.isRecycled()))
        {
            this.image.recycle();
            this.image = null;
        }
    }
}
