/*
 * Text messages add no event handling of their own, so each event reaches the base presenter
 * unchanged.
 */
package com.alibaba.global.message.component.messageflow.message.text;

import android.content.Context;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;

/**
 * desc: 文本消息
 */
public class TextMessageViewPresenter extends BaseViewPresenter {
    public TextMessageViewPresenter(Context context) {
        super(context);
    }
}
