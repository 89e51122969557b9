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
    public final Handler handler;

    public PreviewLoadTask(Activity paramActivity, View paramView, int paramInt1, int paramInt2, PreviewManager.Direction paramDirection)
    {
        this.activity = paramActivity;
        this.direction = paramDirection;
        this.anchorView = paramView;
        this.offsetX = paramInt1;
        this.offsetY = paramInt2;
        // A Handler built without a Looper binds to the constructing thread, so build this task on
        // a thread with a Looper; the auto-dismiss runs there.
        this.handler = new Handler();
    }

    public static PreviewManager.a_2 getPreviewListener(PreviewLoadTask paramTask)
    {
        return paramTask.previewListener;
    }

    public static AlbumImageVO getCurrentImage(PreviewLoadTask paramTask)
    {
        return paramTask.currentImage;
    }

    public void setPreviewListener(PreviewManager.a_2 paramIPreviewListener)
    {
        this.previewListener = paramIPreviewListener;
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfObject)
    {
        // Runs off the main thread; the result is checked in onPostExecute.
        return PreviewManager.findLatestImage(this.activity);
    }

    @Override
    public void onPostExecute(Object paramObject)
    {
        // Anything other than an AlbumImageVO with a bitmap is dropped silently: no popup and no
        // listener callback.
        if ((paramObject != null) && ((paramObject instanceof AlbumImageVO)))
        {
            super.onPostExecute(paramObject);
            AlbumImageVO localAlbumImageVO = (AlbumImageVO)paramObject;
            if ((localAlbumImageVO != null) && (localAlbumImageVO.bitmap != null))
                showPreview(localAlbumImageVO);
        }
    }

    @Override
    public void onPreExecute()
    {
        // Runs on the main thread before doInBackground, so the listener must be set before
        // execute() to receive b.
        if (this.previewListener != null)
            this.previewListener.b();
    }

    public void dismissPopup()
    {
        try
        {
            // The delayed dismiss can fire after the activity is torn down, so a finishing
            // activity is skipped and exceptions are swallowed.
            if ((this.activity != null) && (!this.activity.isFinishing()) && (this.popup != null))
                this.popup.dismissAndRecycle();
            return;
        }
        catch (Exception localException)
        {
        }
    }

    public AlbumImageVO currentImage;
    public ImagePreviewPopup popup;

    public final void showPreview(AlbumImageVO paramAlbumImageVO)
    {
        this.currentImage = paramAlbumImageVO;
        // Nothing is shown while PreviewManager.isLatestPreviewed() returns true.
        if ((!(PreviewManager.isLatestPreviewed()))&&(this.currentImage != null))
        {
            Bitmap localBitmap = this.currentImage.bitmap;
            if (localBitmap != null)
            {
                // The id is stored in PreviewManager.lastPreviewedId before the popup is built.
                PreviewManager.lastPreviewedId = this.currentImage.id;
                this.popup = new ImagePreviewPopup(this.activity, R.drawable.feis_capture_bg_up, R.layout.feis_capture_preview, localBitmap, new BasePopup.ClickCallback()
                {
                    public void onClick()
                    {
                        // currentImage is read at click time, so a later showPreview changes which
                        // image is reported.
                        if (PreviewLoadTask.this.previewListener != null)
                            PreviewLoadTask.this.previewListener.a(PreviewLoadTask.getCurrentImage(PreviewLoadTask.this));
                    }
                });
                // c fires before the popup appears, because showAt itself waits 500 ms.
                if (this.previewListener != null)
                    this.previewListener.c(this.currentImage);
                // Any other direction keeps the up background already set by the constructor.
                if (this.direction == PreviewManager.Direction.up)
                    this.popup.setBackgroundResource(R.drawable.feis_capture_bg_up);
                else if (this.direction == PreviewManager.Direction.down)
                    this.popup.setBackgroundResource(R.drawable.feis_capture_bg_down);
                // The dismiss delay below counts from here, not from when the popup actually
                // appears.
                this.popup.showAt(this.anchorView, this.offsetX, this.offsetY);
                // Hide the preview again after the configured delay
                this.handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        PreviewLoadTask.this.dismissPopup();
                    }
                }
                , PreviewManager.previewDurationMs);
            }
        }
    }
}
