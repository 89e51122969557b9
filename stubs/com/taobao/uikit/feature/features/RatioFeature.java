// Stand-in for the maker's UI kit: keeps a view's height at ratio times its width.
package com.taobao.uikit.feature.features;

import android.view.View;

public class RatioFeature extends AbsFeature<View> {
    private float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (host != null) {
            host.requestLayout();
        }
    }

    public float getRatio() {
        return ratio;
    }
}
