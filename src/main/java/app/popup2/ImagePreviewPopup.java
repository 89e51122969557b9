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

    public ImagePreviewPopup(Activity paramActivity, int paramInt1, int paramInt2, Bitmap paramBitmap, BasePopup.ClickCallback paramCallback)
    {
        // The base inflates the content from paramInt2; paramInt1 is only the background.
        super(paramActivity, paramInt2, paramCallback);

        this.image = paramBitmap;
        RoundImageView localRoundImageView = (RoundImageView)this.contentView.findViewById(R.id.preview_image);
        // A recycled bitmap or a missing preview_image view leaves the image empty and attaches no
        // click listener.
        if ((localRoundImageView != null) && (paramBitmap != null) && (!paramBitmap.isRecycled()))
        {
            localRoundImageView.setImageBitmap(paramBitmap);
            if (paramCallback != null)
                localRoundImageView.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        paramCallback.onClick();
                        // The callback runs first, while the bitmap is still valid; after this it
                        // is recycled.
                        ImagePreviewPopup.this.dismissAndRecycle();
                    }
                });
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        if (paramActivity != null)
        {
                // A fixed size of 105×143 dp; at density 2.0 that is 210×286 px.
                this.popupWindow.setWidth(DisplayUtil2.dpToPx(paramActivity.getApplication(), 105.0F));
                this.popupWindow.setHeight(DisplayUtil2.dpToPx(paramActivity.getApplication(), 143.0F));
            this.popupWindow.setBackgroundDrawable(paramActivity.getResources().getDrawable(paramInt1));
        }
        // android.R.style.Animation_Dialog
        this.popupWindow.setAnimationStyle(16973828);
        this.popupWindow.setContentView(this.contentView);

    }

    /**
     * The popup owns the bitmap: dismissing recycles it, so callers must not reuse the bitmap they
     * passed in. A second call only dismisses.
     */
    public void dismissAndRecycle()
    {
        this.popupWindow.dismiss();
        if ((this.image != null) && (!this.image.isRecycled()))
        {
            this.image.recycle();
            this.image = null;
        }
    }
}
