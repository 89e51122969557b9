// Stand-in for the maker's UI kit: rounds an image view's corners (shape 1: rounded rectangle,
// 0: circle).
package com.taobao.uikit.feature.features;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class ImageShapeFeature extends AbsFeature<ImageView> {
    private int shape = 1;
    private float radius;

    public void setShape(int shape) {
        this.shape = shape;
        apply();
    }

    /** One radius is used for all corners: the largest of those given. */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.radius = Math.max(Math.max(topLeft, topRight), Math.max(bottomLeft, bottomRight));
        apply();
    }

    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        apply();
    }

    private void apply() {
        if (host == null) {
            return;
        }
        host.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shape == 0) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        host.setClipToOutline(true);
    }
}
