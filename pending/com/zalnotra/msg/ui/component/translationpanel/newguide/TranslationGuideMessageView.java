/*
 * Compound LinearLayout that inflates the translation guide message background layout into itself.
 * Each of the three constructors keeps the Context and performs the same inflation, so the view is
 * filled whether it is built in code or from XML.
 */
package com.zalnotra.msg.ui.component.translationpanel.newguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import shared.ui.messaging.app.LayoutIds;

public class TranslationGuideMessageView extends LinearLayout {

    public Context context;

    public TranslationGuideMessageView(Context context) {
        super(context);
        this.context = context;
        // Passing this as root attaches the inflated children directly to this layout.
        LayoutInflater.from(this.context).inflate(LayoutIds.chatting_translation_new_guide_message_bg, this);
    }

    public TranslationGuideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.chatting_translation_new_guide_message_bg, this);
    }

    public TranslationGuideMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.chatting_translation_new_guide_message_bg, this);
    }
}
