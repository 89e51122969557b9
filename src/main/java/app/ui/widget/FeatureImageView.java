/*
 * Image view that exposes its parent class's feature list through untyped helpers, alongside
 * UrlImageControl: features are added, removed and looked up by class through the parent's
 * methods.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.ui.widget.api.UrlImageControl;

public class FeatureImageView extends TUrlImageView implements UrlImageControl {
    public FeatureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void clearFeatures() {
        super.clearFeatures();
    }

    public boolean attachFeature(Object feature) {
        // An argument that is not an AbsFeature throws ClassCastException here.
        return super.addFeature((com.taobao.uikit.feature.features.AbsFeature) feature);
    }

    @Override
    public boolean removeFeature(Class clazz) {
        return super.removeFeature(clazz);
    }

    public Object getFeature(Class clazz) {
        return super.findFeature(clazz);
    }
}
