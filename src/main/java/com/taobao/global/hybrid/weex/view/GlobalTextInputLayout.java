/*
 * Material TextInputLayout subclass that adds nothing beyond its two-argument constructor, so it
 * can be inflated from layout XML.
 */
package com.taobao.global.hybrid.weex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class GlobalTextInputLayout extends TextInputLayout {
    public GlobalTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
