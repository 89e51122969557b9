/*
 * Loads album thumbnails off the main thread. load answers from a path-keyed cache of weak bitmap
 * references when it can. Otherwise it queues a request that a single worker thread takes in
 * order, decodes via ImageItem.loadBitmap, caches and delivers through a Handler on the main
 * looper. init must run before load, because it creates the cache and handler. The queue's monitor
 * guards the queue, the stopped flag and the thread field shared by both threads.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ThumbnailLoader {
    public static ThumbnailLoader instance;

    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    public final ArrayList<LoadRequest> queue = new ArrayList<>();

    public interface Callback2 {
        public void onLoaded(ImageItem item, Bitmap bitmap);
    }

    public boolean stopped;
    public Thread thread;
    public Context context;
    /**
     * Holds up to 100 entries. The weak values let bitmaps be collected, and an entry whose bitmap
     * is gone counts as a miss.
     */
    public LruCache<String, WeakReference<Bitmap>> cache;
    public Handler handler;

    public static class LoadRequest {
        public ImageView view;
        public ImageItem item;
        public Callback2 callback;

        public LoadRequest(ImageView iv, ImageItem item, Callback2 callback) {
            this.view = iv;
            this.item = item;
            this.callback = callback;
        }
    }

    public void load(final ImageView view, final ImageItem item, final Callback2 callback) {
        if (thread == null) {
            startThread();
        }
        WeakReference<Bitmap> ref = cache.get(item.getPath());
        if (ref != null && ref.get() != null) {
            // A hit runs the callback at once on the caller's thread.
            callback.onLoaded(item, ref.get());
            return;
        }
        synchronized (queue) {
            queue.add(new LoadRequest(view, item, callback));
            // Wakes the worker if it is waiting on an empty queue.
            queue.notifyAll();
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public void init(Context context) {
        this.context = context;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (cache == null) {
            cache = new LruCache<>(100);
        }
        startThread();
    }

    /**
     * Clearing thread makes the running worker exit at its next check; a later load or startThread
     * creates a new worker.
     */
    public void stop() {
        synchronized (queue) {
            stopped = true;
            thread = null;
            queue.notifyAll();
        }
    }

    public final void startThread() {
        if (thread != null) {
            return;
        }
        synchronized (queue) {
            stopped = false;
            thread = new Thread(new LoadWorker());
            thread.setName("image-loader");
            thread.start();
        }
    }

    public class LoadWorker implements Runnable {
        @Override
        public void run() {
            while (true) {
                final LoadRequest request;
                synchronized (queue) {
                    // Exits when stopped, or when a newer worker has replaced this thread.
                    if (stopped || thread != Thread.currentThread()) {
                        break;
                    }
                    if (queue.isEmpty()) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            // ignore
                        }
                        // After any wake-up, by a new request, stop or interrupt, the flags and
                        // queue are checked again.
                        continue;
                    }
                    request = queue.remove(0);
                }
                // It has been recycled.
                if (request.view.getTag() != request.item) {
                    continue;
                }
                final Bitmap bitmap = request.item.loadBitmap(context);
                if (bitmap != null) {
                    cache.put(request.item.getPath(), new WeakReference<>(bitmap));
                }
                // The callback is posted to the main thread even when bitmap is null.
                if (request.callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onLoaded(request.item, bitmap);
                        }
                    });
                }
            }
        }
    }

}
