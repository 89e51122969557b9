/*
 * Loads the latest album image off the main thread and shows it briefly as a preview popup under
 * an anchor view. onPreExecute calls the listener's b, and doInBackground asks
 * PreviewManager.findLatestImage. onPostExecute passes a result that has a bitmap to showPreview.
 * showPreview records the image id, builds an ImagePreviewPopup whose tap forwards the image to
 * the listener's a, and reports the image through c. It then picks the background by direction,
 * shows the popup and schedules dismissal after PreviewManager.previewDurationMs. The listener
 * must be set before execute for b to be called.
 */
package app.preview.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import app.popup2.BasePopup;
import app.popup2.ImagePreviewPopup;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.AlbumImageVO;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.PreviewManager;
import com.taobao.tmoversea.android.R;

@SuppressLint("NewApi")
public class PreviewLoadTask extends AsyncTask<Object, Void, Object>
{
    public final Activity activity;
    public final View anchorView;
    public final int offsetX;
    public final int offsetY;
    public final PreviewManager.Direction direction;
    public PreviewManager.a_2 previewListener;
    /**
     * Created in the constructor, so it binds to the constructing thread's looper, and the
     * dismissal runnable runs there.
     */
    public final Handler handler;

    public PreviewLoadTask(Activity activity, View anchorView, int offsetX, int offsetY, PreviewManager.Direction direction)
    {
        this.activity = activity;
        this.direction = direction;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.handler = new Handler();
    }

    public static PreviewManager.a_2 getPreviewListener(PreviewLoadTask task)
    {
        return task.previewListener;
    }

    /**
     * Reads currentImage when called, so the click callback passes the image that is current at
     * tap time.
     */
    public static AlbumImageVO getCurrentImage(PreviewLoadTask task)
    {
        return task.currentImage;
    }

    public void setPreviewListener(PreviewManager.a_2 previewListener)
    {
        this.previewListener = previewListener;
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        return PreviewManager.findLatestImage(this.activity);
    }

    @Override
    public void onPostExecute(Object result)
    {
        // A null result or any result that is not an AlbumImageVO is ignored, and no popup is
        // built.
        if ((result != null) && ((result instanceof AlbumImageVO)))
        {
            super.onPostExecute(result);
            AlbumImageVO image = (AlbumImageVO)result;
            if ((image != null) && (image.bitmap != null))
                showPreview(image);
        }
    }

    @Override
    public void onPreExecute()
    {
        if (this.previewListener != null)
            this.previewListener.b();
    }

    public void dismissPopup()
    {
        try
        {
            // Skips when the activity is finishing or no popup was built, and any exception from
            // dismissing is swallowed.
            if ((this.activity != null) && (!this.activity.isFinishing()) && (this.popup != null))
                this.popup.dismissAndRecycle();
            return;
        }
        catch (Exception e)
        {
        }
    }

    public AlbumImageVO currentImage;
    public ImagePreviewPopup popup;

    public final void showPreview(AlbumImageVO image)
    {
        // currentImage is set even when nothing is then shown.
        this.currentImage = image;
        // Nothing is shown while PreviewManager.isLatestPreviewed() returns true.
        if ((!(PreviewManager.isLatestPreviewed()))&&(this.currentImage != null))
        {
            Bitmap bitmap = this.currentImage.bitmap;
            if (bitmap != null)
            {
                // The id is stored in PreviewManager.lastPreviewedId before the popup is built.
                PreviewManager.lastPreviewedId = this.currentImage.id;
                // The up drawable is also the initial background; for up or down it is set again
                // below, and for any other direction it stays.
                this.popup = new ImagePreviewPopup(this.activity, R.drawable.feis_capture_bg_up, R.layout.feis_capture_preview, bitmap, new BasePopup.ClickCallback()
                {
                    public void onClick()
                    {
                        if (PreviewLoadTask.this.previewListener != null)
                            PreviewLoadTask.this.previewListener.a(PreviewLoadTask.getCurrentImage(PreviewLoadTask.this));
                    }
                });
                // c is called before the popup appears, because showAt waits 500 ms before showing
                // it.
                if (this.previewListener != null)
                    this.previewListener.c(this.currentImage);
                if (this.direction == PreviewManager.Direction.up)
                    this.popup.setBackgroundResource(R.drawable.feis_capture_bg_up);
                else if (this.direction == PreviewManager.Direction.down)
                    this.popup.setBackgroundResource(R.drawable.feis_capture_bg_down);
                this.popup.showAt(this.anchorView, this.offsetX, this.offsetY);
                // Hide the preview again after the configured delay
                this.handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        // The timer starts when showAt is called, not when the popup appears, so a
                        // previewDurationMs of 3000 leaves it on screen for about 2500 ms.
                        PreviewLoadTask.this.dismissPopup();
                    }
                }
                , PreviewManager.previewDurationMs);
            }
        }
    }
}
