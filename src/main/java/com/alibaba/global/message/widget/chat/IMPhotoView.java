package com.alibaba.global.message.widget.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The picture shown on the chat's picture confirm page, loaded from its path or URL.
 */
public class IMPhotoView extends TUrlImageView {

    public IMPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
