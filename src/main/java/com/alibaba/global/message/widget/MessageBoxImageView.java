/*
 * Url image view that makes sure an ImageShapeFeature is attached once any of its constructors has
 * run.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.api.UrlImageControl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

public class MessageBoxImageView extends TUrlImageView implements UrlImageControl {


    public MessageBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkFeature();
    }

    /**
     * Adds a new feature only when none is found after the parent constructor, so the view never
     * ends up with two; each constructor calls this right after super.
     */
    private void checkFeature() {
        ImageShapeFeature feature = (ImageShapeFeature) findFeature(ImageShapeFeature.class);
        if (feature == null) {
            addFeature(new ImageShapeFeature());
        }
    }

    public MessageBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkFeature();
    }

    public MessageBoxImageView(Context context) {
        super(context);
        checkFeature();
    }
}
