// Stand-in for the maker's UI kit url image view: an ImageView that loads its url through the
// app's image loader (app.image.loader), so local images (resources, assets, files) are shown
// and a network url leaves the placeholder (or the error image) in place. The listeners and the
// error image are those the view has when the load ends. Features (round, corner shape, ratio) are
// attached to the view.
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.feature.features.RatioFeature;

import java.util.ArrayList;
import java.util.List;

import app.image.loader.ImageHandle;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import app.image.options.ImageOptions;
import base.framework.bitmap.processor.BitmapProcessor;

public class TUrlImageView extends AppCompatImageView {
    private final List<AbsFeature> features = new ArrayList<>();
    private String imageUrl;
    private int placeHoldResId;
    private int errorResId;
    private ImageOptions options;
    private ImageCallback<? super ImageResult> succListener;
    private ImageCallback<? super ErrorEvent> failListener;
    private ImageHandle handle;
    private boolean whenNullClearImg = true;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void registerActivityCallback(Application application) {
    }

    public void setImageUrl(String url) {
        setImageUrl(url, options);
    }

    public void setImageUrl(String url, ImageOptions imageOptions) {
        imageUrl = url;
        if (handle != null) {
            handle.cancel();
            handle = null;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeHoldResId != 0) {
                setImageResource(placeHoldResId);
            } else if (whenNullClearImg) {
                setImageDrawable(null);
            }
            return;
        }
        ImageRequest request = ImageLoader.instance().load(url).setPlaceholder(placeHoldResId);
        if (imageOptions != null) {
            request.addProcessor(imageOptions.processors.toArray(new BitmapProcessor[0]));
        }
        // The listeners and the error image the view has when the load ends are used, so that those
        // set after setImageUrl count too.
        request.setSuccessListener(event -> succListener != null && succListener.onHappen(event));
        request.setErrorListener(event -> {
            if (errorResId != 0) {
                setImageResource(errorResId);
            }
            return false;
        });
        request.setFailListener(event -> failListener != null && failListener.onHappen(event));
        handle = request.into(this);
    }

    public void asyncSetImageUrl(String url) {
        setImageUrl(url);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Whether an empty url without a placeholder clears the image (the default) or keeps it. */
    public void setWhenNullClearImg(boolean clear) {
        whenNullClearImg = clear;
    }

    public void setPhenixOptions(ImageOptions options) {
        this.options = options;
    }

    public void setPlaceHoldImageResId(int resId) {
        placeHoldResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorResId = resId;
    }

    public TUrlImageView succListener(ImageCallback<? super ImageResult> listener) {
        succListener = listener;
        return this;
    }

    public TUrlImageView failListener(ImageCallback<? super ErrorEvent> listener) {
        failListener = listener;
        return this;
    }

    /** Nothing is cached, so there is nothing to release. */
    public void setAutoRelease(boolean autoRelease) {
    }

    /** Images are decoded at their own size. */
    public void setSkipAutoSize(boolean skipAutoSize) {
    }

    /** Images are shown without an animation. */
    public void setFadeIn(boolean fadeIn) {
    }

    @SuppressWarnings("unchecked")
    public boolean addFeature(AbsFeature feature) {
        if (feature == null || features.contains(feature)) {
            return false;
        }
        features.add(feature);
        feature.setHost(this);
        requestLayout();
        return true;
    }

    public boolean removeFeature(Class clazz) {
        AbsFeature feature = findFeature(clazz);
        return feature != null && features.remove(feature);
    }

    public AbsFeature findFeature(Class clazz) {
        for (AbsFeature feature : features) {
            if (clazz.isInstance(feature)) {
                return feature;
            }
        }
        return null;
    }

    public void clearFeatures() {
        features.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AbsFeature ratio = findFeature(RatioFeature.class);
        if (ratio != null && ((RatioFeature) ratio).getRatio() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ((RatioFeature) ratio).getRatio()));
        }
    }
}
