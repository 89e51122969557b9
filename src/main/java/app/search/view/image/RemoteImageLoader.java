/*
 * Loads one remote image for a view and hands the result, or null, to an ImageDisplayCallback.
 * setImageUrl resets the state and, unless a layout is pending, calls startLoad. startLoad checks
 * size, URL, placeholder and state before issuing one request. The success, error and fail
 * listeners all move loadState forward and deliver through deliverDrawable. Once a network-loaded
 * image completes, later startLoad and cancelLoad calls do nothing until setImageUrl resets the
 * state.
 */
package app.search.view.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.image.loader.ImageHandle;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageFailEvent;
import app.image.loader.event.ImageResult;

/**
 * Loads a remote image asynchronously and hands the result to an {@link ImageDisplayCallback}.
 */
public class RemoteImageLoader {
    private static final int STATE_IDLE = 0;
    private static final int STATE_LAZY = 1;
    
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_COMPLETE = 2;
    private static final int STATE_LOAD_END = 3;
    
    /**
     * A prefix match lets through result URLs that extend currentUrl. Any other URL belongs to an
     * older request and is dropped after loadState has moved to LOAD_END.
     */
    public final ImageCallback<ImageResult> onImageSuccessListener = new ImageCallback<ImageResult>() {
        @Override
        public boolean onHappen(ImageResult event) {
            String originUrl = event.getUrl();
            loadState = STATE_LOAD_END;

            if(originUrl != null && currentUrl != null && !originUrl.startsWith(currentUrl)) {
                // 如果不相等，则返回。
                return true;
            }

            BitmapDrawable bitmapDrawable = event.getDrawable();
            if(bitmapDrawable != null && bitmapDrawable.getBitmap() != null){
                boolean isMemory = event.isFromMemory();
                notifyDrawable(RemoteImageLoader.this, bitmapDrawable);

                // A memory hit leaves LOAD_END, but a network load becomes COMPLETE, which shields
                // it from cancelLoad and later startLoad calls.
                if(!isMemory) {
                    // 只有在非内存中获取
                    event.getTicket().setDone(true);
                    loadState = STATE_LOAD_COMPLETE;
                }
            }else {
                notifyDrawable(RemoteImageLoader.this, null);
            }
            
            return true;
        }
    };
    
    public final ImageCallback<ErrorEvent> onImageErrorListener = new ImageCallback<ErrorEvent>() {
        @Override
        public boolean onHappen(ErrorEvent event) {
            int errorCode = event.getResultCode();
            // Codes -1 and 404 set placeholderVisible, which blocks startLoad until setImageUrl is
            // given a different URL. Other errors clear it.
            if (errorCode == -1 || errorCode == 404) {
                placeholderVisible = true;
            } else {
                placeholderVisible = false;
            }
            
            event.getTicket().setDone(true);
            notifyDrawable(RemoteImageLoader.this, null);
            loadState = STATE_LOAD_END;
            return true;
        }
    };

    public final ImageCallback<ImageFailEvent> onImageFailListener = new ImageCallback<ImageFailEvent>() {
        @Override
        public boolean onHappen(ImageFailEvent event) {
            // Returns false and leaves loadState at LOADING, so startLoad stays blocked until
            // setImageUrl resets the state.
            notifyDrawable(RemoteImageLoader.this, null);
            return false;
        }
    };
    
    public interface ImageDisplayCallback {
        /**
         * Receives null on empty URLs, errors and failures. The size mode and URL are passed back
         * unchanged from this loader.
         */
        void onImageReady(BitmapDrawable d, int sizeMode, String imageUrl);
        boolean isLayoutRequested();
    }
    
    public final ImageDisplayCallback displayCallback;

    public final int width;
    public final int height;
    public final int sizeMode;

    public ImageHandle request;
    public String imageUrl;
    // url of the image currently being requested
    public String currentUrl;
    
    /**
     * Moves IDLE, then LOADING, then LOAD_END or LOAD_COMPLETE, and returns to IDLE only through
     * setImageUrl.
     */
    public int loadState = STATE_IDLE;

    // while set, startLoad does not request the image
    public boolean placeholderVisible = true;
    
    public int state = STATE_IDLE;


    public RemoteImageLoader(Context context, ImageDisplayCallback displayCallback, int width,
                             int height, int sizeMode) {
        this.displayCallback = displayCallback;

        this.width = width;
        this.height = height;
        this.sizeMode = sizeMode;
    }

    public void cancelLoad() {
        // A finished network load has nothing in flight to cancel.
        if (loadState == STATE_LOAD_COMPLETE) {
            return;
        }

        if (request != null) {
            request.cancel();
        }
    }
    
    
    public final void startLoad() {
        if (loadState == STATE_LOAD_COMPLETE) {
            return;
        }
        
        // Nothing loads until the view has a positive width and height.
        if (width <= 0 || height <= 0) {
            return;
        }
        
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty URL cancels any pending request and clears the image by delivering null.
            ImageLoader.getInstance().cancel(request);
            deliverDrawable(null);
            return;
        }

        // Runs before the placeholder and state checks, so even a blocked call drops a request for
        // an outdated URL.
        if (request != null && !request.isSameUrl(imageUrl)) {
            //cancel to load the old one first.
            request.cancel();
        }
        
        if (placeholderVisible) {
            return;
        }
        
        if (state == STATE_LAZY) {
            return;
        }
        
        if (loadState != STATE_IDLE) {
            return; 
        }
        
        // Set before fetching, so a second startLoad during the request returns at the loadState
        // check.
        loadState = STATE_LOADING;
        currentUrl = imageUrl;
        ImageRequest r = ImageLoader.getInstance().load(currentUrl);
        r.setPrefetch(false);
        r.setSuccessListener(onImageSuccessListener);
        r.setFailListener(onImageFailListener);
        r.setErrorListener(onImageErrorListener);
        request = r.fetch();
        request.bindUrl(imageUrl);
    }
    
  

    public final void deliverDrawable(BitmapDrawable d) {
        // A null callback makes every delivery a no-op.
        if (displayCallback == null) {
            return;
        }
        
        displayCallback.onImageReady(d, sizeMode, imageUrl);
    }

    public static void notifyDrawable(RemoteImageLoader loader, BitmapDrawable d) {
        loader.deliverDrawable(d);
    }
    
    public void setImageUrl(String url) {
        // A new URL clears the placeholder block. The same URL keeps it, so a 404 URL is not
        // retried.
        if (!TextUtils.equals(imageUrl, url)) {
            placeholderVisible = false;
        }
        
        imageUrl = url;
        // Reset even for the same URL, so a finished load can be requested again.
        loadState = STATE_IDLE;
        // While a layout is pending, the load waits for a later startLoad call, by which time the
        // size is known.
        if (displayCallback != null && !displayCallback.isLayoutRequested()) {
            startLoad();
        }
    }
}
