/*
 * Presenter for interaction-card content. Its click override only defers to the base hook, so a
 * click does nothing more than the base does.
 */
package com.alibaba.global.message;

import android.content.Context;

import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionContent;

public class InteractionMessagePresenter extends AbsMessageViewPresenter<InteractionContent> {
    public InteractionMessagePresenter(Context context) {
        super(context);
    }

    @Override
    public void onClickContent(InteractionContent richMessageContent) {
        super.onClickContent(richMessageContent);
    }
}
