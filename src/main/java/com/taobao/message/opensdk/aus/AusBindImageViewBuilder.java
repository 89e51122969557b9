/*
 * Loads an image into an ImageView, first from a direct url and, if that is empty or fails, from a
 * download url obtained for an OSS key; if neither works, the error drawable is shown. Chained
 * setters fill in public fields, then bind() runs the chain. bind() first cancels any builder
 * tagged earlier on the same view, so only the latest bind may change it. Late callbacks check
 * ifInvalid before touching the view. Cache keys are built from ossKey, size and rotation, never
 * from the url.
 */
package com.taobao.message.opensdk.aus;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.aus.downloadtoken.GetDownloadToken;
import com.taobao.tmoversea.android.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageResult;
import app.global.image.resource.ResourceUrls;
public class AusBindImageViewBuilder {

    public static final String TAG = "AusBindImageViewBuilder";
    /**
     * Set by cancel(), which the next bind on the same view calls; once true, setDrawable,
     * switchImage2Error and the OSS success path leave the view alone, but remoteUrlListener is
     * still notified.
     */
    public boolean ifInvalid = false;
    public Drawable placeholder;
    public Drawable error;
    public String identifier;

    public String ossKey;
    public Integer width;
    public Integer height;
    public Integer rotation;
    public String url;

    public GetResultListener<String, Object> listener;

    public AusBindImageViewBuilder() {
    }

    public AusBindImageViewBuilder placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * If the resource lookup throws, getDrawableByRes returns null and the placeholder becomes
     * null.
     */
    public AusBindImageViewBuilder placeholderRes(Integer placeholderRes) {
        this.placeholder = getDrawableByRes(placeholderRes);
        return this;
    }

    public AusBindImageViewBuilder errorRes(Integer error) {
        this.error = getDrawableByRes(error);
        return this;
    }

    public AusBindImageViewBuilder error(Drawable error) {
        this.error = error;
        return this;
    }

    public AusBindImageViewBuilder width(Integer width) {
        this.width = width;
        return this;
    }

    public AusBindImageViewBuilder height(Integer height) {
        this.height = height;
        return this;
    }

    public AusBindImageViewBuilder rotation(Integer rotation) {
        this.rotation = rotation;
        return this;
    }

    public AusBindImageViewBuilder url(String url) {
        this.url = url;
        return this;
    }

    public AusBindImageViewBuilder identifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public AusBindImageViewBuilder ossKey(String ossKey) {
        this.ossKey = ossKey;
        return this;
    }

    /**
     * Shares the url field with url(), so whichever of the two is called last wins.
     */
    public AusBindImageViewBuilder local(String local) {
        this.url = ResourceUrls.fromFile(local);
        return this;
    }

    public AusBindImageViewBuilder remoteUrlListener(GetResultListener<String, Object> listener) {
        this.listener = listener;
        return this;
    }

    public void bind(ImageView tv) {
        bindImageView(tv);
    }

    private void bindImageView(final ImageView tv) {
        // The R.id.always tag holds the builder currently bound to this view; cancelling the old
        // one stops its pending callbacks from overwriting this bind.
        Object oldTag = tv.getTag(R.id.always);
        if (oldTag instanceof AusBindImageViewBuilder) {
            AusBindImageViewBuilder oldBuilder = (AusBindImageViewBuilder) oldTag;
            oldBuilder.cancel();
        }

        tv.setTag(R.id.always, this);
        // The placeholder is shown at once; a null placeholder clears whatever image was there.
        tv.setImageDrawable(placeholder);

        // A null or empty url skips straight to the OSS key path.
        if (TextUtils.isEmpty(url)) {
            bindImageViewByOsskey(tv);
            return;
        }
        // Because the cache key ignores the url, two urls with the same ossKey, width, height and
        // rotation share one cache entry.
        ImageRequest request = ImageLoader.instance().load(url, new DefaultCacheKeyInspector(ossKey, width, height, rotation));
        request.setFailListener(new app.image.loader.event.ImageCallback<ErrorEvent>() {
            @Override
            public boolean onHappen(ErrorEvent event) {
                MessageLog.e(TAG, "loadUrl error");
                // Load failure on the url falls back to the OSS key, which in turn falls back to
                // the error drawable.
                bindImageViewByOsskey(tv);
                return false;
            }
        });
        request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult event) {
                // Intermediate results are skipped, so only the final drawable replaces the
                // placeholder.
                if (event.getDrawable() != null && !event.isIntermediate()) {
                    BitmapDrawable bitmapDrawable = event.getDrawable();
                    setDrawable(tv, bitmapDrawable);
                    tv.setTag(R.id.tv_img_id, url);
                }
                return true;
            }
        });
        request.fetch();
    }

    private void bindImageViewByOsskey(final ImageView tv) {
        // With no url and no key there is nothing to load, so the error state is shown.
        if (TextUtils.isEmpty(ossKey)) {
            MessageLog.e(TAG, "osskey is null");
            switchImage2Error(tv);
            return;
        }
        getRemoteUrlByOssKey(ossKey, width, height, rotation, new GetResultListener<String, Object>() {

            @Override
            public void onError(String errorCode, String errorInfo, Object reserve) {
                switchImage2Error(tv);
                if (listener != null) {
                    listener.onError(errorCode, errorInfo, reserve);
                }
            }

            @Override
            public void onSuccess(String remoteUrl, Object reserve) {
                // A cancelled builder skips the load, but the listener below still receives the
                // url.
                if (!ifInvalid) {
                    ImageRequest request = ImageLoader.instance().load(remoteUrl, new
                            DefaultCacheKeyInspector(ossKey, width, height,rotation));
                    // In this path the loader itself applies placeholder and error, whereas
                    // switchImage2Error sets error as the background.
                    request.setPlaceholder(placeholder);
                    request.setError(error);
                    request.into(tv);
                    tv.setTag(R.id.tv_img_id, url);
                }
                if (listener != null) {
                    listener.onSuccess(remoteUrl, reserve);
                }
            }
        }, identifier);
    }

    public void cancel() {
        ifInvalid = true;
    }

    /**
     * Any exception, such as an unknown id, is swallowed and yields null.
     */
    private Drawable getDrawableByRes(int res) {
        Drawable drawable = null;
        try {
            drawable = ResourcesCompat.getDrawable(Env.getApplication().getResources(), res,
                    Env.getApplication().getTheme());
        } catch (Exception exp) {
        }
        return drawable;
    }

    /**
     * osskey换取下载url
     */
    private void getRemoteUrlByOssKey(String ossKey, Integer width, Integer height, Integer rotation,
                                      GetResultListener<String, Object> listener,
                                      String identifier) {
        new GetDownloadToken().getDownloadToken(ossKey, width, height, rotation, listener, identifier);
    }


    /**
     * Clears the image, shows the error drawable as background and drops the tv_img_id tag; does
     * nothing once cancelled.
     */
    private void switchImage2Error(ImageView tv) {
        if (ifInvalid) {
            return;
        }
        tv.setImageDrawable(null);
        ViewCompat.setBackground(tv, error);
        tv.setTag(R.id.tv_img_id, null);
    }

    private void setDrawable(ImageView tv, Drawable drawable) {
        if (ifInvalid) {
            return;
        }

        tv.setImageDrawable(drawable);
    }

    /**
     * Replaces url-based cache keys with ones built from the OSS key and transform values; the url
     * and options arguments are ignored.
     */
    public static class DefaultCacheKeyInspector extends app.image.loader.CacheKeyInspector {

        public String ossKey;
        public Integer width;
        public Integer heigth;
        public Integer rotation;

        public DefaultCacheKeyInspector(String ossKey, Integer width, Integer heigth, Integer rotation) {
            // An empty key becomes the current time in milliseconds, so keyless requests almost
            // never share a cache entry.
            this.ossKey = TextUtils.isEmpty(ossKey) ? String.valueOf(System.currentTimeMillis()) : ossKey;
            this.width = width;
            this.heigth = heigth;
            this.rotation = rotation;
        }

        @Override
        public String inspectMemoryCacheKey(String url, String options) {
            return getCacheKey("memory");
        }

        @Override
        public String inspectDiskCacheKey(String url, String options) {
            return getCacheKey("disk");
        }

        /**
         * Null parts are left out; for example, type "disk", ossKey "k", width 100, no height and
         * rotation 90 give "disk_k_100_90".
         */
        private String getCacheKey(String type) {
            StringBuilder sb = new StringBuilder(type);
            sb.append("_");
            sb.append(ossKey);
            if (width != null) {
                sb.append("_");
                sb.append(width);
            }
            if (heigth != null) {
                sb.append("_");
                sb.append(heigth);
            }
            if (rotation != null) {
                sb.append("_");
                sb.append(rotation);
            }
            return sb.toString();
        }

    }

}
