// Stand-in for the maker's UI kit: shows an image view's picture clipped to a circle.
package com.taobao.uikit.feature.features;

import android.graphics.Outline;
import android.widget.ImageView;

public class RoundFeature extends AbsFeature<ImageView> {
    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        host.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        host.setClipToOutline(true);
    }
}
