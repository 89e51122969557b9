/*
 * A text view that also implements the iconfont TextSettable interface by passing its String
 * setText on to the TextView setter. The three constructors only forward to the matching super
 * constructors.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import lib.ui.kit.widget.text.iconfont.api.TextSettable;

public class MessageIconfontTextView  extends AppCompatTextView implements TextSettable {
    public MessageIconfontTextView(Context context) {
        super(context);
    }

    public MessageIconfontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageIconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }
}
