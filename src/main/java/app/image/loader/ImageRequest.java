/*
 * Builds one load through chained setters and runs it later on the main thread. fetch() makes a
 * new handle and posts run(), which picks a decoder by the url's prefix and tries the fallback url
 * once if that fails. On success, run() applies the processors in order and hands the drawable to
 * the target view and the success listener. On failure, it shows the error drawable and tells the
 * error listener and then the fail listener. Decoding also happens on the main thread, and the url
 * field is replaced when the fallback is taken, so events report the url that was tried last.
 */
package app.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.image.loader.event.ComponentEvent;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageFallback;
import app.image.loader.event.ImageResult;
import app.platform.PlatformInfo;
import base.framework.bitmap.processor.BitmapProcessor;

/**
 * One image load. The listeners are told on the main thread after fetch(): on success the
 * success listener gets the decoded (and processed) bitmap; on failure the error and then the
 * fail listener get an ErrorEvent, after the fallback url, if any, was tried.
 * Urls: res://ID, android.resource://PACKAGE/ID or /TYPE/NAME, file://PATH or /PATH,
 * asset://PATH or file:///android_asset/PATH, and http(s)://HOST/PATH when the image host stand-in
 * keeps that picture (images/HOST/PATH on the class path). Anything else fails with code -1.
 */
public class ImageRequest {
    /**
     * The result code when decode() returns null, because no branch serves the url or the file or
     * resource holds no image.
     */
    public static final int RESULT_NO_SOURCE = -1;
    /**
     * The result code when decoding threw; the exception travels as the event's cause.
     */
    public static final int RESULT_UNREADABLE = -2;

    /**
     * Not final: run() overwrites it with the fallback url before it retries.
     */
    private String url;
    public ImageCallback<? super ImageResult> listener;
    private ImageCallback<? super ErrorEvent> failListener;
    private ImageCallback<? super ErrorEvent> errorListener;
    private ImageCallback<? super ComponentEvent> cancelListener;
    /**
     * Cleared in run() before its url is tried, so a request follows at most one fallback.
     */
    private ImageFallback fallback;
    private final Map<String, String> extras = new HashMap<>();
    private final List<BitmapProcessor> processors = new ArrayList<>();
    private int placeholderResId;
    private Drawable placeholder;
    private int errorResId;
    private Drawable error;
    private ImageView target;
    /**
     * Only the handle from the latest fetch(); cancel() reaches only that one.
     */
    private ImageHandle handle;

    ImageRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public ImageRequest setSuccessListener(ImageCallback<? super ImageResult> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This and the other success aliases all write the one listener slot, so the last call wins.
     */
    public ImageRequest successListener(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest setCallback(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest setListener(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest setResultListener(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest setSuccessCallback(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest onSuccess(ImageCallback<? super ImageResult> listener) {
        return setSuccessListener(listener);
    }

    public ImageRequest setFailListener(ImageCallback<? super ErrorEvent> listener) {
        this.failListener = listener;
        return this;
    }

    public ImageRequest failListener(ImageCallback<? super ErrorEvent> listener) {
        return setFailListener(listener);
    }

    public ImageRequest setErrorListener(ImageCallback<? super ErrorEvent> listener) {
        this.errorListener = listener;
        return this;
    }

    /** Told when the request is cancelled. */
    public ImageRequest setComponentListener(ImageCallback<? super ComponentEvent> listener) {
        this.cancelListener = listener;
        return this;
    }

    public ImageRequest setFallback(ImageFallback fallback) {
        this.fallback = fallback;
        return this;
    }

    /** Keeps a note about this load (such as the url before resizing) for whoever reads the request. */
    public ImageRequest addExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public ImageRequest setPlaceholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public ImageRequest setPlaceholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        return setPlaceholder(resId);
    }

    public ImageRequest setError(Drawable drawable) {
        this.error = drawable;
        return this;
    }

    public ImageRequest setError(int resId) {
        this.errorResId = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        return setError(resId);
    }

    public ImageRequest addProcessor(BitmapProcessor... processors) {
        this.processors.addAll(Arrays.asList(processors));
        return this;
    }

    /** Images are decoded at their own size; the limit is not needed. */
    public ImageRequest limitSize(View view, int width, int height) {
        return this;
    }

    /** Nothing is fetched ahead of use, so the flag changes nothing. */
    public ImageRequest setPrefetch(boolean prefetch) {
        return this;
    }

    /** Nothing is loaded ahead of use, so the flag changes nothing. */
    public ImageRequest setPreload(boolean preload) {
        return this;
    }

    /** Images are decoded whole and not cached, so the flag changes nothing. */
    public ImageRequest setFlag(boolean flag) {
        return this;
    }

    public ImageHandle into(ImageView view) {
        return into(view, 1.0f);
    }

    /** Shows the placeholder now and the image (or the error drawable) when the load ends. */
    public ImageHandle into(ImageView view, float sizeMultiplier) {
        target = view;
        // Sets the view directly, so into() must be called on the main thread; the image itself
        // arrives in a later message.
        Drawable shown = drawable(view.getContext(), placeholder, placeholderResId);
        if (shown != null) {
            view.setImageDrawable(shown);
        }
        return fetch();
    }

    public ImageHandle fetch() {
        // Each call makes a new handle, so fetching twice posts two independent runs.
        handle = new ImageHandle(this);
        // Captured so the posted run checks the handle of this call, even if a later fetch()
        // replaces the field.
        final ImageHandle current = handle;
        new Handler(Looper.getMainLooper()).post(() -> run(current));
        return current;
    }

    public ImageHandle submit() {
        return fetch();
    }

    public ImageHandle start() {
        return fetch();
    }

    public ImageHandle execute() {
        return fetch();
    }

    public void cancel() {
        if (handle != null) {
            handle.cancel();
        }
    }

    /**
     * Reached from ImageHandle.cancel(), which calls it at most once and only for a handle that is
     * not done.
     */
    void onCancelled(ImageHandle cancelled) {
        if (cancelListener != null) {
            cancelListener.onHappen(new ComponentEvent(url, cancelled));
        }
    }

    private void run(ImageHandle current) {
        // Cancellation is checked only here; a cancel after the run has begun still delivers the
        // result.
        if (current.isCancelled()) {
            return;
        }
        // Uses the target's context when the request was started through into(), else the
        // application context.
        Context context = target != null ? target.getContext() : PlatformInfo.getContext();
        Bitmap bitmap = null;
        Throwable cause = null;
        // Starts at -1 so that a null result without an exception reports "no source".
        int code = RESULT_NO_SOURCE;
        try {
            bitmap = decode(context, url);
        } catch (Exception e) {
            cause = e;
            code = RESULT_UNREADABLE;
        }
        // A fallback answer that is null or equal to the current url skips the retry, and the
        // failure is reported on the current url.
        if (bitmap == null && fallback != null) {
            String next = fallback.fallbackUrl(this, cause);
            fallback = null;
            if (next != null && !next.equals(url)) {
                url = next;
                run(current);
                return;
            }
        }
        if (bitmap == null) {
            ErrorEvent event = new ErrorEvent(url, current, code, cause);
            if (target != null) {
                // Shows the error drawable before the listeners run, so they see the view in its
                // failed state.
                Drawable shown = drawable(context, error, errorResId);
                if (shown != null) {
                    target.setImageDrawable(shown);
                }
            }
            // The error and fail listeners receive the same event object, in this order.
            if (errorListener != null) {
                errorListener.onHappen(event);
            }
            if (failListener != null) {
                failListener.onHappen(event);
            }
            return;
        }
        for (BitmapProcessor processor : processors) {
            // Each processor gets the previous one's output; its pool lambda allocates a new
            // bitmap on every request.
            bitmap = processor.process(url, (w, h, config) -> Bitmap.createBitmap(w, h, config), bitmap);
        }
        // Built with the context's resources so the drawable takes that display's density.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (target != null) {
            target.setImageDrawable(drawable);
        }
        if (listener != null) {
            listener.onHappen(new ImageResult(url, current, drawable));
        }
    }

    /**
     * Prefers an explicit drawable over a resource id; an id of 0 means none, which gives null.
     */
    private static Drawable drawable(Context context, Drawable drawable, int resId) {
        if (drawable != null) {
            return drawable;
        }
        return resId != 0 ? ContextCompat.getDrawable(context, resId) : null;
    }

    /** The bitmap behind a local url, or null for a url this device cannot serve. */
    static Bitmap decode(Context context, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("res://")) {
            // A non-numeric id makes parseInt throw, which run() reports as -2.
            return fromResource(context, Integer.parseInt(url.substring("res://".length())));
        }
        if (url.startsWith("android.resource://")) {
            Uri uri = Uri.parse(url);
            List<String> segments = uri.getPathSegments();
            // One path segment is a numeric id; two are TYPE/NAME looked up in the authority's
            // package. An unknown name gives 0, which then fails in fromResource, and fewer
            // segments throw; run() reports both as -2.
            int id = segments.size() == 1 ? Integer.parseInt(segments.get(0))
                    : context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
            return fromResource(context, id);
        }
        if (url.startsWith("asset://") || url.startsWith("file:///android_asset/")) {
            String path = url.startsWith("asset://") ? url.substring("asset://".length())
                    : url.substring("file:///android_asset/".length());
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        if (url.startsWith("file://")) {
            return BitmapFactory.decodeFile(Uri.parse(url).getPath());
        }
        // Excludes "//" so protocol-relative urls are not treated as absolute file paths.
        if (url.startsWith("/") && !url.startsWith("//")) {
            return BitmapFactory.decodeFile(url);
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The image host stand-in, on this machine: a picture of the data files' hosts is read
            // from images/HOST/PATH on the class path (stubs-data/images); no connection is made.
            Uri uri = Uri.parse(url);
            try (InputStream in = ImageRequest.class.getClassLoader().getResourceAsStream("images/" + uri.getHost() + uri.getPath())) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        return null;
    }

    /**
     * Turns a resource into a bitmap. A bitmap drawable's own bitmap is returned as is; other
     * drawables are drawn onto a new bitmap at their intrinsic size.
     */
    private static Bitmap fromResource(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) {
            // Throws so that a missing resource is reported as -2 with a cause, not as -1.
            throw new Resources.NotFoundException("resource " + id);
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Clamped to at least 1 because drawables without an intrinsic size report -1; such a
        // drawable, for example a plain colour, ends up as a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
