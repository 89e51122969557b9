package com.taobao.global.scanqrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view the camera preview of the scan page draws into.
 */
public class APTextureView extends TextureView {

    public APTextureView(Context context) {
        super(context);
    }

    public APTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
